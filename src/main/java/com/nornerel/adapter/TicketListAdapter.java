/*
 * Fills a list view with one row per ticket item, showing its subject, its address and a time
 * string built from its modify value by Utils.convertTime. Rows are recycled through a holder
 * stored as the view's tag, so the three text views are looked up once per inflated row.
 */
package com.nornerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.data.RetTicket;
import com.nornerel.utils.Utils;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<RetTicket.TicketItem> mList;

	public TicketListAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置列表
	 */
	public void setList(List<RetTicket.TicketItem> mList) {
		// Keeps the reference only, so the list view shows the new rows after the caller calls
		// notifyDataSetChanged.
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// Zero rows while no list is set, so getView is never reached with a null list.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.layout_list_item_ticket, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_ticket_name);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_ticket_addr);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_ticket_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RetTicket.TicketItem item = mList.get(position);
		// A null entry leaves the holder's views showing whatever the recycled row last held.
		if (item != null) {
			holder.tv_name.setText(item.getSubject());
			holder.tv_addr.setText(item.getAddress());
			holder.tv_time.setText(Utils.convertTime(item.getModify()));
		}
		return convertView;
	}

	public final class ViewHolder {
		private TextView tv_name;
		private TextView tv_addr;
		private TextView tv_time;
	}

}
