/*
 * Adapts the host's ThirdProxyManager lifecycle onto KyzhLib calls and reports each outcome back
 * through the inherited on* callbacks, using newError code 1 for success and 0 for failure.
 * onAppCreate sets up KyzhSdk with the application. protocol() or initSDK then read credentials
 * from the bst_params.json asset and start KyzhLib.init. Login, logout, account switch, role
 * update and payment each start one KyzhLib call, and their listeners forward the result. The
 * isOnProtocol and sdkIsInitialized flags, shared across these calls, decide whether init reports
 * through onProtocol or onInit and whether a repeat init can skip the library.
 */
package com.norriria.usrcck;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.norriria.usrcck.util.AssetsUtils;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.init.KyzhSdk;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

import org.json.JSONObject;

public class Manager extends ThirdProxyManager {

    private static final String TAG = "btsdkThird";
    private static final String APPID = "APPID";
    private static final String LOGIN_KEY = "LOGIN_KEY";
    private static final String PAY_KEY = "PAY_KEY";


    /**
     * Set only by protocol(); the init listener reads it to pick onProtocol over onInit and to
     * treat a failed init as fatal.
     */
    private boolean isOnProtocol;
    /**
     * Set only by a successful init; together with isOnProtocol it lets later initSDK calls answer
     * at once.
     */
    private boolean sdkIsInitialized;
    private boolean isSwitchAccount;

    /**
     * Filled from the asset JSON; optString gives an empty string for a missing key, and a failed
     * read leaves the earlier values in place.
     */
    private String appId;
    private String loginKey;
    private String payKey;
    private ProxyPay mProxyPay;

