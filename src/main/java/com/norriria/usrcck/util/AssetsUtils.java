/*
 * Reads a whole asset file into one UTF-8 string and closes the stream afterwards.
 */
package com.norriria.usrcck.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AssetsUtils {

    public static String readAssetsString(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            // The \A delimiter makes next() return the entire content; an empty asset makes next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
