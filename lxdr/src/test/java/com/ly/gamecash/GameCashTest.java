/*
 * These tests drive the cash-out screens through GameTools under Robolectric, against a CashServer
 * started fresh for each test. setUp points GameTools at that server, and every event name
 * GameTools reports is collected in events for the assertions. Robolectric neither launches
 * started activities nor returns their results, so each test builds the next activity from the
 * recorded intent and hands results back with receiveResult. Server answers arrive on other
 * threads, so every wait goes through await, which keeps running the main looper until a condition
 * holds or ten seconds pass.
 */
package com.ly.gamecash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.gamecash.stub.CashServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cash-out part as the game reaches it: GameTools.init with the server's address, then
 * GameTools.openCashActivity, against the cash server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCashTest {
    /**
     * A new server is created in each setUp and shut down in tearDown.
     */
    private CashServer server;
    /**
     * Filled by the EventInterface passed to GameTools.init; tests check it with contains.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The host activity that GameTools starts CashActivity from; its started intents are read with
     * shadowOf(game).
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // The same "test-sct" string is given to GameTools.init as its fifth argument.
        server = new CashServer("test-sct");
        String url = server.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Both address arguments get the stub's URL, so every request goes to the stub.
        GameTools.init(game, url, url, "test-agent", "test-sct", new EventInterface() {
            @Override
            public void onEvent(String event) {
                events.add(event);
            }
        }, false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void cashScreenShowsBalanceAndGoodsFromServer() throws Exception {
        CashActivity cash = openCash("player-1");

        // The balance is 50000 coins and the cash estimate is 5 yuan, which means 10000 coins per
        // yuan, matching the 1元 = 10000 coins used in cashOutFirstGood.
        assertEquals("50000", text(cash, R.id.tv_gamecash_cash_new_yu_e));
        assertEquals("≈5元", text(cash, R.id.tv_gamecash_cash_new_xianjin));
        assertEquals("未绑定", text(cash, R.id.tv_gamecash_cash_new_alipay_status));
        RecyclerView goods = cash.findViewById(R.id.rv_gamecash_cash_new_good_list);
        assertEquals(6, goods.getAdapter().getItemCount());
        assertTrue(((TextView) goods.getChildAt(0)).getText().toString().contains("需10000金币"));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.ll_gamecash_cash_new_everyday_box).getVisibility());
        // The event is recorded just by opening the screen.
        assertTrue(events.contains("txjrym"));
    }

    @Test
    public void goodAboveBalanceIsNotCashedOut() throws Exception {
        CashActivity cash = openCash("player-2");
        RecyclerView goods = cash.findViewById(R.id.rv_gamecash_cash_new_good_list);
        goods.getChildAt(2).performClick();   // 10元 = 100000 coins, balance 50000

        // Choosing a good the balance cannot cover changes the button label instead of disabling
        // the click.
        assertEquals("余额不足", text(cash, R.id.btn_gamecash_cash_new_cashnow));
        Dialog before = ShadowDialog.getLatestDialog();
        cash.findViewById(R.id.btn_gamecash_cash_new_cashnow).performClick();
        // The same latest dialog before and after the click shows that no confirmation window was
        // opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(events.contains("txltandj"));
    }

    @Test
    public void bindingAnAccountIsStoredAndShownOnTheCashScreen() throws Exception {
        CashActivity cash = openCash("player-3");
        // openAlipayForm only peeks at the started intent, so getNextStartedActivityForResult
        // below still returns it.
        AlipayAccountActivity form = openAlipayForm(cash);
        fill(form, "张三", "zhangsan@example.com", "110101199001011234");
        form.findViewById(R.id.btn_gamecash_cashinfo_new_confirm).performClick();
        // Saving the account goes to the server, so the form closes only after the answer is
        // processed on the main looper.
        await(() -> form.isFinishing());

        ShadowActivity.IntentForResult sent = shadowOf(cash).getNextStartedActivityForResult();
        Intent result = shadowOf(form).getResultIntent();
        assertTrue(result.getBooleanExtra("isChange", false));
        // Hands the form's result back by hand, which makes the cash screen refresh its account
        // status.
        shadowOf(cash).receiveResult(sent.intent, shadowOf(form).getResultCode(), result);
        await(() -> "已绑定".equals(text(cash, R.id.tv_gamecash_cash_new_alipay_status)));
        assertEquals("zhangsan@example.com", text(cash, R.id.tv_gamecash_cash_new_alipay_account));
    }

    @Test
    public void accountFormRefusesEmptyNameBadIdAndUnder16() throws Exception {
        CashActivity cash = openCash("player-4");
        // The cases are an empty name, a 10-digit ID, and an 18-digit ID whose birth year is the
        // current year minus 10. For example, a current year of Y gives "110101" + (Y-10) +
        // "01011234", a 10-year-old.
        String[][] cases = {
                {"", "a@example.com", "110101199001011234", "姓名不能为空"},
                {"李四", "a@example.com", "1101011990", "您输入的身份证号格式有误"},
                {"李四", "a@example.com", "110101" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10) + "01011234", "未满16周岁，请修改"},
        };
        for (String[] c : cases) {
            AlipayAccountActivity form = openAlipayForm(cash);
            fill(form, c[0], c[1], c[2]);
            form.findViewById(R.id.btn_gamecash_cashinfo_new_confirm).performClick();
            // Validation happens on the form itself, so a short idle is enough for the toast to
            // post without waiting on the server.
            idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        // A fresh cash screen for the same player still shows the account as unbound, so none of
        // the refused forms stored anything.
        CashActivity again = openCash("player-4");
        assertEquals("未绑定", text(again, R.id.tv_gamecash_cash_new_alipay_status));
    }

    @Test
    public void cashOutAppearsInRecordsAndItsDetailOpens() throws Exception {
        CashActivity cash = openCash("player-5");
        Intent toRecords = cashOutFirstGood(cash);
        // The record list is built from the intent that the success window's confirm button
        // started.
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class, toRecords).setup().get();
        View row = onlyRow(records);
        assertEquals("提现1元", ((TextView) row.findViewById(R.id.tv_gamecash_record_item_title)).getText().toString());
        // no Alipay account bound yet: the server rejects the order
        assertEquals("未绑定支付宝账号，请修改账户信息后重新提交",
                ((TextView) row.findViewById(R.id.tv_gamecash_record_item_detail)).getText().toString());

        // The detail screen repeats the row's title and shows the rejected status.
        CashRecordDetailActivity detail = openDetail(records, row);
        assertEquals("提现1元", text(detail, R.id.tv_gamecash_cashrecord_detail_title));
        assertEquals("已驳回", text(detail, R.id.tv_gamecash_cashrecord_detail_status));

        // the balance was taken: 50000 - 10000 coins once the cash screen reloads
        records.finish();
        // The cash screen reloads its balance when the records screen returns: 50000 - 10000 =
        // 40000.
        shadowOf(cash).receiveResult(toRecords, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        await(() -> "40000".equals(text(cash, R.id.tv_gamecash_cash_new_yu_e)));
    }

    @Test
    public void rejectedCashOutIsCommittedAgainOnceAnAccountIsBound() throws Exception {
        // The same path as the test above leads to one rejected record for this player.
        CashActivity cash = openCash("player-7");
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class, cashOutFirstGood(cash)).setup().get();
        CashRecordDetailActivity detail = openDetail(records, onlyRow(records));

        detail.findViewById(R.id.btn_tv_gamecash_cashrecord_detail_edit).performClick();
        ShadowActivity.IntentForResult toForm = shadowOf(detail).getNextStartedActivityForResult();
        AlipayAccountActivity form = Robolectric.buildActivity(AlipayAccountActivity.class, toForm.intent).setup().get();
        // An ID ending in X is accepted here, unlike the cases refused in
        // accountFormRefusesEmptyNameBadIdAndUnder16.
        fill(form, "王五", "wangwu@example.com", "11010119900101123X");
        form.findViewById(R.id.btn_gamecash_cashinfo_new_confirm).performClick();
        await(() -> form.isFinishing());
        // Returns the form's result to the detail screen so a recommit uses the new account.
        shadowOf(detail).receiveResult(toForm.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        detail.findViewById(R.id.btn_tv_gamecash_cashrecord_detail_recommit).performClick();
        // Recommitting asks for confirmation in a dialog; only its confirm button sends the order
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gamecash_window_confirm).performClick();
        await(() -> detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        // The detail screen passes the account it committed with back to the record list.
        assertEquals("wangwu@example.com", result.getStringExtra("account"));

        // Still queued because openDetail only peeked at it.
        Intent toDetail = shadowOf(records).getNextStartedActivityForResult().intent;
        shadowOf(records).receiveResult(toDetail, shadowOf(detail).getResultCode(), result);
        RecyclerView list = records.findViewById(R.id.rv_gamecash_cashrecord_new);
        // under review now: a row without the detail button
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.btn_gamecash_record_item_detail) == null);
        // The event reported when the recommit is confirmed.
        assertTrue(events.contains("txcttcqr"));
    }

    @Test
    public void feedbackWithPickedImageReachesServer() throws Exception {
        CashActivity cash = openCash("player-6");
        cash.findViewById(R.id.btn_gamecash_new_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.tv_gamecash_feedback_3).performClick();

        feedback.findViewById(R.id.iv_gamecash_feedback_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(image);
        out.close();
        // Set before the provider is created, so Gallery's query answers with this file's path.
        Gallery.path = file.getPath();
        // "media" is the MediaStore authority, so resolving the picked Uri reaches Gallery instead
        // of a real media store.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // The trailing id is arbitrary; Gallery answers the same row for any Uri.
        Uri picked = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The counter shows one image of at most four once the picked file has been read.
        await(() -> "截图(1/4)".equals(text(feedback, R.id.tv_gamecash_feedback_image)));

        ((EditText) feedback.findViewById(R.id.et_gamecash_feedback_content)).setText("游戏打到第三关就一直卡住不动");
        feedback.findViewById(R.id.btn_gamecash_feedback_confirm).performClick();
        // The form closes after the upload is answered, so the server has the feedback by then.
        await(() -> feedback.isFinishing());

        List<CashServer.Feedback> received = server.feedbacks();
        assertEquals(1, received.size());
        assertEquals("player-6", received.get(0).memberId);
        assertEquals(3, received.get(0).type);
        assertEquals(1, received.get(0).images.size());
        assertArrayEquals(image, received.get(0).images.get(0));
        assertTrue(events.contains("kadun"));
    }

    @Test
    public void recordListThatCannotLoadClosesTheLoadingWindowAndSaysSo() throws Exception {
        // the record list request fails (server gone): the non-cancelable loading window closes and a toast explains
        CashActivity cash = openCash("player-8");
        // Shut down before the record list opens, so its request fails.
        server.shutdown();
        cash.findViewById(R.id.btn_gamecash_cash_new_cashrecord).performClick();
        Intent toRecords = shadowOf(cash).getNextStartedActivityForResult().intent;
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(CashRecordActivity.class, toRecords).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A new dialog means the record screen opened its own loading window.
        assertNotSame(before, loading);
        await(() -> !loading.isShowing());
        // The failure closes that window and explains itself with a toast.
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedMainPageStillOpensTheAccountFormAndTheRecords() throws Exception {
        // no user id: the server refuses the main page (code 1001), so the screen has no data
        GameTools.openCashActivity(game, "", "ver=1.0&os=android");
        // The intent is read from the game activity, as in openCash.
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Waits for the main-page request to be refused and its loading window to close.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        cash.findViewById(R.id.fl_gamecash_cash_new_alipay).performClick();
        assertEquals(AlipayAccountActivity.class.getName(),
                shadowOf(cash).getNextStartedActivityForResult().intent.getComponent().getClassName());
        cash.findViewById(R.id.btn_gamecash_cash_new_cashrecord).performClick();
        assertEquals(CashRecordActivity.class.getName(),
                shadowOf(cash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The device's media store as the gallery picker leaves it: the picked Uri has a DATA path.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the value here
         * for it to read.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CashActivity openCash(String userId) throws Exception {
        GameTools.openCashActivity(game, userId, "ver=1.0&os=android");
        // getNextStartedActivity removes the intent, so a second openCash for the same player
        // reads the new one.
        Intent intent = shadowOf(game).getNextStartedActivity();
        final CashActivity cash = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        RecyclerView goods = cash.findViewById(R.id.rv_gamecash_cash_new_good_list);
        // A rendered goods row shows that the main-page answer has arrived and been bound.
        await(() -> goods.getChildCount() > 0);
        return cash;
    }

    /**
     * Picks the first good (1元), cashes it out and answers the success window with "view records";
     * returns the intent that opens the record list.
     */
    private Intent cashOutFirstGood(CashActivity cash) throws Exception {
        RecyclerView goods = cash.findViewById(R.id.rv_gamecash_cash_new_good_list);
        goods.getChildAt(0).performClick();   // 1元 = 10000 coins
        assertEquals("立即提现", text(cash, R.id.btn_gamecash_cash_new_cashnow));
        cash.findViewById(R.id.btn_gamecash_cash_new_cashnow).performClick();
        // Waits for the final cash-out event and for a showing dialog that has a confirm button,
        // so the click below lands on that window.
        await(() -> events.contains("zuizhongtixian") && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_gamecash_window_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gamecash_window_confirm).performClick();
        Intent toRecords = shadowOf(cash).getNextStartedActivity();
        assertEquals(CashRecordActivity.class.getName(), toRecords.getComponent().getClassName());
        return toRecords;
    }

    private static View onlyRow(CashRecordActivity records) throws Exception {
        RecyclerView list = records.findViewById(R.id.rv_gamecash_cashrecord_new);
        // Requires one item in the adapter and one laid-out child, so getChildAt(0) is the row for
        // that item.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    private static CashRecordDetailActivity openDetail(CashRecordActivity records, View row) {
        row.findViewById(R.id.btn_gamecash_record_item_detail).performClick();
        // Peeks instead of taking, leaving the intent for
        // rejectedCashOutIsCommittedAgainOnceAnAccountIsBound to read later.
        Intent toDetail = shadowOf(records).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CashRecordDetailActivity.class, toDetail).setup().get();
    }

    private AlipayAccountActivity openAlipayForm(CashActivity cash) {
        cash.findViewById(R.id.fl_gamecash_cash_new_alipay).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(cash).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(AlipayAccountActivity.class, sent.intent).setup().get();
    }

    /**
     * The fields are filled in order: name, Alipay account, ID number.
     */
    private static void fill(Activity form, String name, String account, String id) {
        ((EditText) form.findViewById(R.id.et_gamecash_cashinfo_new_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_gamecash_cashinfo_new_alipay)).setText(account);
        ((EditText) form.findViewById(R.id.et_gamecash_cashinfo_new_idnum)).setText(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs 20 ms of main-looper time, which delivers posted answers, toasts and dialog
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper (answers arrive from OkHttp's threads) until the condition holds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of ten seconds; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            // The sleep gives OkHttp's threads time to post their answers before the looper runs
            // again.
            Thread.sleep(10);
        }
    }
}
