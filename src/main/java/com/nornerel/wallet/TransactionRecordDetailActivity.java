/*
 * Shows one collection record as four title and value rows: status, collection time, order number
 * and remark. The overridden hooks give the layout id and the title, and initView reads the record
 * from the launch intent and adds one inflated row per field to the container in that order.
 */
package com.nornerel.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.utils.IntentUtils;
import com.nornerel.wallet.base.BasePortraitActivity;
import com.nornerel.wallet.bean.CollectionRecordBean;
import com.nornerel.wallet.util.WalletUtils;

public class TransactionRecordDetailActivity extends BasePortraitActivity{

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_transaction_record_detail;
    }

    @Override
    protected void initView(ViewGroup container) {
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_container);
        // The record arrives serialized under KEY_COLLECTION_RECORD, and each row reads one of its
        // getters directly.
        CollectionRecordBean record = (CollectionRecordBean) getIntent().getSerializableExtra(IntentUtils.KEY_COLLECTION_RECORD);
        View statusRow = generateDetailView("当前状态", record.getStatus());
        // The creation time is formatted by WalletUtils.transferToTime before it is shown.
        View timeRow = generateDetailView("收款时间", WalletUtils.transferToTime(record.getCreateTime()));
        View orderNoRow = generateDetailView("交易单号", record.getOrderNo());
        View remarkRow = generateDetailView("备注", record.getRemark());

        content.addView(statusRow);
        content.addView(timeRow);
        content.addView(orderNoRow);
        content.addView(remarkRow);
    }

    private View generateDetailView(String title, String detail) {
        // Inflated without a parent, so each call returns a separate row that the caller attaches
        // with addView.
        View v = View.inflate(this, R.layout.layout_transaction_info_detail, null);
        TextView titleTextView = (TextView) v.findViewById(R.id.tv_title);
        TextView infoTextView = (TextView) v.findViewById(R.id.tv_info);
        titleTextView.setText(title);
        infoTextView.setText(detail);
        return v;
    }

    @Override
    protected void initListener(ViewGroup container) {
    }

    @Override
    protected String getTitleString() {
        return "账单详情";
    }
}
