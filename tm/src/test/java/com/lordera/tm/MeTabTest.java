/*
 * Drives MainActivity's Me tab against a local TmServer and a JdzfServer started for each test. It
 * checks the balance text, the banner slot, the cash-out through JDCashActivity to its result and
 * record screens, the refusal on a short balance and the questionnaire link. setUp points the app
 * at both servers and saves a token from index before any activity is built; tearDown undoes this.
 * The helpers run the main looper with StartApp.idle until server answers reach the views, and
 * coin counts are read back from the server through the app's own ApiService.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.tm.activity.CashRecordActivity;
import com.lordera.tm.activity.JDCashActivity;
import com.lordera.tm.activity.JDCashResultActivity;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.fragment.MeFragment;
import com.lordera.tm.stub.JdzfServer;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The Me tab against the server replacement: the balance it holds, the banner slot's ad, the ¥5
 * JD cash-out and its record, and the refusal when the balance is short.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * StartApp.startServers starts a new one for each test; credit adds coins to a token's account
     * there, as the 530000 at the end of the cash-out test shows.
     */
    private TmServer server;
    private JdzfServer partner;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        partner = new JdzfServer();
        partner.start();
        // Sends the app's partner calls to the JdzfServer; tearDown clears the property before
        // stopping it, so a later test in this JVM does not see a stopped address.
        System.setProperty("tm.jdzf.url", partner.url());
        // A blocking index call yields the token the server issued; saving it makes the app's
        // requests, serverCoins and credit all act on the same account.
        token = ApiService.getInstance(BaseApp.getApp()).apiInterface.index().toBlocking().single().data.getToken();
        BaseApp.getApp().saveToken(token);
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "IS_GUIDE", true);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.jdzf.url");
        partner.shutdown();
        server.shutdown();
    }

    /**
     * Reads the balance from the server rather than from a view, so views and stored coins are
     * compared against one source.
     */
    private int serverCoins() {
        return ApiService.getInstance(BaseApp.getApp()).apiInterface.getUserInfo().toBlocking().single().data.getCoinNow();
    }

    /** The main screen on the Me tab, once the tab shows the balance the server holds. */
    private View meTab(MainActivity main) throws InterruptedException {
        main.selectTab(main.getString(R.string.tab_me));
        View me = null;
        // Finds the tab's fragment by type among those the manager holds; if none is a MeFragment,
        // me stays null and the findViewById below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = fragment.getView();
            }
        }
        String coins = String.valueOf(serverCoins());
        TextView tvCoin = me.findViewById(R.id.tv_coin);
        // Up to 300 rounds, each running 100 ms of main-looper time and sleeping 20 ms of real
        // time so the network thread can answer. It stops once tv_coin shows the server's figure;
        // the assert after it reports the last text if it never did.
        for (int i = 0; i < 300 && !coins.equals(tvCoin.getText().toString()); i++) {
            StartApp.idle(100);
            Thread.sleep(20);
        }
        assertEquals(coins, tvCoin.getText().toString());
        return me;
    }

    private static void clickCashOut(View me) {
        RecyclerView goods = me.findViewById(R.id.recyclerView);
        // The first goods row is the cash-out these tests use; idle(0) runs the work the click
        // posted without moving the clock.
        goods.getChildAt(0).performClick();
        StartApp.idle(0);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        // Waits until from starts a screen of the app, checks it is type, then builds and sets up
        // that screen with the very intent the app sent, so its extras reach it.
        Intent intent = StartApp.waitForStart(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the view once it is there and no longer notYet (a list's row comes with its data). */
    private static String waitForText(Activity activity, int id, String notYet) throws InterruptedException {
        // An empty notYet accepts any non-empty text; after 300 rounds it returns null, so the
        // caller's assertEquals fails.
        for (int i = 0; i < 300; i++) {
            TextView view = activity.findViewById(id);
            if (view != null && !notYet.equals(view.getText().toString())) {
                return view.getText().toString();
            }
            StartApp.idle(100);
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void showsTheBalanceTheServerHolds() throws Exception {
        View me = meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The money line is derived from the server's coin count for a new account with no credit.
        assertEquals("(≈0.3元)", ((TextView) me.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theBannerSlotShowsTheNetworksBanner() throws Exception {
        View me = meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The ad view goes into the first child of fl_banner_ad, which starts empty, so the loop
        // waits up to 100 rounds for a child.
        ViewGroup slot = (ViewGroup) ((ViewGroup) me.findViewById(R.id.fl_banner_ad)).getChildAt(0);
        for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
            StartApp.idle(100);
            Thread.sleep(20);
        }
        assertEquals("Pangle ad 945301002", ((TextView) slot.getChildAt(0)).getText().toString());
    }

    @Test
    public void theBannerSwapStopsWithTheScreen() throws Exception {
        // the banner and the questionnaire swap every 3 s; once the screen is gone no swap runs
        // on its released views
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        meTab(screen.get());
        // The block closes the screen and lets four seconds pass, more than one 3 s swap;
        // rxErrorsOf must come back empty, printed as [].
        List<String> failed = TmRun.rxErrorsOf(MeFragment.class, "showBannerAd", () -> {
            screen.pause().stop().destroy();
            TmRun.runFor(4000);
        });
        assertEquals("[]", failed.toString());
    }

    @Test
    public void cashOutGoesThroughJDToItsResultAndTheRecord() throws Exception {
        // Worked numbers: after this credit and the cash-out the server holds 30000; the second
        // credit brings it to 530000, and the last check shows that the refused attempt took
        // nothing.
        server.credit(token, 500000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickCashOut(meTab(main));

        // The phone goes into the form, submit leads to the result screen, and its status is read
        // once it is no longer empty.
        JDCashActivity jd = open(main, JDCashActivity.class);
        ((EditText) jd.findViewById(R.id.et_jd_cash_mobile)).setText("13800138000");
        jd.findViewById(R.id.btn_jd_cash_submit).performClick();
        JDCashResultActivity result = open(jd, JDCashResultActivity.class);
        assertEquals("发奖中", waitForText(result, R.id.tv_jd_cash_result_status, ""));
        assertEquals(30000, serverCoins());

        // A new record screen loads its list itself, so the entry shows the cash-out was stored
        // and not only displayed.
        CashRecordActivity record = Robolectric.buildActivity(CashRecordActivity.class).setup().get();
        assertEquals("发奖中", waitForText(record, R.id.tv_cash_record_status, ""));
        assertEquals("京东提现", ((TextView) record.findViewById(R.id.tv_cash_record_type)).getText().toString());
        assertEquals("￥5.0", ((TextView) record.findViewById(R.id.tv_cash_record_money)).getText().toString());

        // the tab knows of the JD cash-out now: the next tap shows its state instead of the form
        server.credit(token, 500000);
        // A new MainActivity reloads the tab with the balance raised again to the level the first
        // cash-out had.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        // the tab's cash-out log comes with the balance: a moment for it too
        for (int i = 0; i < 20; i++) {
            StartApp.idle(100);
            Thread.sleep(50);
        }
        // Consumes the record screen's start here, so the next waitForStart sees the screen the
        // cash-out tap opens.
        me.findViewById(R.id.btn_me_cash_record).performClick();
        assertEquals(CashRecordActivity.class.getName(), StartApp.waitForStart(main).getComponent().getClassName());
        clickCashOut(me);
        // The tap now goes straight to the result screen and carries the phone used before as the
        // mobile extra.
        assertEquals("13800138000", open(main, JDCashResultActivity.class).getIntent().getStringExtra("mobile"));

        // the partner knows the phone now: it is no longer a new user
        jd = Robolectric.buildActivity(JDCashActivity.class).setup().get();
        ((EditText) jd.findViewById(R.id.et_jd_cash_mobile)).setText("13800138000");
        // A form built directly rather than from the tab; about 2 s of looper time lets the
        // partner's answer arrive as a toast, and no screen is started.
        jd.findViewById(R.id.btn_jd_cash_submit).performClick();
        for (int i = 0; i < 20; i++) {
            StartApp.idle(100);
            Thread.sleep(20);
        }
        assertEquals("该手机号不是新用户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(jd).getNextStartedActivity());
        assertEquals(530000, serverCoins());
    }

    @Test
    public void aShortBalanceIsRefusedAndLeadsToTheTaskTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With only a new account's balance the tap starts nothing and opens a window. Confirming
        // it closes the window and moves the main screen to item 1, which is the task tab in the
        // order SplashStartTest checks.
        clickCashOut(meTab(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        assertEquals("余额不足", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        StartApp.click(window, R.id.btn_confirm);
        assertFalse(window.isShowing());
        assertEquals(1, main.getCurrentItem());
    }

    @Test
    public void questionnaireOpensEvenWhenTheUserIsUnknown() throws Exception {
        // user info fails (unknown token, nothing cached): tapping the questionnaire still opens its page, untitled
        BaseApp.getApp().saveToken("unknown-token");
        // With the token unknown to the server, the tab has no user info; 20 rounds give the
        // failed call time to finish before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(main.getString(R.string.tab_me));
        for (int i = 0; i < 20; i++) {
            StartApp.idle(100);
            Thread.sleep(50);
        }
        // iv_question is found through the activity because the tab's views are in its window; the
        // page intent must carry the URL while WEB_TITLE stays unset.
        main.findViewById(R.id.iv_question).performClick();
        Intent page = StartApp.waitForStart(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.wenjuan.com/s/UZBZJvnhEm/", page.getStringExtra("URL"));
        assertNull(page.getStringExtra("WEB_TITLE"));
    }
}
