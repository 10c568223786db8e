/*
 * Order data for pay, read through three getters; with no setters or constructor arguments,
 * instances are filled by Gson parsing, as Example does.
 */
package com.norriria.proxy;

public class ProxyPay {

    private String fx_order_id;
    private String goods_id;
    private String goods_name;
    private String goods_desc;
    private String extrasParams;
    private double order_amount;
    private int gamecount;

    public String getFx_order_id() {
        return fx_order_id;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public double getOrder_amount() {
        return order_amount;
    }
}
