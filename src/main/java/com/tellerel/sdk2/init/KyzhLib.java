/*
 * Static entry points the adapter calls: init, login dialog, logout, role push, pay, and the
 * floating ball. Every request goes through t.c, which adds app_id from i.b and the session token
 * from i.t, and each result is posted back to the given listener on the main thread. State is
 * shared through i: init stores the app id and the init answer, login stores the token, and logout
 * clears it. KyzhSdk.init must run first, because CPResourceUtil and t read i.c and i.a. init must
 * come before startLogin, which builds its dialog on the stored activity.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tellerel.sdk2.FloatWindow;
import com.tellerel.sdk2.beans.InitBean;
import com.tellerel.sdk2.i;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.t;
import com.tellerel.sdk2.utils.CPResourceUtil;

import java.util.Map;

public class KyzhLib {

    /**
     * Used both as the ball view's tag and as its drawable resource name; the tag lets
     * openFloatingView and closeFloatingView find the ball again.
     */
    private static final String BALL = "kyzh_ball";

    /**
     * Set by init and used only by startLogin to host the dialog.
     */
    private static Activity activity;
    /**
     * Read by KyzhWealActivity's switch button; null until setChangeAmountListener is called.
     */
    public static LogoutListener changeListener;
    /**
     * Told the result of the user centre's delete-account request; set through LogoffAmount.
     */
    public static GuestLoginListener logoffListener;

    public static void init(Activity activity, String appId, String loginKey, String payKey, boolean b1, boolean b2, InitListener listener) {
        KyzhLib.activity = activity;
        i.b = appId;
        // The answer is stored in i.l before success is reported. InitListener.error takes no
        // argument, so the message is dropped.
        t.<InitBean>c("init", InitBean.class, data -> {
            i.l = data;
            listener.success();
        }, msg -> listener.error(), "login_key", loginKey, "pay_key", payKey);
    }

    public static void startLogin(AccountListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(CPResourceUtil.getLayoutId("kyzh_dialog_login"));
        EditText account = dialog.findViewById(CPResourceUtil.getId("etAccount"));
        EditText password = dialog.findViewById(CPResourceUtil.getId("etPassword"));
        // The dialog closes before the request is sent, so after a refused login a new attempt
        // needs another startLogin.
        dialog.findViewById(CPResourceUtil.getId("btnLogin")).setOnClickListener(v -> {
            dialog.dismiss();
            t.<Map<String, String>>c("login", Map.class, data -> {
                // The token is stored before the listener runs, so every later request, including
                // any the listener makes, carries it.
                i.t = data.get("token");
                listener.success(data.get("uid"), i.t);
            }, listener::error, "account", account.getText().toString(), "password", password.getText().toString());
        });
        dialog.show();
    }

    public static void logOut(LogoutListener listener) {
        // i.t is cleared only after the platform accepts; on refusal the token stays and later
        // requests still send it.
        t.c("logout", Object.class, data -> {
            i.t = null;
            listener.success();
        }, listener::error);
    }

    /**
     * Only stores the listener; KyzhWealActivity's switch button logs out with it.
     */
    public static void setChangeAmountListener(LogoutListener listener) {
        changeListener = listener;
    }

    /**
     * Only stores the listener; the user centre's delete-account button reports to it.
     */
    public static void LogoffAmount(GuestLoginListener listener) {
        logoffListener = listener;
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String power, String serverId, String serverName, GuestLoginListener listener) {
        // Each trailing pair becomes one form field, for example role_name plus roleName. Success
        // carries no data.
        t.c("role", Object.class, data -> listener.success(), listener::error, "role_name", roleName, "role_id", roleId,
                "role_level", roleLevel, "power", power, "server_id", serverId, "server_name", serverName);
    }

    public static void startPay(Activity activity, String orderId, String serverId, String price, String roleId, String extraParams, PayListener listener) {
        // Success reports the caller's orderId, not a value taken from the answer.
        t.c("pay", Object.class, data -> listener.success(orderId), listener::error, "order_id", orderId,
                "server_id", serverId, "price", price, "role_id", roleId, "extra", extraParams);
    }

    public static void openFloatingView(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Returning early keeps repeated calls from stacking a second ball.
        if (content.findViewWithTag(BALL) != null) {
            return;
        }
        ImageView ball = new ImageView(activity);
        ball.setTag(BALL);
        ball.setImageResource(CPResourceUtil.get(BALL, "drawable"));
        ball.setOnClickListener(v -> FloatWindow.show(activity, ball, true));
        // LayoutParams sizes are raw pixels, so the ball is 96 by 96 pixels on any screen density;
        // with only vertical gravity set, it sits at the left edge.
        content.addView(ball, new FrameLayout.LayoutParams(96, 96, Gravity.CENTER_VERTICAL));
    }

    public static void closeFloatingView(Activity activity) {
        FloatWindow.dismissFloatView();
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(BALL));
    }
}
