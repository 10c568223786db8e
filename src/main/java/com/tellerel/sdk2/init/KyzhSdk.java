/*
 * Must run before the rest of the SDK. i.c is set first because the next line's CPResourceUtil
 * lookup reads it; the kyzh_host string becomes the platform address i.a.
 */
package com.tellerel.sdk2.init;

import android.app.Application;

import com.tellerel.sdk2.i;
import com.tellerel.sdk2.utils.CPResourceUtil;

public class KyzhSdk {

    public static void init(Application application) {
        i.c = application.getApplicationContext();
        i.a = i.c.getString(CPResourceUtil.get("kyzh_host", "string"));
    }
}
