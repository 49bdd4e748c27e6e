/*
 * Shows transaction records as date header rows and detail rows, writing each record's date string
 * into tv_date for both kinds. Binding a detail row installs the adapter's item-click listener,
 * which sends the clicked detail record to TransactionRecordDetailActivity.
 */
package com.nornerel.wallet.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.servant.R;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.wallet.TransactionRecordDetailActivity;
import com.nornerel.wallet.bean.CollectionRecordBean;
import com.nornerel.wallet.bean.TransactionRecordBean;

import java.util.List;

public class TransactionRecordListAdapter extends BaseMultiItemQuickAdapter<TransactionRecordBean, BaseViewHolder> {
    private static final String TAG = "TransactionRecordListAd";
    /**
     * The raw List is handed to the library as the data set, and its elements are read back as
     * TransactionRecordBean.
     */
    public TransactionRecordListAdapter(List data) {
        super(data);
        // 1: date header row, 0: detail row
        addItemType(1, R.layout.item_transaction_record_date);
        addItemType(0, R.layout.item_transaction_record_detail);
    }

    @Override protected void convert(BaseViewHolder helper, TransactionRecordBean item) {
        switch (item.getItemType()) {
            case 0:
                // Both branches log which row type is being bound, under the class tag.
                LogUtils.d(TAG,"convert TYPE_ACCOUNT");
                helper.setText(R.id.tv_date,item.getDataString());

                // The listener belongs to the whole adapter, so each detail-row bind replaces it.
                // Once set, a click on a detail row opens TransactionRecordDetailActivity with that
                // record; date header rows open nothing.
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the adapter's data, so the type check reads the clicked
                        // record itself, not the row whose bind installed the listener.
                        if (getItem(position).getItemType() == 0) {
                            Intent intent = new Intent(mContext, TransactionRecordDetailActivity.class);
                            // The record is stored under IntentUtils.KEY_COLLECTION_RECORD, and
                            // the detail screen has to read it with the same key.
                            intent.putExtra(IntentUtils.KEY_COLLECTION_RECORD, (CollectionRecordBean) getItem(position));
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                LogUtils.d(TAG,"convert TYPE_DATE");
                helper.setText(R.id.tv_date, item.getDataString());
                break;
        }
    }
}
