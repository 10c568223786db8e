package com.tellerel.sdk2.listener;

/**
 * Login outcome: the uid and session token, or the refusal message.
 */
public interface AccountListener {

    void success(String uid, String token);

    void error(String msg);
}
