package com.tellerel.sdk2;

import android.content.Context;

import com.tellerel.sdk2.beans.InitBean;

/**
 * The SDK's state: c the application context, a the platform's address, b the app id, t the
 * session token (null when signed out), h the player-data request, l the init config.
 */
public class i {

    public static Context c;
    public static String a;
    public static String b;
    public static String t;
    public static final String h = "user_ball";
    public static InitBean l;
}
