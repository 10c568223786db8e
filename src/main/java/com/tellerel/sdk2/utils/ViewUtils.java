/*
 * Shows the view, or hides it as GONE so it also gives up its layout space.
 */
package com.tellerel.sdk2.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
