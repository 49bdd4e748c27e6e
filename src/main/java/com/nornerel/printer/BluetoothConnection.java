/*
 * Keeps one process-wide RFCOMM link to a single Bluetooth device and reports what happens to it
 * through a listener. connect creates the socket on the calling thread. A worker thread then opens
 * it, stores the output stream and stays in read until the link ends. Outcomes are posted as
 * Handler messages, so listener callbacks run on the handler's thread, while send writes from the
 * caller's thread. isConnected, the socket and the stream are shared by callers, the worker and
 * disconnect.
 */
package com.nornerel.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙连接
 */
public class BluetoothConnection {

    public interface BluetoothConnectionListener {
        void onConnected(boolean isSuccess);

        void onClosed();
    }

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocket mBluetoothSocket;
    private OutputStream mOutputStream;
    private BluetoothDevice mConnectedDevice;
    private BluetoothConnectionListener mConnectionListener;

    private boolean isConnected = false;

    private BluetoothConnection() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private static class Holder {
        private static final BluetoothConnection instance = new BluetoothConnection();
    }

    /**
     * The first call also creates mHandler with the no-argument Handler constructor, which binds
     * it to the calling thread's Looper. That thread must have a Looper, and every callback is
     * delivered there.
     */
    public static BluetoothConnection getInstance() {
        return Holder.instance;
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        this.mConnectionListener = listener;
    }

    /**
     * uuid为SPP校验码
     */
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * 连接蓝牙设备
     *
     * @param device 蓝牙设备
     */
    public void connect(final BluetoothDevice device) {
        // 取消搜索
        mBluetoothAdapter.cancelDiscovery();
        // A link still open, e.g. to another printer, is closed before its socket is replaced.
        if (isConnected) {
            disconnect();
        }

        // 创建RFCOMM socket
        try {
            // Only creates the socket; the blocking connect is left to the worker thread.
            mBluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            e.printStackTrace();
            // Code 1 falls into the handler's else branch, so the listener sees onConnected(false)
            // and no thread starts.
            mHandler.sendEmptyMessage(1);
            return;
        }

        // The same thread that opens the link stays on as its reader for the link's whole life.
        new Thread() {
            @Override
            public void run() {
                try {
                    mBluetoothSocket.connect();
                    mOutputStream = mBluetoothSocket.getOutputStream();

                    // State is set before message 0 is posted, so a listener reacting to
                    // onConnected(true) can send at once.
                    isConnected = true;
                    mConnectedDevice = device;
                    mHandler.sendEmptyMessage(0);

                    read();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        mBluetoothSocket.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    private void read() {
        InputStream inputStream;
        try {
            inputStream = mBluetoothSocket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        byte[] buffer = new byte[1024];
        int bytesRead;

        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                System.out.println("read len:" + bytesRead);
                System.out.println("read:" + buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A false flag means disconnect() already ran, so the error came from that close and
            // is not treated as a lost link.
            if (isConnected) {
                //异常断开
                disconnect();
                mHandler.sendEmptyMessage(3);
            }
        }

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        // Cleared before the socket is closed, so the reader thread woken by that close skips its
        // lost-link branch.
        isConnected = false;
        mConnectedDevice = null;

        // close the streams and socket
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
                mOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mBluetoothSocket != null) {
            try {
                // Closing the socket makes the reader thread's blocked read throw, which ends that
                // thread.
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向蓝牙发送指令
     *
     * @param data 数据
     * @return 是否发送成功
     */
    public boolean send(byte[] data) {
        try {
            // An IOException is logged and returned as false; the connection state is left as it
            // is.
            mOutputStream.write(data, 0, data.length);
            mOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 向蓝牙发送指令
     *
     * @param data 数据集合
     * @return 是否发送成功
     */
    public boolean send(byte[][] data) {
        if (data == null) return false;
        if (isConnected && mOutputStream != null) {
            System.out.println("开始打印！！");
            try {
                // All parts are written in order and flushed once. If a write fails partway,
                // earlier parts may already be out and the result is still false.
                for (int i = 0; i < data.length; i++) {
                    mOutputStream.write(data[i], 0, data[i].length);
                }
                mOutputStream.flush();
                return true;
            } catch (IOException e) {
                System.out.println("发送失败！");
                return false;
            }
        } else {
            System.out.println("设备未连接，请重新连接！");
            return false;
        }
    }

    /**
     * Message codes: 0 means connected and 3 means a lost link. Any other code (1 socket not
     * created, 2 connect failed) means a failed connection.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mConnectionListener != null)
                    mConnectionListener.onConnected(true);
            } else if (msg.what == 3) {
                if (mConnectionListener != null)
                    mConnectionListener.onClosed();
            } else {
                if (mConnectionListener != null)
                    mConnectionListener.onConnected(false);
            }
        }
    };

    /**
     * @return 是否已连接设备
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 判断指定设备是否为当前已连接的设备
     *
     * @param device BluetoothDevice
     * @return boolean
     */
    public boolean isConnected(BluetoothDevice device) {
        // Devices are matched by hardware address, so two BluetoothDevice objects for the same
        // device compare equal.
        return isConnected
                && mConnectedDevice != null
                && device != null
                && mConnectedDevice.getAddress().equals(device.getAddress());
    }

    public void destroy() {
        // Cleared first, so messages still queued in mHandler reach no listener after destroy.
        mConnectionListener = null;
        if (isConnected) {
            disconnect();
        }
    }
}
