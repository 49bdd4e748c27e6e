/*
 * Drives the printer flow against Robolectric's Bluetooth shadows. PrinterActivity lists
 * discovered devices in an expandable list, and tapping a row connects or disconnects through the
 * BluetoothConnection singleton; PrintUtils.print either writes a ticket or first sends the user
 * to pick a printer. setUp gives the shadowed device a socket whose output is piped into mSink, so
 * the bytes the app writes can be read back and compared with PrintUtils.printData. Because the
 * singleton outlives each test, tearDown disconnects it and closes the socket's input feeder. The
 * last case checks PrintFormatUtil's column wrapping on its own.
 */
package com.nornerel.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.emanage.stubserver.LocalBackend;
import com.google.gson.Gson;
import com.module.servant.R;
import com.nornerel.data.RetTicketPrint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    private BluetoothAdapter mAdapter;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    /**
     * Readable end of the pipe; its 8192-byte buffer must hold a whole ticket, because a
     * PipedOutputStream write blocks once the buffer is full and nothing reads it.
     */
    private final PipedInputStream mSink = new PipedInputStream(8192);

    @Before
    public void setUp() throws Exception {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(mAdapter).setEnabled(true);
        mDevice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(mDevice).setName("Printer-58");
        // the shadow hands every device the same socket; what the app writes lands in mSink
        mSocket = mDevice.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(mSocket).setOutputStream(new PipedOutputStream(mSink));
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects first, so no connection carries over into the next test through the shared
        // instance.
        BluetoothConnection.getInstance().disconnect();
        shadowOf(mSocket).getInputStreamFeeder().close(); // ends the connection's reader thread
    }

    /**
     * Delivers a discovery result as the system would, then runs the main looper so the activity's
     * receiver has handled it before the caller asserts.
     */
    private static void found(Activity activity, BluetoothDevice device) {
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a fresh child view rather than reading on-screen rows, so the row
     * reflects the adapter's current data.
     */
    private static View child(PrinterActivity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.list_devices);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /**
     * Joins the row's name and state texts with one space, for example the device name followed by
     * its connection state.
     */
    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_device_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_device_state)).getText();
    }

    @Test
    public void foundDeviceIsListedConnectedAndDisconnected() throws Exception {
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        // Opened with Bluetooth on, the activity starts discovery right away.
        assertTrue(mAdapter.isDiscovering());
        // Makes a createBond call on this not-yet-bonded device return true.
        shadowOf(mDevice).setCreatedBond(true);
        found(activity, mDevice);
        found(activity, mDevice); // found twice, listed once
        ExpandableListAdapter groups = ((ExpandableListView) activity.findViewById(R.id.list_devices)).getExpandableListAdapter();
        // The second broadcast for the same device adds no row, so group 0 has exactly one child.
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals("未连接设备", groups.getGroup(0));
        assertEquals("Printer-58 未连接", state(child(activity, 0, 0)));

        child(activity, 0, 0).performClick();
        // Connecting finishes asynchronously, so the test waits until the singleton reports this
        // device connected and the list header has switched to the connected group.
        LocalBackend.waitFor(() -> BluetoothConnection.getInstance().isConnected(mDevice));
        LocalBackend.waitFor(() -> "已连接设备".equals(groups.getGroup(0)));
        // A single group remains: the device left the unconnected group instead of being listed
        // twice.
        assertEquals(1, groups.getGroupCount());
        assertEquals("Printer-58 已连接", state(child(activity, 0, 0)));
        // Opened without the FROMPRINT extra, the activity stays open after connecting.
        assertFalse(activity.isFinishing());

        child(activity, 0, 0).performClick(); // tapping the connected printer disconnects it
        // Checked straight after the click with no wait, so disconnecting completes synchronously.
        assertFalse(BluetoothConnection.getInstance().isConnected());
        assertEquals("未连接设备", groups.getGroup(0));
        assertEquals("Printer-58 未连接", state(child(activity, 0, 0)));
    }

    @Test
    public void printWithoutPrinterPicksOneThenWritesTheTicket() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RetTicketPrint.TicketPrintInfo ticket = new Gson().fromJson("{addr:'示例市一号楼101',contactName:'张三',"
                + "contactTel:'13800000001',subscribeCode:'T0001',payType:'微信',description:'少辣',createTime:'2024-05-01 12:00',"
                + "customerTel:'400-000',customer:'示例餐厅',discountPay:'2.00',actualPrice:'30.00',totalPrice:'32.00',totalNum:'3',"
                + "productList:[{productName:'宫保鸡丁盖饭',subNum:'2',price:'24.00'},{productName:'可乐',subNum:'1',price:'8.00'}]}",
                RetTicketPrint.TicketPrintInfo.class);

        // With no printer connected, print returns false and starts PrinterActivity for a result,
        // with FROMPRINT set to true.
        assertFalse(PrintUtils.print(host, ticket));
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PrinterActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("FROMPRINT", false));

        PrinterActivity printer = Robolectric.buildActivity(PrinterActivity.class, pick).setup().get();
        // Already bonded this time, unlike the first case.
        shadowOf(mDevice).setBondState(BluetoothDevice.BOND_BONDED);
        found(printer, mDevice);
        child(printer, 0, 0).performClick();
        // Started from print, the activity finishes itself with RESULT_OK once the device is
        // connected.
        LocalBackend.waitFor(printer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(printer).getResultCode());

        assertTrue(PrintUtils.print(host, ticket));
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The expected bytes are printData's parts joined in order; the written stream must match
        // them exactly, with nothing extra.
        for (byte[] part : PrintUtils.printData(ticket)) {
            expected.write(part);
        }
        // available() is read once after print returned, so everything print wrote must already be
        // in the pipe.
        byte[] written = new byte[mSink.available()];
        mSink.read(written);
        assertArrayEquals(expected.toByteArray(), written);
        // Decoded as GBK, the Chinese text reads back, with the order code after its label.
        assertTrue(new String(written, "GBK").contains("订单号：T0001"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndEmptySearchOffersAnother() {
        // Bluetooth is off before any activity starts, so print asks to enable it instead of
        // opening the picker.
        shadowOf(mAdapter).setEnabled(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PrintUtils.print(host, new RetTicketPrint.TicketPrintInfo()));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(host).getNextStartedActivity().getAction());

        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        View error = activity.findViewById(R.id.id_error);
        // With the adapter off, PrinterActivity shows its error view, and its retry button asks
        // again to turn Bluetooth on.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("蓝牙未打开", ((TextView) error.findViewById(R.id.tv_error_hint)).getText().toString());
        error.findViewById(R.id.btn_error_retry).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        // turned on: it searches; a search that finds nothing offers to search again
        shadowOf(mAdapter).setEnabled(true);
        // The state change makes the activity start searching; the discovery-finished broadcast
        // that follows, with nothing found, sets the not-found hint and discovery is running
        // again.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mAdapter.isDiscovering());
        assertEquals("未发现蓝牙设备", ((TextView) error.findViewById(R.id.tv_error_hint)).getText().toString());
    }

    @Test
    public void longNamesAndValuesWrapWithinTheirColumn() {
        // 1 + 8 * 2 = 17 bytes in 9 characters: the first line holds 15 bytes, the last character wraps
        StringBuilder menu = new StringBuilder();
        PrintFormatUtil.printMenuMsg(menu, "a鸡蛋炒饭鸡蛋炒饭", "x2", "26");
        // The row is 32 bytes wide: a 16-byte name column, 7 for the count and 9 for the price,
        // each space-padded; the character that did not fit goes alone on the next line.
        assertEquals("a鸡蛋炒饭鸡蛋炒 " + "  x2   " + "      26 " + "饭\n", menu.toString());

        StringBuilder note = new StringBuilder();
        PrintFormatUtil.printKeyValue(note, "客户留言：", "a不要香菜不要香菜不要香");
        // The key takes 5 × 2 = 10 bytes and the first 10 value characters 1 + 10 × 2 = 21, so 31
        // bytes fit; the last 香 would reach 33, so it wraps to a line indented by the key's 10
        // bytes.
        assertEquals("客户留言：a不要香菜不要香菜不要\n" + "          香\n", note.toString());
    }
}
