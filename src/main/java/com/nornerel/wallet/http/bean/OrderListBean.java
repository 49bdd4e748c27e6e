/*
 * Maps the collection-record answer: the inherited code and message report the outcome, and data
 * is a list of months, each naming its yearMonth and holding that month's orders in payOrderMains.
 * With Gson's default mapping, each field reads the JSON key of the same name, so renaming a field
 * leaves it null without any error. Unlike the wallet-info bean, none of these classes is
 * Serializable, so they cannot go into an extra as they are.
 */
package com.nornerel.wallet.http.bean;

import java.util.List;

/**
 * Description : 收款记录（Gson 映射解密后的应答）：按月分组，每月若干笔订单。
 */
public class OrderListBean extends WalletCommonBean {
    /**
     * Null when the answer has no data key; an empty list means there are no months.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String yearMonth;
        /**
         * Each order also has its own yearMonth field, so an order can be placed in its month
         * without the enclosing DataBean.
         */
        private List<PayOrderMainsBean> payOrderMains;

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public List<PayOrderMainsBean> getPayOrderMains() {
            return payOrderMains;
        }

        public void setPayOrderMains(List<PayOrderMainsBean> payOrderMains) {
            this.payOrderMains = payOrderMains;
        }

        /**
         * Fields match CollectionRecordBean's order fields name for name, all kept as strings.
         */
        public static class PayOrderMainsBean {
            /**
             * amount is text as sent, so no rounding or currency rule applies here.
             */
            private String amount;
            private String createTime;
            private String remark;
            private String orderName;
            private String orderNo;
            private String yearMonth;
            private String status;
            private String payOrderNo;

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

            public String getYearMonth() {
                return yearMonth;
            }

            public void setYearMonth(String yearMonth) {
                this.yearMonth = yearMonth;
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
    }
}
