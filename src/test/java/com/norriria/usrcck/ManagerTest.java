/*
 * Checks Manager's reported results through Example's recorder against PlatformStub's server. The
 * tests cover init, login and logout, role and pay, the floating menu and its pages, and ending
 * the session from the user centre. Each test builds a new Example, whose constructor restarts the
 * server with no accounts or sessions, then expects protocol to succeed before the test body runs.
 */
package com.norriria.usrcck;

import static com.norriria.usrcck.Example.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.tellerel.sdk2.FloatWindow;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformStub;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    private Example game;

    @Before
    public void setUp() throws Exception {
        game = new Example();
        game.expect("onProtocol[true]", game.manager::protocol);
    }

    /**
     * The first login as player1 with password secret creates the account.
     */
    private void login() throws Exception {
        game.expect("onLogin[true", () -> game.login("player1", "secret"));
    }

    /**
     * Uses the same tag as KyzhLib's BALL; null when no ball is attached.
     */
    private View ball() {
        return game.activity.findViewById(android.R.id.content).findViewWithTag("kyzh_ball");
    }

    private static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /**
     * The menu's fields fill in only after a request answers, so the helper waits until tvName has
     * text.
     */
    private View menu() throws Exception {
        ball().performClick();
        View menu = FloatWindow.getPopupWindow().getContentView();
        game.await(() -> !text(menu, "tvName").isEmpty());
        return menu;
    }

    /**
     * Builds the KyzhWealActivity that the last click started from the game activity and returns
     * its view tree; each call consumes one started intent.
     */
    private View page() {
        return Robolectric.buildActivity(KyzhWealActivity.class, shadowOf(game.activity).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
    }

    @Test
    public void initAnswersAtOnceAfterProtocolAndFailsWhenThePlatformIsDown() throws Exception {
        game.expect("onInit[true", () -> game.manager.initSDK(game.activity));
        // The second Example restarts the server, and stopping it makes the init request fail to
        // connect, which t.c reports as an error.
        Example other = new Example();
        PlatformStub.stop();
        other.expect("onInit[false", () -> other.manager.initSDK(other.activity));
    }

    @Test
    public void loginShowsTheBallAndAfterLogoutTheMenuToastsAndAWrongPasswordIsRefused() throws Exception {
        // The uid is 10001 because the server numbers accounts from 10001 plus the account count,
        // and player1 is the first account.
        game.expect("onLogin[true,{\"uid\":\"10001\"}", () -> game.login("player1", "secret"));
        assertTrue(ball().isShown());
        game.expect("onLogout[true", game.manager::logout);
        ball().performClick();
        // Logout cleared the token, so the menu's request is refused and the test waits for that
        // refusal to show as a toast.
        game.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // player1 still exists with password secret, so "wrong" is refused with code 0 and no
        // login info.
        game.expect("onLogin[false,null,{\"code\":0,\"msg\":\"密码错误\"}", () -> game.login("player1", "wrong"));
    }

    @Test
    public void roleNeedsASessionAndPayIsUnpaidUntilTheTestSetsItPaid() throws Exception {
        // Before login the token is empty, so the role push is refused; the line still carries
        // ROLE, beginning with serverid s1.
        game.expect("onUpdateRole[false,{\"serverid\":\"s1\"", () -> game.manager.updateRole(Example.ROLE));
        login();
        game.expect("onUpdateRole[true", () -> game.manager.updateRole(Example.ROLE));
        // paid is false after every server start, so the first pay is refused; order id o1 is
        // still reported.
        game.expect("onPay[false,\"o1\",{\"code\":0,\"msg\":\"订单未支付\"}", () -> game.manager.pay(Example.ROLE, Example.PAY));
        PlatformStub.paid = true;
        game.expect("onPay[true,\"o1\"", () -> game.manager.pay(Example.ROLE, Example.PAY));
        // switchAccount is expected to report as a logout.
        game.expect("onLogout[true", game.manager::switchAccount);
    }

    @Test
    public void floatingMenuShowsThePlayerAndOpensItsPages() throws Exception {
        login();
        View menu = menu();
        assertEquals("0", text(menu, "tvCoin"));
        assertTrue(view(menu, "linCoin").isShown());
        GridView grid2 = (GridView) view(menu, "grid2");
        // Asks the grid's adapter for a first cell; clicking it starts KyzhWealActivity with the
        // first nav_2 entry, which has content but no url.
        grid2.getAdapter().getView(0, null, grid2).performClick();
        assertEquals("在线客服", text(page(), "tvContent"));
        // The bind entry opens a page whose WebView loads the bind url for player1, and the coin
        // entry opens one whose content holds the player data.
        view(menu, "tvBindEnter").performClick();
        assertTrue(shadowOf((WebView) view(page(), "web")).getLastLoadedUrl().endsWith("bind?account=player1"));
        view(menu, "tvCoinEnter").performClick();
        assertTrue(text(page(), "tvContent").contains("\"account\":\"player1\""));
        // tvSwitch closes the popup and opens the user centre, titled with the pet name, which the
        // server sets to the account name.
        view(menu, "tvSwitch").performClick();
        assertNull(FloatWindow.getPopupWindow());
        assertEquals("player1", text(page(), "tvTitle"));
    }

    @Test
    public void userCentreSwitchAndDeletionEndTheSessionAndRemoveTheBall() throws Exception {
        // Runs twice: btnSwitch ends the session by logout, then btnLogoff by deleting the
        // account. Each run must report onLogout and leave no ball.
        for (String button : new String[]{"btnSwitch", "btnLogoff"}) {
            login();
            view(menu(), "tvSwitch").performClick();
            game.expect("onLogout[true", () -> view(page(), button).performClick());
            assertNull(ball());
        }
        // Password "other" works only because btnLogoff deleted player1, so this login creates the
        // account anew; after a plain logout, "secret" would still be required.
        game.expect("onLogin[true", () -> game.login("player1", "other"));
    }
}
