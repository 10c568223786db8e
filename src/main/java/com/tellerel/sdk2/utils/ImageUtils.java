/*
 * Downloads an image on a new thread and sets it on the ImageView on the UI thread; failures are
 * only logged and leave the view as it was.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data it cannot decode, and that null is still passed
                // on to setImageBitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.e("kyzhSdk", "loadImage " + url, e);
            }
        }).start();
    }
}
