/*
 * Shows one row per pay item with its description and an editable price, and writes each edit
 * straight back into the item objects held in the list. Each inflated row carries a holder with
 * its own text watcher, and getView points that watcher at the row's current position before
 * filling the views, so both typing and refills land on the matching item. Because setList keeps
 * the caller's list reference, the caller reads edited prices from the list it passed in.
 */
package com.nornerel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.data.RetSubscribePayItems;

import java.util.List;

public class SubscribePayItemsListAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private List<RetSubscribePayItems.PayItmeInfo> mList;

	public SubscribePayItemsListAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置列表
	 */
	public void setList(List<RetSubscribePayItems.PayItmeInfo> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// Zero rows until a list is set, so the list view never asks getView for a row while mList
		// is null.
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
					R.layout.layout_list_item_pay_items, null);
			holder = new ViewHolder();
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_price_name);
			holder.et_price = (EditText) convertView.findViewById(R.id.et_price);
			// The watcher is attached only when a row is first inflated, and recycled rows reuse
			// it, so a row never has more than one listener.
			holder.mTextWatcher = new userTextWatcher();
			holder.et_price.addTextChangedListener(holder.mTextWatcher);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Must run before setText below, because setText fires afterTextChanged, which stores the
		// shown text into the item at mPosition. For example, if a row is recycled from position 0
		// to position 5, skipping this would copy item 5's price into item 0.
		holder.mTextWatcher.setPosition(position);
		RetSubscribePayItems.PayItmeInfo info = mList.get(position);
		if (info != null) {
			holder.tv_desc.setText(info.getPayDesc());
			holder.et_price.setText(info.getPrice());
		}
		return convertView;
	}

	/**
	 * 输入框内容变化时，写回对应位置的价格；空输入记为"0"
	 */
	public class userTextWatcher implements TextWatcher {
		private int mPosition = 0;

		public void setPosition(int i) {
			mPosition = i;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mList.get(mPosition) != null) {
				if (s.toString().trim().equals("")) {
					mList.get(mPosition).setPrice("0");
				} else {
					// Stores the trimmed text, so an input of " 12.5 " is saved as "12.5".
					mList.get(mPosition).setPrice(s.toString().trim());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	public final class ViewHolder {
		private TextView tv_desc;
		private EditText et_price;
		private userTextWatcher mTextWatcher;
	}

}
