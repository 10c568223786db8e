package com.tellerel.sdk2.listener;

/**
 * Pay outcome; on success KyzhLib reports the order id the caller passed.
 */
public interface PayListener {

    void success(String orderId);

    void error(String msg);
}
