/*
 * Gives each list row an itemType that the multi-type adapter reads through MultiItemEntity to
 * choose a layout, plus free text in dataString.
 */
package com.nornerel.wallet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description : 交易记录列表的一行。itemType 1 为月份标题行，0 为明细行。
 */
public class TransactionRecordBean implements MultiItemEntity {
    /**
     * An unset itemType is 0, a detail row.
     */
    private int itemType;
    private String dataString;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
