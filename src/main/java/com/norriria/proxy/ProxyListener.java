/*
 * Receives each operation's outcome from ThirdProxyManager's protected on* forwarders; every
 * callback except onProtocol also carries a ProxyError.
 */
package com.norriria.proxy;

public interface ProxyListener {

    void onProtocol(boolean success);

    void onInit(boolean success, ProxyError error);

    void onLogin(boolean success, ProxyLoginInfo info, ProxyError error);

    void onLogout(boolean success, ProxyError error);

    void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    void onPay(boolean success, String orderId, ProxyError error);
}
