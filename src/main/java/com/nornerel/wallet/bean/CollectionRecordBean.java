/*
 * Its order fields match OrderListBean.DataBean.PayOrderMainsBean one for one, plus yearMonth for
 * grouping. Every value is a String kept as received, so amount and createTime carry no parsing or
 * format rules here. TransactionRecordBean is not Serializable, so itemType and dataString are not
 * written when this bean is serialized, and a copy read back has itemType 0 and a null dataString.
 */
package com.nornerel.wallet.bean;

import java.io.Serializable;

/**
 * Description : 收款记录列表的一行（月份标题行或一笔订单）。It extends TransactionRecordBean, so a
 * row of the collection list can be read as a transaction record. Serializable: an order row
 * travels to the detail page in an extra.
 */
public class CollectionRecordBean extends TransactionRecordBean implements Serializable {
    private String yearMonth;
    private String amount;
    private String createTime;
    private String remark;
    private String orderName;
    private String orderNo;
    /**
     * status is a raw string; no values are checked here.
     */
    private String status;
    private String payOrderNo;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
