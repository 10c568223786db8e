/*
 * Drives a Manager as a game would, against a local HTTP server started through PlatformStub, and
 * records every listener callback as a text line. The constructor wires the recording listener,
 * runs onAppCreate, starts the server on i.a's port and then calls onActivityCreate. expect runs
 * one call and waits, pumping the main looper, for the next recorded line. ManagerTest builds on
 * these helpers.
 */
package com.norriria.usrcck;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norriria.proxy.ProxyListener;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.tellerel.sdk2.i;
import com.tellerel.sdk2.utils.CPResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformStub;

/**
 * The start: the game's part. Its listener prints each result and keeps its line.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Gson parses this relaxed JSON, with unquoted names and single quotes, leniently; fields not
     * listed stay null.
     */
    static final ProxyRole ROLE = new Gson().fromJson("{serverid:'s1',rolename:'勇者',roleid:'r1'}", ProxyRole.class);
    static final ProxyPay PAY = new Gson().fromJson("{fx_order_id:'o1',order_amount:6}", ProxyPay.class);

    final List<String> lines = new ArrayList<>();
    /**
     * A fresh, fully set-up Robolectric Activity for each test instance.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Manager manager = new Manager();

    public Example() throws Exception {
        // Every listener call becomes a line made of the method name and its arguments as a JSON
        // array, nulls included; for example, a refused pay becomes
        // onPay[false,"o1",{"code":0,"msg":...}]. The Boolean returned by lines.add is ignored
        // because every listener method is void.
        manager.setListener((ProxyListener) Proxy.newProxyInstance(ProxyListener.class.getClassLoader(),
                new Class<?>[]{ProxyListener.class}, (proxy, method, args) -> {
                    String line = method.getName() + new Gson().toJson(args);
                    System.out.println(line);
                    return lines.add(line);
                }));
        manager.onAppCreate(RuntimeEnvironment.getApplication());
        // The port comes from i.a, which must already hold the platform address here. start also
        // clears accounts and sessions and resets paid to false.
        PlatformStub.start(URI.create(i.a).getPort());
        manager.onActivityCreate(activity);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Each round checks done first, then idles the main looper so callbacks posted by t.c run,
        // then sleeps 10 ms. After 1000 tries, about 10 seconds, the test fails and lists the
        // lines so far.
        for (int tries = 0; !done.getAsBoolean(); Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (++tries > 1000) {
                fail("no answer after " + lines);
            }
        }
    }

    /** Runs a call and waits for its result, which starts with prefix. */
    void expect(String prefix, Runnable call) throws InterruptedException {
        int n = lines.size();
        call.run();
        await(() -> lines.size() > n);
        // Only the first new line is checked, so an empty prefix accepts any result.
        assertTrue(lines.get(n), lines.get(n).startsWith(prefix));
    }

    /** The player types into the SDK's login dialog. */
    void login(String account, String password) {
        manager.login();
        // Assumes manager.login opened KyzhLib's login dialog as the latest dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) view(dialog, "etAccount")).setText(account);
        ((TextView) view(dialog, "etPassword")).setText(password);
        // The click closes the dialog and sends the request; the result arrives later, which is
        // why callers wrap this in expect.
        view(dialog, "btnLogin").performClick();
    }

    static View view(View root, String id) {
        return root.findViewById(CPResourceUtil.getId(id));
    }

    @Test
    public void run() throws Exception {
        // Empty prefixes let this run pass whatever the platform answers; it only prints each
        // result. The credentials come from the account and password system properties.
        expect("", manager::protocol);
        expect("", () -> login(System.getProperty("account"), System.getProperty("password")));
        expect("", () -> manager.updateRole(ROLE));
        expect("", () -> manager.pay(ROLE, PAY));
        // Stops the static server, which otherwise runs until the next start.
        PlatformStub.stop();
    }
}
