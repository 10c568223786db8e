/*
 * Screen that shows one of two beans from the "bean" extra. A Nav shows its title and content,
 * plus a WebView loading its url when it has one. Any other bean is cast to UserBallBean: the
 * screen shows the player's pet name and reveals the switch-account and delete-account buttons.
 * Each button sends its request and finishes the screen at once, without waiting for the answer.
 */
package com.tellerel.sdk2.pager.weal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.i;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.t;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ViewUtils;

import java.io.Serializable;

/**
 * A Nav's page, or a UserBallBean's user centre.
 */
public class KyzhWealActivity extends Activity {

    /**
     * Callers must pass a Nav or a UserBallBean, because onCreate casts anything else to
     * UserBallBean.
     */
    public static void a(Activity activity, Serializable bean) {
        activity.startActivity(new Intent(activity, KyzhWealActivity.class).putExtra("bean", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_weal"));
        TextView tvTitle = findViewById(CPResourceUtil.getId("tvTitle"));
        TextView tvContent = findViewById(CPResourceUtil.getId("tvContent"));
        WebView web = findViewById(CPResourceUtil.getId("web"));
        View btnSwitch = findViewById(CPResourceUtil.getId("btnSwitch"));
        View btnLogoff = findViewById(CPResourceUtil.getId("btnLogoff"));
        Serializable bean = getIntent().getSerializableExtra("bean");
        if (bean instanceof Nav) {
            Nav nav = (Nav) bean;
            tvTitle.setText(nav.getTitle());
            tvContent.setText(nav.getContent());
            // With no url the WebView is GONE, so a content-only Nav shows just its text.
            ViewUtils.setVisibility(nav.getUrl() != null, web);
            if (nav.getUrl() != null) {
                web.loadUrl(nav.getUrl());
            }
            // For a Nav, btnSwitch and btnLogoff keep the visibility the layout gives them and get
            // no listeners.
            return;
        }
        tvTitle.setText(((UserBallBean) bean).getUser().getPet_name());
        ViewUtils.setVisibility(true, btnSwitch);
        ViewUtils.setVisibility(true, btnLogoff);
        btnSwitch.setOnClickListener(v -> {
            // Logs out with whatever KyzhLib.changeListener holds, so setChangeAmountListener must
            // have been called first.
            KyzhLib.logOut(KyzhLib.changeListener);
            finish();
        });
        btnLogoff.setOnClickListener(v -> {
            // The answer is handled by the static logoffListener on the main looper, so it still
            // arrives after this screen finishes. Success clears the token before the listener is
            // told; a refusal passes the platform's message to its error.
            t.c("logoff", Object.class, data -> {
                i.t = null;
                KyzhLib.logoffListener.success();
            }, KyzhLib.logoffListener::error);
            finish();
        });
    }
}
