/*
 * Wraps the default Bluetooth adapter for scanning, switching the radio and pairing, and relays
 * system broadcasts to one BluetoothListener. registerReceiver stores the listener and subscribes
 * to device-found, discovery start and finish, and adapter-state broadcasts. searchDevices,
 * openBluetooth and closeBluetooth only start work whose results come back later through that
 * receiver. The pairing helpers call BluetoothDevice methods by reflection and turn any failure
 * into false.
 */
package com.nornerel.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.reflect.Method;

/**
 * 蓝牙设备操作
 */
public class BluetoothService {

    public interface BluetoothListener {
        /**
         * Called only for STATE_ON (true) and STATE_OFF (false); the turning-on and turning-off
         * states produce no call.
         */
        void onStateChanged(boolean open);

        /**
         * Each found device goes to exactly one of onFoundBonded and onFoundUnbonded, chosen by
         * its bond state when the broadcast arrives.
         */
        void onFoundBonded(BluetoothDevice device);

        void onFoundUnbonded(BluetoothDevice device);

        void onDiscoveryStarted();

        void onDiscoveryFinished();
    }

    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 757;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothListener mListener;

    public BluetoothService() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The listener is stored before registering so the first broadcast finds it. Each call must be
     * matched by unregisterReceiver on the same context.
     */
    public void registerReceiver(Context context, BluetoothListener listener) {
        this.mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context) {
        mListener = null;
        context.unregisterReceiver(receiver);
    }

    /**
     * One receiver serves all four actions. Every branch checks mListener, so broadcasts arriving
     * while no listener is set are only logged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 找到设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    //已配对设备
                    System.out.println("已绑定设备名称：" + device.getName() );
                    if (mListener != null)
                        mListener.onFoundBonded(device);
                } else {
                    //未配对设备
                    System.out.println("未绑定设备名称：" + device.getName() );
                    if (mListener != null)
                        mListener.onFoundUnbonded(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                System.out.println("搜索蓝牙设备中...");
                if (mListener != null)
                    mListener.onDiscoveryStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                System.out.println("设备搜索完毕");
                if (mListener != null)
                    mListener.onDiscoveryFinished();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                //蓝牙状态改变 STATE_TURNING_ON、BluetoothAdapter.STATE_ON、BluetoothAdapter.STATE_TURNING_OFF、BluetoothAdapter.STATE_OFF
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    // Only this STATE_ON branch and the STATE_OFF one below reach the listener.
                    // Both read the adapter's current state rather than the intent's extra.
                    System.out.println("--------打开蓝牙-----------");
                    if (mListener != null)
                        mListener.onStateChanged(true);
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    System.out.println("--------关闭蓝牙-----------");
                    if (mListener != null)
                        mListener.onStateChanged(false);
                }
            }
        }
    };

    /**
     * 打开蓝牙界面
     */
    public void switchBluetooth(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer arrives in the activity's onActivityResult, which can forward it to
        // the static onActivityResult here.
        activity.startActivityForResult(intent, REQUEST_CODE_OPEN_BLUETOOTH);
    }

    /**
     * 开启蓝牙
     */
    public boolean openBluetooth() {
        // enable() only starts switching on; completion arrives later as ACTION_STATE_CHANGED and
        // then onStateChanged(true). The result only says whether the request was accepted.
        return mBluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙
     */
    public boolean closeBluetooth() {
        return mBluetoothAdapter.disable();
    }

    /**
     * 判断蓝牙状态
     */
    public boolean isOpen() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 搜索蓝牙设备，在BroadcastReceiver获得搜索结果
     */
    public boolean searchDevices() {
        // 关闭正在进行的搜索
        if (mBluetoothAdapter.isDiscovering()) {
            // Cancelling a running scan also ends it with a discovery-finished broadcast, so the
            // listener gets onDiscoveryFinished for the old scan as well.
            mBluetoothAdapter.cancelDiscovery();
        }
        // 开始搜索蓝牙设备,搜索到的蓝牙设备通过广播返回
        return mBluetoothAdapter.startDiscovery();
    }

    /**
     * 停止搜索
     */
    public boolean cancelSearch() {
        return mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * 与设备配对
     */
    public boolean createBond(BluetoothDevice device) {
        try {
            Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
            // True only means bonding has started; the outcome shows up later in the device's bond
            // state.
            return (Boolean) createBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from a missing method to a null device, is logged and becomes false,
            // so callers cannot tell the causes apart.
            return false;
        }
    }

    /**
     * 取消与设备的配对
     */
    public boolean removeBond(BluetoothDevice device) {
        try {
            Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
            return (Boolean) removeBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 设置PIN码配对蓝牙设备
    public boolean setPin(BluetoothDevice device, String strPin) {
        try {
            // getDeclaredMethod searches only members declared on BluetoothDevice itself. The
            // getMethod lookups in the other helpers find public members, including inherited
            // ones.
            Method setPinMethod = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
            // The PIN is encoded with the platform default charset; a null strPin throws inside
            // the try and yields false.
            return (Boolean) setPinMethod.invoke(device, strPin.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //关闭配对请求
    public boolean cancelPairingUserInput(BluetoothDevice device) {
        try {
            Method cancelUserInputMethod = BluetoothDevice.class.getMethod("cancelPairingUserInput");
            return (Boolean) cancelUserInputMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //取消配对
    public boolean cancelBondProcess(BluetoothDevice device) {
        try {
            Method cancelBondProcessMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
            return (Boolean) cancelBondProcessMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False means either a refusal or a request code other than REQUEST_CODE_OPEN_BLUETOOTH;
     * callers cannot tell the two apart.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OPEN_BLUETOOTH) {
            return resultCode == Activity.RESULT_OK;
        }
        return false;
    }
}
