package com.norriria.proxy;

public class ProxyError {

    private final int code;
    private final String msg;

    public ProxyError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
