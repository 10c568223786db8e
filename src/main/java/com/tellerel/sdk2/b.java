/*
 * Adapter that shows each Nav's title as a plain TextView cell; tapping a cell opens
 * KyzhWealActivity for that Nav.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;

import java.util.List;

public class b extends ArrayAdapter<Nav> {

    private final Activity activity;

    public b(Activity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
    }

    /**
     * Replaces the whole list; clear and addAll each notify attached views, because ArrayAdapter's
     * notifyOnChange defaults to true.
     */
    public void a(List<Nav> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled view assumes it was made by this method.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(activity);
        Nav nav = getItem(position);
        cell.setText(nav.getTitle());
        // The listener is set again on every call, so a reused cell always opens the Nav for its
        // current position.
        cell.setOnClickListener(v -> KyzhWealActivity.a(activity, nav));
        return cell;
    }
}
