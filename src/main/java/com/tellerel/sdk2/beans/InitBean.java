/*
 * Init answer data parsed by Gson; is_coin stays false if the answer lacks it.
 */
package com.tellerel.sdk2.beans;

public class InitBean {

    private boolean is_coin;

    public boolean getIs_coin() {
        return is_coin;
    }
}
