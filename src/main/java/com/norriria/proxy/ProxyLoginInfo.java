/*
 * Login result handed to onLogin, holding only the player's uid.
 */
package com.norriria.proxy;

public class ProxyLoginInfo {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
