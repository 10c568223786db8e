/*
 * Subclass of b that adds nothing and behaves exactly like b.
 */
package com.tellerel.sdk2;

import android.app.Activity;

public class d extends b {

    public d(Activity activity, int resource) {
        super(activity, resource);
    }
}
