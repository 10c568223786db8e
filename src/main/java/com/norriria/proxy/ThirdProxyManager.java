/*
 * Base for a channel adapter that a game drives through Android lifecycle hooks and account calls
 * such as login, logout, updateRole and pay. A subclass implements the abstract hooks and reports
 * each result through the protected on* methods, which forward it to the single ProxyListener.
 * setListener must be called before any result is reported, because the forwarders call mListener
 * directly. onActivityCreate stores the Activity in mActivity for subclasses; the other
 * non-abstract hooks here do nothing unless overridden.
 */
package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ThirdProxyManager {

    /**
     * Null until onActivityCreate runs, so subclass code that needs an Activity must run after it.
     */
    protected Activity mActivity;
    /**
     * The one receiver of results; each setListener call replaces it rather than adding another.
     */
    private ProxyListener mListener;

    public void setListener(ProxyListener listener) {
        mListener = listener;
    }

    public abstract boolean protocol();
    public abstract void attachBaseContext(Application application, Context context);
    public abstract void initSDK(Context application);

    public void onAppCreate(Application application) {
    }

    public abstract void onConfigurationChanged(Application application, Configuration configuration);
    public abstract void onTerminate(Application application);

    /**
     * A subclass overriding this should call super, or mActivity stays null.
     */
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public abstract void onActivityStart();
    public abstract void onActivityRestart();

    public void onActivityConfigurationChanged(Configuration configuration) {
    }

    public abstract void onActivityResume();
    public abstract void onActivityPause();
    public abstract void onActivityStop();

    public void onActivityDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public abstract boolean exit();
    public abstract void showFloat(boolean floatType);
    public abstract void login();
    public abstract void switchAccount();
    public abstract void logout();

    /**
     * Unlike pay, this is not abstract, so a subclass that does not override it never reports
     * onUpdateRole.
     */
    public void updateRole(ProxyRole proxyRole) {
    }

    public abstract void pay(ProxyRole proxyRole, ProxyPay proxyPay);

    /**
     * Returns a new ProxyError on each call.
     */
    protected ProxyError newError(int code, String msg) {
        return new ProxyError(code, msg);
    }

    /**
     * Each forwarder passes its arguments unchanged to the listener, on whichever thread the
     * subclass calls it from.
     */
    protected void onProtocol(boolean success) {
        mListener.onProtocol(success);
    }

    protected void onInit(boolean success, ProxyError error) {
        mListener.onInit(success, error);
    }

    protected void onLogin(boolean success, ProxyLoginInfo info, ProxyError error) {
        mListener.onLogin(success, info, error);
    }

    protected void onLogout(boolean success, ProxyError error) {
        mListener.onLogout(success, error);
    }

    protected void onUpdateRole(boolean success, ProxyRole role, ProxyError error) {
        mListener.onUpdateRole(success, role, error);
    }

    protected void onPay(boolean success, String orderId, ProxyError error) {
        mListener.onPay(success, orderId, error);
    }
}
