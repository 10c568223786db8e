package com.tellerel.sdk2;

import android.content.Context;

import com.tellerel.sdk2.beans.InitBean;

// c application context, a platform address, b app id, t session token, h player-data request, l init config
public class i {

    public static Context c;
    public static String a;
    public static String b;
    public static String t;
    public static final String h = "user_ball";
    public static InitBean l;
}
