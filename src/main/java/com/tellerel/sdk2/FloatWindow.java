/*
 * Builds and shows a popup panel beside a given anchor view, holding the user's profile, coin and
 * bind rows and two grids of navigation entries. show() creates the one static popupWindow,
 * inflates the kyzh_pop_float layout, binds its views through bindFloatViews, and then posts the
 * positioning step to the anchor so the anchor's screen location and the panel's measured size can
 * be used. bindFloatViews attaches empty adapters at once and fills texts, grids and click
 * handlers only when user data arrives in its listener. dismissFloatView hides the panel and
 * clears the shared reference.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.sdk2.utils.AppUtils;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ImageUtils;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.ViewUtils;
import com.tellerel.sdk2.weight.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {

    /**
     * The single shared popup; each show call replaces it, and dismissFloatView sets it to null.
     */
    public static PopupWindow popupWindow;

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Views are found by resource name through CPResourceUtil, so the inflated layout must contain
     * every id named here.
     */
    public static void bindFloatViews(Activity activity, View floatView) {
        b nav1Adapter = new b(activity, 0);
        d nav2Adapter = new d(activity, 0);
        TextView tvSwitch = floatView.findViewById(CPResourceUtil.getId("tvSwitch"));
        CircleImageView imageView = floatView.findViewById(CPResourceUtil.getId("head"));
        TextView tvName = floatView.findViewById(CPResourceUtil.getId("tvName"));
        TextView tvCoin = floatView.findViewById(CPResourceUtil.getId("tvCoin"));
        TextView tvCoinName = floatView.findViewById(CPResourceUtil.getId("tvCoinName"));
        TextView tvCoinEnter = floatView.findViewById(CPResourceUtil.getId("tvCoinEnter"));
        TextView tvBind = floatView.findViewById(CPResourceUtil.getId("tvBind"));
        TextView tvBindName = floatView.findViewById(CPResourceUtil.getId("tvBindName"));
        TextView tvBindEnter = floatView.findViewById(CPResourceUtil.getId("tvBindEnter"));
        GridView grid1 = floatView.findViewById(CPResourceUtil.getId("grid1"));
        GridView grid2 = floatView.findViewById(CPResourceUtil.getId("grid2"));
        LinearLayout linCoin = floatView.findViewById(CPResourceUtil.getId("linCoin"));
        // The coin row's visibility is set from a flag read before any user data arrives.
        ViewUtils.setVisibility(i.l.getIs_coin(), linCoin);
        grid2.setAdapter(nav2Adapter);
        grid1.setAdapter(nav1Adapter);
        t.b(i.h, new RequestListener<UserBallBean>() {
            // On success, fills the texts and shows each grid only when its list is non-null and
            // non-empty; on error, shows the message as a long toast.
            @Override
            public void onSuccess(UserBallBean data) {
                ImageUtils.loadImage(activity, data.getUser().getHead(), imageView);
                tvName.setText(data.getUser().getPet_name());
                tvCoinName.setText(data.getUser().getCoin_name());
                ViewUtils.setVisibility(data.getUser().getCoin_pay(), tvCoinEnter);
                tvBind.setText(data.getUser().getBind());
                tvBindName.setText(data.getUser().getBind_name());
                ViewUtils.setVisibility(data.getUser().getBind_pay(), tvBindEnter);
                tvCoin.setText(data.getUser().getCoin());

                if (data.getNav_1() != null && !data.getNav_1().isEmpty()) {
                    ViewUtils.setVisibility(true, grid1);
                    nav1Adapter.a(data.getNav_1());
                } else {
                    ViewUtils.setVisibility(false, grid1);
                }

                if (data.getNav_2() != null && !data.getNav_2().isEmpty()) {
                    ViewUtils.setVisibility(true, grid2);
                    nav2Adapter.a(data.getNav_2());
                } else {
                    ViewUtils.setVisibility(false, grid2);
                }
                // Click handlers are set only here, so before data arrives or after an error the
                // switch and enter texts do nothing.
                tvSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before the activity opens so it is not left over
                        // the new screen.
                        dismissFloatView();
                        KyzhWealActivity.a(activity, data);
                    }
                });
                tvBindEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KyzhWealActivity.a(activity, new Nav.NavBuilder("记录", "SDK2006").setBack(false).setUrl(data.getUser().getBind_url()).build());

                    }
                });
                tvCoinEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two values are serialised as a JSON object, e.g. coin "100" and
                        // account "u1" give an object with those two string fields, which becomes
                        // the page content.
                        Map<String, String> recharge = new HashMap<>();
                        recharge.put("coin", data.getUser().getCoin());
                        recharge.put("account", data.getUser().getUser_name());
                        String rechargeJson = new Gson().toJson(recharge);
                        KyzhWealActivity.a(activity, new Nav.NavBuilder("充值平台币", "SDK2004").setBack(false).setContent(rechargeJson).build());
                    }
                });
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(activity, msg);
            }
        });
    }

    public static void show(Activity activity, final View view, boolean left) {
        // A new popup is created on every call, replacing any reference held before.
        popupWindow = new PopupWindow(activity);
        final View floatView = View.inflate(activity.getApplicationContext(), CPResourceUtil.getLayoutId("kyzh_pop_float"), null);
        bindFloatViews(activity, floatView);
        popupWindow.setContentView(floatView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);//点击外围消失
        popupWindow.setTouchable(true);
        // Posting defers the positioning until the anchor has been laid out, so
        // getLocationOnScreen gives its real position; UNSPECIFIED specs measure the panel at its
        // natural size.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int popupWidth = floatView.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = floatView.getMeasuredHeight();  //获取测量后的高度
                // Left anchor: x is a quarter of the panel width; in portrait y = anchorY -
                // height/2.7, e.g. height 540 and anchorY 800 give 600; in landscape y = anchorY -
                // 25.
                if (left) {
                    if (!AppUtils.isLand(activity)) {
                        getPopupWindow().showAtLocation(view, Gravity.NO_GRAVITY, popupWidth / 4, location[1] - (int) (popupHeight / 2.7));
                    } else {
                        getPopupWindow().showAtLocation(view, Gravity.NO_GRAVITY, popupWidth / 4, location[1] - 25);
                    }
                } else {
                    // Right anchor in portrait: x = anchorX - width - 10, e.g. anchorX 1000 and
                    // width 400 give 590; in landscape x = anchorX - width*3.2, truncated, e.g.
                    // 1000 - 1280 = -280.
                    if (!AppUtils.isLand(activity)) {
                        getPopupWindow().showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWidth - 10, location[1] - (int) (popupHeight / 2.7));
                    } else {
                        getPopupWindow().showAtLocation(view, Gravity.NO_GRAVITY, (int) (location[0] - popupWidth * 3.2), location[1] - 25);
                    }
                }
            }
        });

    }

    /**
     * Only a showing popup is dismissed and cleared; after that getPopupWindow returns null until
     * show runs again.
     */
    public static void dismissFloatView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
