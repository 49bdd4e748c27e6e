/*
 * Feeds an ExpandableListView from two parallel lists: the group titles, and for each group index
 * its device entries. Group rows show the title. Child rows show name, address and a connected or
 * not-connected label, and report taps through OnItemClickListener together with the entry's type.
 * The lists are stored as given, so after setList the caller runs notifyDataSetChanged, and
 * expandAll only makes sense once data is set.
 */
package com.nornerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.data.BluetoothDeviceInfo;

import java.util.List;

/**
 * 蓝牙设备分组列表：组标题和组内设备（名称、地址、是否已连接），点击设备回调OnItemClickListener。
 * 两个列表按下标对应，保存的是调用者的列表，调用者改动后只需notifyDataSetChanged。
 */
public class BluetoothDeviceExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Receives the group and child position, the entry's type and the entry itself.
	 */
	public interface OnItemClickListener {
		void onItemClick(int group, int child, int type, BluetoothDeviceInfo info);
	}

	private LayoutInflater mLayoutInflater;
	/**
	 * Null until setList, and the counts report 0 while it is null.
	 */
	private List<String> mGroup;
	/**
	 * Index i holds the children of group i, and a null inner list counts as no children. It needs
	 * at least as many entries as mGroup has titles, or getChildrenCount fails on the index.
	 */
	private List<List<BluetoothDeviceInfo>> mChildren;
	private OnItemClickListener mListener;

	public BluetoothDeviceExpandableListAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置列表
	 */
	public void setList(List<String> group, List<List<BluetoothDeviceInfo>> children) {
		this.mGroup = group;
		this.mChildren = children;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 展开所有分组
	 */
	public void expandAll(ExpandableListView listView) {
		// Expands only the groups that exist at call time; groups added later stay collapsed.
		for (int i = 0; i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public int getGroupCount() {
		if (mGroup == null) {
			return 0;
		}
		return mGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: mChildren [[a, b], null] gives 2 for group 0 and 0 for group 1.
		if (mChildren == null || mChildren.get(groupPosition) == null) {
			return 0;
		}
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list view does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.layout_list_item_bluetooth_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_group_title)).setText(mGroup.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.layout_list_item_bluetooth_device, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_device_address);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_device_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read by position at bind time. The final copy lets the click handler report this row's
		// entry.
		final BluetoothDeviceInfo info = mChildren.get(groupPosition).get(childPosition);
		// BluetoothDevice.getName can return null when the name is unknown; the row then shows no
		// name.
		holder.tv_name.setText(info.getDevice().getName());
		holder.tv_address.setText(info.getDevice().getAddress());
		// The label comes from the connected flag, not from the type.
		holder.tv_state.setText(info.isConnected() ? R.string.bluetooth_connected : R.string.bluetooth_unconnected);
		// 行会被复用，每次绑定都按当前位置重设点击
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(groupPosition, childPosition, info.getType(), info);
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children count as selectable for the list view. The taps this adapter reports come from
		// the row listener set in getChildView.
		return true;
	}

	/**
	 * Keeps the three text views of a device row in the row's tag, so rebinding a reused row skips
	 * findViewById.
	 */
	public final class ViewHolder {
		private TextView tv_name;
		private TextView tv_address;
		private TextView tv_state;
	}
}
