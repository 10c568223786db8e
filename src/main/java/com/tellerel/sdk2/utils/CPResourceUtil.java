/*
 * Looks up resource ids by name in the app's own package through i.c, so KyzhSdk.init must run
 * first; a name that is not found gives 0.
 */
package com.tellerel.sdk2.utils;

import com.tellerel.sdk2.i;

public class CPResourceUtil {

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getLayoutId(String name) {
        return get(name, "layout");
    }

    public static int get(String name, String type) {
        return i.c.getResources().getIdentifier(name, type, i.c.getPackageName());
    }
}
