/*
 * Sends form-encoded POSTs to the platform address i.a joined with a path, always starting with
 * app_id and token, and turns the JSON answer into a typed callback. c does the work: each request
 * runs on a new thread, code 1 means success and Gson parses data into the given Type, while any
 * other code yields the answer's msg. Any exception yields a fixed message instead. b only derives
 * that Type from a RequestListener's generic interface and delegates to c.
 */
package com.tellerel.sdk2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tellerel.sdk2.listener.RequestListener;

import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Platform requests, posted off the main thread; the answer {code, msg, data} comes back on it.
 */
public class t {

    private static final String TAG = "kyzhSdk";

    public static <T> void b(String path, RequestListener<T> listener, String... fields) {
        // The listener must be a class that names T directly in its first implemented interface,
        // for example one implementing RequestListener<UserBallBean>. A lambda's class has no such
        // type argument, so the ParameterizedType cast fails for it.
        Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        c(path, type, listener::onSuccess, listener::error, fields);
    }

    public static <T> void c(String path, Type type, Consumer<T> success, Consumer<String> error, String... fields) {
        // Bound to the main looper, so c may be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String msg;
            try {
                // A null app id or token is sent as an empty value through a(); before login, for
                // example, the form has an empty token field.
                StringBuilder form = new StringBuilder("app_id=" + a(i.b) + "&token=" + a(i.t));
                // fields is read as name/value pairs, and the k + 1 < length test drops an odd
                // trailing name. Names are appended as given while values are encoded, so
                // ("account", "player 1") adds &account=player+1.
                for (int k = 0; k + 1 < fields.length; k += 2) {
                    form.append('&').append(fields[k]).append('=').append(a(fields[k + 1]));
                }
                // The path is appended with no separator, so i.a must end with '/'.
                HttpURLConnection connection = (HttpURLConnection) new URL(i.a + path).openConnection();
                connection.setConnectTimeout(5000);
                // setDoOutput makes HttpURLConnection send the request as a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
                // getInputStream throws for an HTTP error status, which takes the catch branch.
                JsonObject answer = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
                // A missing code field or a body that is not a JSON object throws here and is also
                // reported through the catch branch.
                if (answer.get("code").getAsInt() == 1) {
                    // A missing data field gives null, which success then receives.
                    T data = new Gson().fromJson(answer.get("data"), type);
                    main.post(() -> success.accept(data));
                    return;
                }
                msg = answer.get("msg").getAsString();
            } catch (Exception e) {
                Log.e(TAG, "request " + path, e);
                // Connection, parse and missing-field failures all give this one fixed message;
                // the cause is only logged.
                msg = "网络异常，请稍后再试";
            }
            // msg is assigned in two branches, so it is copied to an effectively final local the
            // lambda can capture.
            String refusal = msg;
            main.post(() -> error.accept(refusal));
        }).start();
    }

    private static String a(String value) throws Exception {
        // null becomes an empty value instead of reaching URLEncoder.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
