/*
 * Wraps a BluetoothDevice with the data the device list shows and reports: a group type, the group
 * title and a connected flag. The device is fixed at construction; the other fields start at 0,
 * null and false until they are set.
 */
package com.nornerel.data;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device in the printer list: its group (type 1 connected, 2 not connected), the
 * group's title and whether it is connected now.
 */
public class BluetoothDeviceInfo {
	private final BluetoothDevice device;
	private int type;
	private String title;
	private boolean connected;

	public BluetoothDeviceInfo(BluetoothDevice device) {
		this.device = device;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}
}
