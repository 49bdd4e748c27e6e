/*
 * Lists nearby Bluetooth devices in two titled groups, connected and not connected, and lets the
 * user connect or disconnect a printer. mGroup holds the group titles and mChildren the matching
 * device lists at the same indexes; the connected group is kept at index 0 and the other group
 * after it. Discovery callbacks from BluetoothService add devices, item clicks start or drop a
 * connection through the BluetoothConnection singleton, and its callbacks move devices between
 * groups. mType records which action the error view's button should take, and every change of
 * connection state sets RESULT_OK for the opener.
 */
package com.nornerel.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.adapter.BluetoothDeviceExpandableListAdapter;
import com.nornerel.data.BluetoothDeviceInfo;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.view.ErrorView;

import java.util.ArrayList;
import java.util.List;

public class PrinterActivity extends SwipeBackActivity implements ErrorView.OnErrorClickListener,
        BluetoothService.BluetoothListener, BluetoothDeviceExpandableListAdapter.OnItemClickListener,
        BluetoothConnection.BluetoothConnectionListener {
    private ExpandableListView mListView; //蓝牙设备列表
    private BluetoothDeviceExpandableListAdapter mAdapter; //蓝牙设备列表Adapter
    private ErrorView mErrorView; //错误提示页
    private LoadingDialog mLoadingDialog;

    /** 蓝牙相关*/
    private BluetoothService mBluetoothService; //蓝牙连接服务
    /**
     * Set just before each showError call so the error button knows whether to enable Bluetooth or
     * search again.
     */
    private int mType; //点击错误提示页的行为 0：打开蓝牙 1：搜索设备
    /**
     * Saved at click time and read later in onConnected; disconnectAll shifts it when it removes
     * the connected group.
     */
    private int mGroupPosition; //点击选项所在的组
    private int mChildPosition; //点击选项所在的组内的位置
    private BluetoothDeviceInfo mInfo; //点击连接选项对应的蓝牙设备信息
    private ProgressBar pb_loading; //蓝牙搜寻设备
    private TextView tv_refresh; //重新搜索

    /** 设备分组标题 */
    private List<String> mGroup;
    /** 各分组内的设备 */
    private List<List<BluetoothDeviceInfo>> mChildren;
    /**
     * Set only by PrintUtils.print; when true, a successful connection closes this screen so the
     * print flow can continue.
     */
    private boolean isFromPrint; //是否是打印跳转而来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        Intent intent = getIntent();
        isFromPrint = intent.getBooleanExtra("FROMPRINT", false);

        initTitleBar();
        init();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);

        tv_title.setText(getResources().getString(R.string.title_printer));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void init() {
        mListView = (ExpandableListView) findViewById(R.id.list_devices);
        mErrorView = (ErrorView) findViewById(R.id.id_error);
        pb_loading = (ProgressBar) findViewById(R.id.progressBar);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearList();
                if (mBluetoothService.isOpen()) {
                    System.out.println("搜索蓝牙设备");
                    mBluetoothService.searchDevices();
                } else {
                    mType = 0;
                    mErrorView.showError("蓝牙未打开", "打开");
                }
            }

        });

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        mErrorView.setOnErrorClickListener(this);
        mAdapter = new BluetoothDeviceExpandableListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
        // Consuming group clicks keeps groups from collapsing, so together with expandAll every
        // device stays visible.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        pb_loading.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.GONE);
        mErrorView.hide();

        // Registered here and cleared in onDestroy, so the singleton never calls back into a
        // destroyed activity.
        BluetoothConnection.getInstance().setBluetoothConnectionListener(this);
        mBluetoothService = new BluetoothService();
        mBluetoothService.registerReceiver(this, this);
        if (mBluetoothService.isOpen()) {
            System.out.println("搜索蓝牙设备");
            mBluetoothService.searchDevices();
        } else {
            mType = 0;
            mErrorView.showError("蓝牙未打开", "打开");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BluetoothConnection.getInstance().setBluetoothConnectionListener(null);
        mBluetoothService.unregisterReceiver(this);
        mBluetoothService.cancelSearch();
    }

    /**
     * Acts on mType: 0 enables Bluetooth, whose result arrives through onStateChanged; 1 hides the
     * error and starts a new search.
     */
    @Override
    public void onNetworkError() {
        if (mType == 0) {
            //打开蓝牙
            mBluetoothService.switchBluetooth(this);
        } else if (mType == 1) {
            //重新搜索蓝牙
            mErrorView.hide();
            System.out.println("搜索蓝牙设备");
            mBluetoothService.searchDevices();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDiscoveryStarted() {
        pb_loading.setVisibility(View.VISIBLE);
        tv_refresh.setVisibility(View.GONE);
    }

    @Override
    public void onDiscoveryFinished() {
        pb_loading.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);

        // Discovery can add nothing when every result is already listed, but the lists are emptied
        // on refresh, so an empty mGroup here means no device was found at all.
        if (mGroup == null || mGroup.size() == 0) {
            mType = 1;
            mErrorView.showError("未发现蓝牙设备", "重新搜索");
        }
    }

    @Override
    public void onFoundBonded(BluetoothDevice device) {
        LogUtils.e("PPP", "onFoundBonded:" + device.getName() + "," + device.getAddress());
        // Discovery can report the same device more than once; matching by address keeps one row
        // per device.
        if (hasSame(device)) {
            return;
        }

        BluetoothDeviceInfo info = new BluetoothDeviceInfo(device);
        // A bonded device the singleton reports as connected goes into the connected group at
        // index 0, any other into the unconnected group.
        if (BluetoothConnection.getInstance().isConnected(device)) {
            info.setType(1);
            info.setTitle("已连接设备");
            info.setConnected(true);
            addDevice(1, info);
            // The adapter is handed the lists again after each insertion, since addDevice may have
            // created them on first use.
            mAdapter.setList(mGroup, mChildren);
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll(mListView);
        } else {
            info.setType(2);
            info.setTitle("未连接设备");
            info.setConnected(false);
            addDevice(2, info);
            mAdapter.setList(mGroup, mChildren);
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll(mListView);
        }
    }

    @Override
    public void onFoundUnbonded(BluetoothDevice device) {
        LogUtils.e("PPP", "onFoundUnbonded:" + device.getName() + "," + device.getAddress());
        if (hasSame(device)) {
            return;
        }

        BluetoothDeviceInfo info = new BluetoothDeviceInfo(device);
        info.setType(2);
        info.setTitle("未连接设备");
        info.setConnected(false);
        addDevice(2, info);
        mAdapter.setList(mGroup, mChildren);
        mAdapter.notifyDataSetChanged();
        mAdapter.expandAll(mListView);
    }

    @Override
    public void onStateChanged(boolean open) {
        // Only opening triggers a search; a closing event leaves the list as it is.
        if (open) { //打开蓝牙
            mErrorView.hide();
            System.out.println("搜索蓝牙设备");
            mBluetoothService.searchDevices();
        }
    }

    @Override
    public void onConnected(boolean connected) {
        mLoadingDialog.dismiss();
        if (connected) {
            ErrorUtils.showToastLong(PrinterActivity.this, "连接成功", null);
            mInfo.setType(1);
            mInfo.setTitle("已连接设备");
            mInfo.setConnected(true);
            // Removal must come before addDevice(1): adding the connected group inserts at index 0
            // and would shift the saved group index. With groups [connected, unconnected] and a
            // click on unconnected child 2, disconnectAll drops group 0 and lowers mGroupPosition
            // to 0, so removeDevice(0, 2) hits the clicked device; the previously connected device
            // was appended, leaving index 2 intact.
            removeDevice(mGroupPosition, mChildPosition);
            addDevice(1, mInfo);
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll(mListView);
            setResult(RESULT_OK);

            if(isFromPrint) {
                finish();
            }
        } else {
            // On failure the device stays in its group; only its flag and the view are refreshed.
            ErrorUtils.showToastLong(PrinterActivity.this, "连接失败", null);
            mInfo.setConnected(false);
            mAdapter.notifyDataSetChanged();
            mAdapter.expandAll(mListView);
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClosed() {
        // Unlike disconnectAll, no disconnect call and no index shift are needed here, as the link
        // is already gone and no click is pending.
        connectionClosd();
        mAdapter.notifyDataSetChanged();
        mAdapter.expandAll(mListView);
        setResult(RESULT_OK);
    }

    /**
     * Walks every group and compares by hardware address, skipping null lists, entries and
     * devices.
     */
    private boolean hasSame(BluetoothDevice device) {
        if (mChildren != null && mChildren.size() > 0) {
            for (int i = 0; i < mChildren.size(); i++) {
                List<BluetoothDeviceInfo> children = mChildren.get(i);
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        BluetoothDeviceInfo info = children.get(j);
                        if (info != null) {
                            BluetoothDevice target = info.getDevice();
                            if (target != null && target.getAddress().equals(device.getAddress())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int group, int child, int type, BluetoothDeviceInfo info) {
        mGroupPosition = group;
        mChildPosition = child;
        mInfo = info;

        // With Bluetooth off the list is emptied because its entries can no longer be acted on,
        // and the error view offers to enable it.
        if (!mBluetoothService.isOpen()) {
            clearList();
            mType = 0;
            mErrorView.showError("蓝牙未打开", "打开");
        } else {
            if (mInfo != null) {
                // Clicking a connected device drops the link and moves it to the unconnected
                // group; clicking any other tries to connect it.
                if (mInfo.isConnected()) {
                    BluetoothConnection.getInstance().disconnect();
                    mInfo.setConnected(false);
                    removeDevice(mGroupPosition, mChildPosition);
                    addDevice(2, mInfo);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.expandAll(mListView);
                    setResult(RESULT_OK);
                } else {
                    BluetoothDevice device = mInfo.getDevice();
                    if (device != null) {
                        // Unbonded devices are paired first; connection is attempted only when
                        // they are already bonded or createBond reports success.
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED
                                || mBluetoothService.createBond(device)) {
                            mLoadingDialog.show();
                            // Any current connection is dropped first so at most one device
                            // appears as connected; the result arrives later in onConnected.
                            disconnectAll();
                            BluetoothConnection.getInstance().connect(device);
                        } else {
                            ErrorUtils.showToastLong(PrinterActivity.this, "配对失败", null);
                            mInfo.setConnected(false);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.expandAll(mListView);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加蓝牙设备
     * @param type 设备类型
     * @param info 设备信息
     */
    private void addDevice(int type, BluetoothDeviceInfo info) {
        if(info == null) {
            return;
        }
        // Lists are created on first use, which is why other methods check for null before reading
        // them.
        if(mGroup == null) {
            mGroup = new ArrayList<>();
        }
        if(mChildren == null) {
            mChildren = new ArrayList<>();
        }

        // Connected entries always go to index 0, inserting that group at the front if absent;
        // unconnected entries go to the last group, created at the end if absent. Any other type
        // value is ignored.
        if(type == 1) {
            if(!mGroup.contains("已连接设备")) {
                mGroup.add(0, "已连接设备");
                mChildren.add(0, new ArrayList<BluetoothDeviceInfo>());
            }
            if(mChildren.size() > 0) {
                List<BluetoothDeviceInfo> list = mChildren.get(0);
                if(list == null) {
                    list = new ArrayList<>();
                    mChildren.set(0, list);
                }
                list.add(info);
            }
        } else if(type == 2) {
            if(!mGroup.contains("未连接设备")) {
                mGroup.add("未连接设备");
                mChildren.add(new ArrayList<BluetoothDeviceInfo>());
            }
            if(mChildren.size() > 0) {
                List<BluetoothDeviceInfo> list = mChildren.get(mChildren.size() - 1);
                if(list == null) {
                    list = new ArrayList<>();
                    mChildren.set(mChildren.size() - 1, list);
                }
                list.add(info);
            }
        }
    }

    /**
     * 移除蓝牙设备
     * @param groupPosition 组索引
     * @param childPosition 设备索引
     */
    private void removeDevice(int groupPosition, int childPosition) {
        // Expects mChildren to exist; out-of-range indexes are ignored. An emptied group is
        // removed together with its title at the same index so both lists stay aligned.
        if(groupPosition < mChildren.size()) {
            List<BluetoothDeviceInfo> list = mChildren.get(groupPosition);
            if(childPosition < list.size()) {
                list.remove(childPosition);
            }
            if(list.size() == 0) {
                mChildren.remove(groupPosition);
                mGroup.remove(groupPosition);
            }
        }
    }

    /**
     * 断开所有连接
     */
    private void disconnectAll() {
        if(!mGroup.contains("已连接设备")) {
            return;
        }
        // Each connected entry is disconnected and appended to the unconnected group before being
        // taken from the front; the loop ends with the connected group empty.
        List<BluetoothDeviceInfo> infos = mChildren.get(0);
        while (infos.size() > 0) {
            BluetoothDeviceInfo info = infos.get(0);
            if(info != null && info.isConnected()) {
                BluetoothConnection.getInstance().disconnect();
                info.setConnected(false);
                addDevice(2, info);
            }
            infos.remove(0);
        }
        //移除已连接分组
        if(infos.size() == 0) {
            mChildren.remove(0);
            mGroup.remove(0);
            // The unconnected group has just moved from index 1 to 0, so the clicked position is
            // shifted to match.
            mGroupPosition--;
        }
    }

    /**
     * 连接断开
     */
    private void connectionClosd() {
        if(mGroup == null || mChildren == null) {
            return;
        }
        if(!mGroup.contains("已连接设备")) {
            return;
        }

        // Same draining as disconnectAll: entries still flagged connected are moved to the
        // unconnected group, then the connected group is removed.
        List<BluetoothDeviceInfo> infos = mChildren.get(0);
        while (infos.size() > 0) {
            BluetoothDeviceInfo info = infos.get(0);
            if (info != null && info.isConnected()) {
                info.setConnected(false);
                addDevice(2, info);
            }
            infos.remove(0);
        }
        //移除已连接分组
        if (infos.size() == 0) {
            mChildren.remove(0);
            mGroup.remove(0);
        }
    }

    /**
     * 清空蓝牙设备列表
     */
    private void clearList() {
        if(mGroup != null) {
            mGroup.clear();
        }
        if (mChildren != null) {
            // Inner lists are cleared before the outer one, and the adapter is told so rows vanish
            // at once.
            for(int i = 0; i < mChildren.size(); i++) {
                if(mChildren.get(i) != null) {
                    mChildren.get(i).clear();
                }
            }
            mChildren.clear();
        }
        mAdapter.notifyDataSetChanged();
    }
}
