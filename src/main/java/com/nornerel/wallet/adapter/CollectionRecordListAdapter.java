/*
 * Shows a list of collection records as two kinds of row: month headers showing the year-month,
 * and detail rows showing amount, name and a creation time with the year left out.
 */
package com.nornerel.wallet.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.servant.R;
import com.nornerel.wallet.bean.CollectionRecordBean;
import com.nornerel.wallet.util.WalletUtils;

import java.util.List;

public class CollectionRecordListAdapter  extends BaseMultiItemQuickAdapter<CollectionRecordBean, BaseViewHolder> {
    public CollectionRecordListAdapter(List<CollectionRecordBean> data) {
        super(data);
        // 0: detail row, 1: month header row
        addItemType(0, R.layout.item_transaction_record_detail);
        addItemType(1, R.layout.item_transaction_record_date);
    }

    @Override protected void convert(BaseViewHolder helper, CollectionRecordBean item) {
        // Types other than 0 and 1 fall through the switch and bind nothing.
        switch (item.getItemType()) {
            case 0:
                TextView tvOrderTime = helper.getView(R.id.tv_order_time);
                TextView tvOrderName = helper.getView(R.id.tv_order_name);
                TextView tvOrderAmount = helper.getView(R.id.tv_order_amount);

                tvOrderAmount.setText(item.getAmount());
                tvOrderName.setText(item.getOrderName());
                // The raw creation time is converted by WalletUtils.transferToDateWithoutYear
                // before display, so the shown date leaves out the year.
                tvOrderTime.setText(WalletUtils.transferToDateWithoutYear(item.getCreateTime()));
                break;
            case 1:
                helper.setText(R.id.tv_date, item.getYearMonth());
                break;
        }
    }
}
