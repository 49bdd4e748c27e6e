/*
 * Drives the wallet screens end to end under Robolectric against LocalBackend, a stub server
 * started before and stopped after every test. Tests log in by phone number, click views, and
 * follow each started-activity intent by building the next activity from it, so extras pass just
 * as the app sends them. Several tests shape the server's answers by editing backend.server.data
 * directly, adding dated orders or moving and removing the U001 wallet. Network answers are
 * awaited with LocalBackend.waitFor, while popups and dialogs need the main looper idled before
 * their sizes and positions are read.
 */
package com.nornerel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.emanage.stubserver.LocalBackend;
import com.emanage.stubserver.StubData;
import com.lzy.okgo.OkGo;
import com.module.servant.R;
import com.nornerel.home.HomeActivity;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.ScreenUtils;
import com.nornerel.view.ErrorView;
import com.nornerel.wallet.adapter.CollectionRecordListAdapter;
import com.nornerel.wallet.adapter.TransactionRecordListAdapter;
import com.nornerel.wallet.base.BaseFragment2018;
import com.nornerel.wallet.bean.CollectionRecordBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Tests that stop the backend themselves set this to null so tearDown does not stop it a
     * second time.
     */
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * The home screen only starts an intent; building MyAccountActivity from that intent gives it
     * whatever extras the home screen put in.
     */
    private MyAccountActivity openAccount() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my_account).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
    }

    /**
     * Login must precede opening, since the account screen loads the logged-in user's counts; a
     * hidden loading view means that first answer has arrived.
     */
    private MyAccountActivity loadedAccount() throws Exception {
        LocalBackend.login("13800000001");
        final MyAccountActivity account = openAccount();
        LocalBackend.waitFor(() -> account.findViewById(R.id.id_loading).getVisibility() == View.GONE);
        return account;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each start is seen once; the result
     * is the class name without the wallet package, or null when nothing started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replace("com.nornerel.wallet.", "");
    }

    @Test
    public void accountShowsNameAndCountsAndOpensItsScreens() throws Exception {
        MyAccountActivity account = loadedAccount();
        assertEquals("示例物业服务有限公司", text(account, R.id.tv_enterprise_name));
        // Seed: today 1200.00 (+300.00 on the 1st), 2786.50 in all.
        boolean first = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
        // On the first of a month the extra order also counts as today, so today's total becomes
        // 1200.00 + 300.00 = 1500.00.
        assertEquals(first ? "1500.00" : "1200.00", text(account, R.id.tv_today_collection));
        assertEquals("元", text(account, R.id.tv_todayReceiveAmountUnit));
        assertEquals("2786.50", text(account, R.id.tv_total_collection));
        assertEquals("元", text(account, R.id.tv_totalReceiveAmountUnit));

        account.findViewById(R.id.rl_account_info).performClick();
        assertEquals("WalletCollectionActivity", started(account));
        account.findViewById(R.id.rl_collection_record).performClick();
        assertEquals("CollectionRecordActivity", started(account));
    }

    @Test
    public void firstGuideCoversScreenBelowStatusBarUntilOk() throws Exception {
        MyAccountActivity account = loadedAccount();
        // The guide popup is taken before idling; idling lets it lay out so its sizes can be
        // compared.
        PopupWindow guide = popup();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = account.getWindow().getDecorView();
        View shade = guide.getContentView().findViewById(R.id.fl_root);
        assertEquals(decor.getWidth(), shade.getWidth());
        // The shade's height is the decor height minus the status bar's, so the guide starts just
        // below the status bar.
        assertEquals(decor.getHeight() - ScreenUtils.getStatusHeight(account), shade.getHeight());
        guide.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void addMenuShowsOnScreenBelowPlusAndOpensItsScreens() throws Exception {
        MyAccountActivity account = loadedAccount();
        View plus = account.findViewById(R.id.tv_add);
        // items and screens pair by index: the upper menu item opens the collection screen, the
        // lower one the record list.
        int[] items = {R.id.fl_up_button, R.id.fl_down_button};
        String[] screens = {"WalletCollectionActivity", "CollectionRecordActivity"};
        for (int i = 0; i < 2; i++) {
            // Clicking an item closes the menu, so each round opens it again and takes the newest
            // popup.
            plus.performClick();
            PopupWindow options = popup();
            shadowOf(Looper.getMainLooper()).idle();
            View item = options.getContentView().findViewById(items[i]);
            int[] at = new int[2];
            item.getLocationOnScreen(at);
            // The item must lie fully within the window's width and start no higher than the
            // bottom of the plus view.
            assertTrue(at[0] >= 0 && at[0] + item.getWidth() <= account.getWindow().getDecorView().getWidth());
            assertTrue(at[1] >= plus.getBottom());
            item.performClick();
            assertFalse(options.isShowing());
            assertEquals(screens[i], started(account));
        }
    }

    /** The account screen loaded, and the collect-money screen it opens. */
    private WalletCollectionActivity openCollection() throws Exception {
        MyAccountActivity account = loadedAccount();
        account.findViewById(R.id.rl_account_info).performClick();
        return Robolectric.buildActivity(WalletCollectionActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
    }

    @Test
    public void collectMoneyMakesQrCodeForChosenProjectAndAmount() throws Exception {
        WalletCollectionActivity collect = openCollection();
        LabelsView labels = collect.findViewById(R.id.labelsView);
        // The seed gives four project labels.
        assertEquals(4, labels.getChildCount());

        // The full list picks the project: it answers request 955.
        collect.findViewById(R.id.rl_gathering_project).performClick();
        Intent pick = shadowOf(collect).getNextStartedActivity();
        GatheringProjectActivity projects = Robolectric.buildActivity(GatheringProjectActivity.class, pick).setup().get();
        ListView list = projects.findViewById(R.id.lv_gathering_project);
        // Row 2 of the project list is the project whose name is checked next.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(projects).getResultCode());
        Intent picked = shadowOf(projects).getResultIntent();
        assertEquals("水电费", picked.getStringExtra(IntentUtils.KEY_GATHERING_PROJECT_NAME));
        // The result is delivered with the original request intent, so it arrives under the
        // request code the collect screen used.
        shadowOf(collect).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("水电费", text(collect, R.id.tv_gathering_project));

        // The fifty shortcut fills the amount with two decimals.
        collect.findViewById(R.id.cb_fifty).performClick();
        assertEquals("50.00", text(collect, R.id.et_money));
        ((EditText) collect.findViewById(R.id.et_remark)).setText("一号楼101");
        collect.findViewById(R.id.tv_submit).performClick();
        // The QR screen starts only after the server answers the submit; peeking does not consume
        // the intent, so the next line still gets it.
        LocalBackend.waitFor(() -> shadowOf(collect).peekNextStartedActivity() != null);
        Intent qr = shadowOf(collect).getNextStartedActivity();
        // The QR message extra is JSON carrying the chosen project, amount and remark.
        JSONObject message = new JSONObject(qr.getStringExtra(IntentUtils.KEY_QRCODE_MESSAGE));
        assertEquals("水电费", message.getString("orderName"));
        assertEquals("50.00", message.getString("amount"));
        assertEquals("一号楼101", message.getString("remark"));

        final ReceivingQRCodeActivity code = Robolectric.buildActivity(ReceivingQRCodeActivity.class, qr).setup().get();
        // The QR image appears asynchronously, so the test waits for the view's drawable.
        LocalBackend.waitFor(() -> ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() != null);
    }

    @Test
    public void setMoneyOpensFromAccountAndMessagePopupSpansScreen() throws Exception {
        MyAccountActivity account = loadedAccount();
        account.findViewById(R.id.rl_set_money).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        SetMoneyNumberActivity set = Robolectric.buildActivity(SetMoneyNumberActivity.class, intent).setup().get();
        set.findViewById(R.id.tv_add_message).performClick();
        PopupWindow window = popup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());
        // The message popup spans the full window width.
        assertEquals(set.getWindow().getDecorView().getWidth(), window.getContentView().getWidth());
        EditText input = window.getContentView().findViewById(R.id.et_input);
        input.setText("收款说明一二三四五六七八九十");
        input.append("一二三四五六七八九十");
        // The input keeps at most 20 characters: the first text is 14 long, so only 6 of the ten
        // appended fit, and the overflow raises the toast checked next.
        assertEquals("收款说明一二三四五六七八九十一二三四五六", input.getText().toString());
        assertEquals("输入字符不能超过20位", ShadowToast.getTextOfLatestToast());
        window.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(window.isShowing());
        // OK closes the popup and copies its text onto the add-message view.
        assertEquals(input.getText().toString(), text(set, R.id.tv_add_message));

        set.findViewById(R.id.tv_comfir).performClick();
        assertEquals("CollectMoneySuccessActivity", started(set));
        // The success screen is built on its own; its finish button closes it.
        CollectMoneySuccessActivity done = Robolectric.buildActivity(CollectMoneySuccessActivity.class).setup().get();
        done.findViewById(R.id.tv_finish).performClick();
        assertTrue(done.isFinishing());
    }

    /**
     * Formats the month back months before now as year, 年, two-digit month and 月, the form the
     * list headers and date line use; Calendar carries the change across year boundaries.
     */
    private static String month(int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -back);
        return new SimpleDateFormat("yyyy年MM月").format(calendar.getTime());
    }

    /** count paid orders of U001 in the month `back` months ago. */
    private void addOrders(int count, int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -back);
        // The orders go on the first day of that month, keeping the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        StubData.Wallet wallet = backend.server.data.wallets.get("U001");
        for (int i = 0; i < count; i++) {
            // Each order is a minute later than the one before, so all times differ; each has
            // amount 10 and status "1".
            wallet.orders.add(new StubData.Order(null, null, "停车费", BigDecimal.TEN, null,
                    calendar.getTimeInMillis() + i * 60000L, "1"));
        }
    }

    /**
     * Sends a down and an up 50 ms apart at x 10 and the child's vertical middle, so the
     * RecyclerView's own touch handling sees a tap on that row; the child must already be laid
     * out.
     */
    private static void tap(RecyclerView view, View child) {
        long now = SystemClock.uptimeMillis();
        float y = child.getTop() + child.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void recordsGroupByMonthPageUntilShortPageAndOpenDetail() throws Exception {
        LocalBackend.login("13800000001");
        // Seed: 2 orders this month, 1 last month, 1 two months ago; 20 more last month make 2 pages.
        addOrders(20, 1);
        final CollectionRecordActivity records = Robolectric.buildActivity(CollectionRecordActivity.class).setup().get();
        final RecyclerView view = records.findViewById(R.id.recyclerView);
        final CollectionRecordListAdapter adapter = (CollectionRecordListAdapter) view.getAdapter();
        LocalBackend.waitFor(() -> adapter.getItemCount() > 0);
        // Page 1: this month's header became the date line: 2 orders, header, 18 orders.
        assertEquals(month(0), text(records, R.id.tv_date));
        assertEquals(21, adapter.getItemCount());
        // Row 2 is last month's header, right after this month's two orders.
        assertEquals(month(1), adapter.getItem(2).getYearMonth());

        // Scrolling far past the end reaches the last row and asks for the next page.
        view.scrollBy(0, 100000);
        LocalBackend.waitFor(() -> adapter.getItemCount() > 21);
        // Page 2: last month goes on without a second header (3), header, 1.
        assertEquals(26, adapter.getItemCount());
        // Rows 21 to 23 are the last 3 of last month's 21 orders, so row 24 is the header for two
        // months ago (type 1) and row 25 its one order, 26 in all.
        assertEquals(1, adapter.getItem(24).getItemType());
        assertEquals(month(2), adapter.getItem(24).getYearMonth());

        // That page was short: no more pages, though the server has more.
        addOrders(30, 3);
        // The 30 orders come after page 2 answered with fewer than 20 orders, so reaching the end
        // again must not fetch them.
        toEnd(view);
        // Nothing is expected to happen, so there is no condition to wait on; a fixed pause and an
        // idle give a stray request time to show up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, adapter.getItemCount());

        view.scrollToPosition(0);
        // Once the first attached child is adapter row 0, children 0 to 2 are this month's two
        // orders and last month's header.
        LocalBackend.waitFor(() -> view.getChildAdapterPosition(view.getChildAt(0)) == 0);
        // WalletUtils writes the order's time without its year.
        assertTrue(((TextView) view.getChildAt(0).findViewById(R.id.tv_order_time)).getText().toString()
                .matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // A month header opens nothing.
        tap(view, view.getChildAt(2));
        assertNull(started(records));
    }

    @Test
    public void detailShowsTheTappedOrder() throws Exception {
        LocalBackend.login("13800000001");
        // Seed: this month's orders, newest first; the second one made unpaid to tell them apart.
        List<StubData.Order> orders = backend.server.data.wallets.get("U001").orders;
        // Only the second order's status changes, so the two detail screens differ in their status
        // row.
        orders.get(1).status = "0";
        final CollectionRecordActivity records = Robolectric.buildActivity(CollectionRecordActivity.class).setup().get();
        final RecyclerView view = records.findViewById(R.id.recyclerView);
        // This month's header is the date line, so child i is the row for orders.get(i).
        LocalBackend.waitFor(() -> view.getChildCount() > 1);
        for (int i = 0; i < 2; i++) {
            tap(view, view.getChildAt(i));
            TransactionRecordDetailActivity shown = Robolectric.buildActivity(TransactionRecordDetailActivity.class,
                    shadowOf(records).getNextStartedActivity()).setup().get();
            ViewGroup rows = shown.findViewById(R.id.ll_container);
            StubData.Order order = orders.get(i);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.createTime);
            // The detail rows show status, creation time to the second, order number and remark,
            // in that order.
            String[] values = {order.status, time, order.orderNo, order.remark};
            for (int row = 0; row < 4; row++) {
                assertEquals(values[row], ((TextView) rows.getChildAt(row).findViewById(R.id.tv_info)).getText().toString());
            }
        }
    }

    @Test
    public void monthPickerShowsOnlyThatMonth() throws Exception {
        LocalBackend.login("13800000001");
        final CollectionRecordActivity records = Robolectric.buildActivity(CollectionRecordActivity.class).setup().get();
        final RecyclerView view = records.findViewById(R.id.recyclerView);
        final CollectionRecordListAdapter adapter = (CollectionRecordListAdapter) view.getAdapter();
        // 6 rows: this month's 2 orders, then a header and 1 order for each of the two earlier
        // months, with this month's header shown as the date line.
        LocalBackend.waitFor(() -> adapter.getItemCount() == 6);

        records.findViewById(R.id.iv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Finishing with the wheels untouched keeps the current month, leaving the date line and
        // this month's 2 orders.
        picker.findViewById(R.id.tv_finish).performClick();
        assertFalse(picker.isShowing());
        LocalBackend.waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(month(0), text(records, R.id.tv_date));
        assertEquals(month(0), adapter.getItem(1).getYearMonth());

        // After a short first page, a picked month of 25 orders pages on.
        addOrders(23, 0);
        // With 23 more orders this month holds 25, so the picked month comes back as a page of 20
        // and scrolling loads the other 5.
        records.findViewById(R.id.iv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        LocalBackend.waitFor(() -> adapter.getItemCount() == 20);
        view.scrollBy(0, 100000);
        LocalBackend.waitFor(() -> adapter.getItemCount() == 25);

        // A month without orders empties the list.
        records.findViewById(R.id.iv_date).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Climbs three parents from the finish button and takes that view's second child as the
        // wheel row, whose first wheel is the year; this follows the picker dialog's layout.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) again.findViewById(R.id.tv_finish).getParent().getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2000);
        again.findViewById(R.id.tv_finish).performClick();
        LocalBackend.waitFor(() -> view.getChildCount() == 0);
        // substring(5) drops the year and 年 from month(0), so the date line keeps the current
        // month under the year 2000.
        assertEquals("2000年" + month(0).substring(5), text(records, R.id.tv_date));
    }

    @Test
    public void tappedRowsOpenDetailFromTheirOwnScreen() throws Exception {
        LocalBackend.login("13800000001");
        // A second record screen leaves the first screen's list working in the first screen.
        CollectionRecordActivity first = Robolectric.buildActivity(CollectionRecordActivity.class).setup().get();
        // The second screen is created and left running while the first is checked.
        Robolectric.buildActivity(CollectionRecordActivity.class).setup();
        BaseFragment2018 list = (BaseFragment2018) first.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The list fragment still reports its own screen, not the one created after it.
        assertSame(first, list.getSafeActivity());

        // The transaction list: a date header opens nothing, a detail row opens its record.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionRecordBean header = new CollectionRecordBean();
        // Item type 1 marks a date header, as in the record list rows checked above.
        header.setItemType(1);
        header.setDataString(month(0));
        CollectionRecordBean detail = new CollectionRecordBean();
        detail.setDataString("12-01");
        detail.setOrderNo("P0001");
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new TransactionRecordListAdapter(Arrays.asList(header, detail)));
        host.setContentView(rows);
        // Idling lets the RecyclerView lay out its two rows before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        Intent shown = shadowOf(host).getNextStartedActivity();
        // The detail intent carries the tapped bean as a serializable extra, order number intact.
        assertEquals("P0001", ((CollectionRecordBean) shown.getSerializableExtra(IntentUtils.KEY_COLLECTION_RECORD)).getOrderNo());
    }

    /** A drag on the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void pull(View layout, float dy) {
        long now = SystemClock.uptimeMillis();
        // All three events sit at x 10 and start at y 200, 50 ms apart, so the drag is exactly dy
        // long.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    /**
     * Scrolling up a little first makes the far scroll reach the end anew, so the list reacts to
     * the end again even when it was already there.
     */
    private static void toEnd(RecyclerView view) {
        view.scrollBy(0, -100);
        view.scrollBy(0, 100000);
    }

    @Test
    public void emptyOrFailedLoadsEndTheirSpinnerAndPullsLoadAgain() throws Exception {
        LocalBackend.login("13800000001");
        addOrders(20, 1);
        StubData.Wallet wallet = backend.server.data.wallets.get("U001");
        // A copy of the orders is kept before clearing, so they can be put back once the empty
        // first page has been answered.
        List<StubData.Order> orders = new ArrayList<>(wallet.orders);
        wallet.orders.clear();
        CollectionRecordActivity records = Robolectric.buildActivity(CollectionRecordActivity.class).setup().get();
        final RecyclerView view = records.findViewById(R.id.recyclerView);
        final CollectionRecordListAdapter adapter = (CollectionRecordListAdapter) view.getAdapter();
        View layout = records.findViewById(R.id.refreshLayout);
        // An empty answer changes nothing in the list to wait on, so the test waits until OkGo has
        // no calls running, then idles to let the answer be handled.
        LocalBackend.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty first page: pulling up loads nothing more, though orders came since.
        wallet.orders.addAll(orders);
        pull(layout, -300);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The orders were back on the server, yet the empty first page ended paging, so the list
        // stays empty.
        assertEquals(0, adapter.getItemCount());

        // A refused refresh ends with a toast; the next pull loads the first page.
        backend.server.data.wallets.remove("U001");
        // Without U001's wallet the server refuses the refresh.
        pull(layout, 300);
        LocalBackend.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        backend.server.data.wallets.put("U001", wallet);
        pull(layout, 300);
        // The refresh after the wallet is back loads the same first page of 21 rows as before.
        LocalBackend.waitFor(() -> adapter.getItemCount() == 21);

        // A refused or failed load-more ends with a toast each time the end is reached again.
        backend.server.data.wallets.remove("U001");
        // The wallet is gone again, so reaching the end gets a refusal; each later toEnd reaches
        // the end again and gets one more toast.
        view.scrollBy(0, 100000);
        LocalBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        toEnd(view);
        LocalBackend.waitFor(() -> ShadowToast.shownToastCount() == 3);
        // Stopping the server turns the refusals into failed connections; backend is nulled so
        // tearDown skips it.
        backend.stop();
        backend = null;
        toEnd(view);
        LocalBackend.waitFor(() -> ShadowToast.shownToastCount() == 4);
        toEnd(view);
        LocalBackend.waitFor(() -> ShadowToast.shownToastCount() == 5);
        // No load-more added rows, so the list still holds only the first page.
        assertEquals(21, adapter.getItemCount());
    }

    @Test
    public void failureShowsErrorViewAndRetryLoads() throws Exception {
        // U002 has no enterprise wallet: the counts are refused.
        LocalBackend.login("13800000002");
        final MyAccountActivity account = openAccount();
        final ErrorView error = account.findViewById(R.id.id_error);
        LocalBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Moving U001's wallet under U002 makes the same user's retry succeed.
        StubData.Wallet wallet = backend.server.data.wallets.remove("U001");
        backend.server.data.wallets.put("U002", wallet);
        error.findViewById(R.id.btn_error_retry).performClick();
        // Retry shows the loading view at once, before any answer.
        assertEquals(View.VISIBLE, account.findViewById(R.id.id_loading).getVisibility());
        LocalBackend.waitFor(() -> account.findViewById(R.id.id_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("示例物业服务有限公司", text(account, R.id.tv_enterprise_name));

        // The server gone: the error view again.
        backend.stop();
        backend = null;
        error.findViewById(R.id.btn_error_retry).performClick();
        LocalBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void amountAndRemarkRules() throws Exception {
        WalletCollectionActivity collect = openCollection();
        EditText money = collect.findViewById(R.id.et_money);
        View submit = collect.findViewById(R.id.tv_submit);
        // A label picks the project; an amount is still missing.
        ((LabelsView) collect.findViewById(R.id.labelsView)).getChildAt(1).performClick();
        // The label at index 1 names the project without opening the list screen.
        assertEquals("停车费", text(collect, R.id.tv_gathering_project));
        assertFalse(submit.isEnabled());
        money.setText("12.345");
        // The amount keeps two decimals: 12.345 becomes 12.34, the third decimal dropped rather
        // than rounded up to 12.35.
        assertEquals("12.34", money.getText().toString());
        assertTrue(submit.isEnabled());
        money.setText("");
        // Submit follows the amount: enabled with 12.34, disabled again once the field is cleared.
        assertFalse(submit.isEnabled());

        EditText remark = collect.findViewById(R.id.et_remark);
        // A 120-character string of one repeated character, built from a zeroed char array; the
        // field keeps 100 of them and the counter reads 100/100.
        remark.setText(new String(new char[120]).replace('\0', '费'));
        assertEquals(100, remark.getText().length());
        assertEquals("100/100", text(collect, R.id.tv_remark_sum));
    }
}