    /**
     * The return value is always true; the init outcome reaches the host only through onProtocol
     * or through the exit path in the init listener.
     */
    @Override
    public boolean protocol() {
        Log.e(TAG, "protocol:");
        this.isOnProtocol = true;
        initSDK();
        return true;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    /**
     * The passed context is ignored; the private initSDK reads assets and initialises through the
     * inherited mActivity instead.
     */
    @Override
    public void initSDK(Context application) {
        initSDK();
    }

    private void initSDK() {
        Log.e(TAG, "initSDK -- isOnProtocol:" + isOnProtocol + " -- sdkIsInitialized:" + sdkIsInitialized);
        // Both flags must be set to skip work: after protocol() and a successful init, a later
        // initSDK(ctx) reports onInit(true) without calling KyzhLib.init again, while outside
        // protocol mode every call initialises again and registers the listeners again.
        if (isOnProtocol && sdkIsInitialized) {
            onInit(true, newError(1, "init success"));
            return;
        }

        // Read or parse errors are only logged, so init still goes ahead with whatever credential
        // values the fields hold.
        try {
            String json = AssetsUtils.readAssetsString(mActivity, "bst_params.json");
            Log.e(TAG, "bst_params: " + json);
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.optString(APPID);
            loginKey = jsonObject.optString(LOGIN_KEY);
            payKey = jsonObject.optString(PAY_KEY);
        } catch (Exception e) {
            Log.e(TAG, "initSDK get config", e);
        }
        Log.e(TAG, "KyzhLib.init");

        KyzhLib.init(mActivity, appId, loginKey, payKey, true, true, new InitListener() {
            @Override
            public void success() {
                Log.e(TAG, "init success");
                sdkIsInitialized = true;
                if (isOnProtocol) {
                    onProtocol(true);
                } else {
                    onInit(true, newError(1, "init success"));
                }
            }

            @Override
            public void error() {
                Log.e(TAG, "init error");
                // In protocol mode a failed init finishes the activity, if it is still alive, and
                // then ends the process; otherwise the failure goes to onInit.
                if (isOnProtocol) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                    System.exit(0);
                } else {
                    onInit(false, newError(0, "sdk init failed"));
                }
            }
        });
        // An account change made inside the library is passed to the host as a logout; the
        // floating view is closed first so it does not outlive the session.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                Log.e(TAG, "账号切换成功");
                KyzhLib.closeFloatingView(mActivity);
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "账号切换失败：" + msg);
                //切换失败
                onLogout(false, newError(0, msg));
            }
        });
        // Logoff is handled like the account change above: close the floating view, then report
        // logout success, or report failure with the library's message.
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                Log.e(TAG, "账号注销 success: ");
                KyzhLib.closeFloatingView(mActivity);
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "账号注销 error: " + msg);
                //注销失败
                onLogout(false, newError(0, msg));
            }
        });
    }

    /**
     * super runs first, then KyzhSdk gets the application before any activity-based init.
     */
    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        KyzhSdk.init(application);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityConfigurationChanged(Configuration configuration) {
        super.onActivityConfigurationChanged(configuration);
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void showFloat(boolean floatType) {
    }

    /**
     * Only the uid is passed on in ProxyLoginInfo; the token is logged but not forwarded.
     */
    @Override
    public void login() {
        Log.e(TAG, "login yyyy mActivity:" + mActivity);
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String uid, String token) {
                Log.e(TAG, "onLogin success" + ":" + uid + "   " + token);
                // An exception from onLogin or from opening the floating view lands in the catch
                // and is reported as a failed login, even when onLogin(true) has already run.
                try {
                    ProxyLoginInfo proxyLoginInfo = new ProxyLoginInfo();
                    proxyLoginInfo.setUid(uid);
                    onLogin(true, proxyLoginInfo, newError(1, "login success"));

                    //显示悬浮窗
                    KyzhLib.openFloatingView(mActivity);

                } catch (Exception e) {
                    Log.e(TAG, "login onFinish error:" + mActivity, e);
                    onLogin(false, null, newError(0, "login error"));
                }
            }

            @Override
            public void error(String msg) {
                //登录失败
                Log.e(TAG, "onLogin error" + ":" + msg);
                onLogin(false, null, newError(0, msg));
            }
        });

    }

    /**
     * The result comes back through logout's listener as onLogout.
     */
    @Override
    public void switchAccount() {
        isSwitchAccount = true;
        logout();
    }

    @Override
    public void logout() {
        Log.e(TAG, "logout");
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Log.e(TAG, "onLogout success");
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "onLogout error" + ":" + msg);
                onLogout(false, newError(0, msg));
            }
        });
    }

    /**
     * super runs before the push; the same proxyRole object is passed back in onUpdateRole
     * whichever way the push ends.
     */
    @Override
    public void updateRole(ProxyRole proxyRole) {
        super.updateRole(proxyRole);
        Log.e(TAG, "updateRole -- proxyRole:" + proxyRole.toString());
        String roleServerId = proxyRole.getServerid();
        String roleServerName = proxyRole.getServername();
        String roleName = proxyRole.getRolename();
        String roleID = proxyRole.getRoleid();
        String roleLevel = proxyRole.getRolelevel();
        String rolePower = proxyRole.getRolepower();

        KyzhLib.pushRoleInfo(roleName, roleID, roleLevel, rolePower, roleServerId, roleServerName, new GuestLoginListener() {
            @Override
            public void success() {
                Log.e(TAG, "onUpRole success");
                onUpdateRole(true, proxyRole, newError(1, "update role success"));
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "onUpRole error");
                onUpdateRole(false, proxyRole, newError(0, msg));
            }
        });
    }

    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.e(TAG, "pay -- proxyRole:" + proxyRole.toString());
        Log.e(TAG, "pay -- proxyPay:" + proxyPay.toString());
        mProxyPay = proxyPay;
        // Concatenation turns the amount into its text form, e.g. an int 648 becomes "648".
        String price = proxyPay.getOrder_amount() + "";
        Log.e(TAG, "pay -- price:" + price);
        String extraParams = proxyPay.getExtrasParams();

        String roleServerId = proxyRole.getServerid();
        String roleID = proxyRole.getRoleid();

        // The host's fx_order_id is both sent as the order id and reported back in onPay; the
        // orderId the library passes to success is not used.
        KyzhLib.startPay(mActivity, proxyPay.getFx_order_id(), roleServerId, price, roleID, extraParams, new PayListener() {
            @Override
            public void success(String orderId) {
                //支付成功
                Log.e(TAG, "onPayment success");
                onPay(true, proxyPay.getFx_order_id(), newError(1, "pay success"));
            }

            @Override
            public void error(String msg) {
                //支付失败
                Log.e(TAG, "onPayment error");
                onPay(false, proxyPay.getFx_order_id(), newError(0, msg));

            }
        });
    }


}
