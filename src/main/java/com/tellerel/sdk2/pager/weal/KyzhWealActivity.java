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
 * A nav's page, or the user centre that switches or deletes the account.
 */
public class KyzhWealActivity extends Activity {

    private static final String BEAN = "bean";

    /**
     * Opens the page of a Nav, or the user centre of a UserBallBean.
     */
    public static void a(Activity activity, Serializable bean) {
        activity.startActivity(new Intent(activity, KyzhWealActivity.class).putExtra(BEAN, bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_weal"));
        TextView tvTitle = findViewById(CPResourceUtil.getId("tvTitle"));
        Serializable bean = getIntent().getSerializableExtra(BEAN);
        if (bean instanceof Nav) {
            Nav nav = (Nav) bean;
            tvTitle.setText(nav.getTitle());
            if (nav.getUrl() != null) {
                WebView web = findViewById(CPResourceUtil.getId("web"));
                ViewUtils.setVisibility(true, web);
                web.loadUrl(nav.getUrl());
            } else {
                TextView tvContent = findViewById(CPResourceUtil.getId("tvContent"));
                tvContent.setText(nav.getContent());
            }
            return;
        }
        tvTitle.setText(((UserBallBean) bean).getUser().getPet_name());
        View btnSwitch = findViewById(CPResourceUtil.getId("btnSwitch"));
        View btnLogoff = findViewById(CPResourceUtil.getId("btnLogoff"));
        ViewUtils.setVisibility(true, btnSwitch);
        ViewUtils.setVisibility(true, btnLogoff);
        btnSwitch.setOnClickListener(v -> {
            KyzhLib.logOut(KyzhLib.changeListener);
            finish();
        });
        btnLogoff.setOnClickListener(v -> {
            t.c("logoff", Object.class, data -> {
                i.t = null;
                KyzhLib.logoffListener.success();
            }, KyzhLib.logoffListener::error);
            finish();
        });
    }
}
