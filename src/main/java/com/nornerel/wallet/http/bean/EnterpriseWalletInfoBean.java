/*
 * Maps the wallet-info answer: the inherited code tells whether it succeeded, and data holds the
 * wallet itself, whose companyWalletName MyAccountActivity shows.
 */
package com.nornerel.wallet.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 企业钱包信息。Serializable: DataBean travels in an extra
 * (key_enterprise_wallet_info).
 */
public class EnterpriseWalletInfoBean extends WalletCommonBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible class changes,
     * instead of relying on a computed one.
     */
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every object reachable from DataBean is serialized with it, so the receiveBusiness elements
     * must be Serializable too, which is why ReceiveBusinessBean implements it; the list instance
     * itself must also be a serializable List.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * isOpen and isShowRed are strings, not booleans, and nothing here interprets them.
         */
        private String isOpen;
        /**
         * 启用时间（毫秒）
         */
        private long activeTime;
        private String companyWalletName;
        private String receiverName;
        private String isShowRed;
        /**
         * Names of the collection projects; each entry carries only businessName.
         */
        private List<ReceiveBusinessBean> receiveBusiness;

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public String getCompanyWalletName() {
            return companyWalletName;
        }

        public void setCompanyWalletName(String companyWalletName) {
            this.companyWalletName = companyWalletName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getIsShowRed() {
            return isShowRed;
        }

        public void setIsShowRed(String isShowRed) {
            this.isShowRed = isShowRed;
        }

        public List<ReceiveBusinessBean> getReceiveBusiness() {
            return receiveBusiness;
        }

        public void setReceiveBusiness(List<ReceiveBusinessBean> receiveBusiness) {
            this.receiveBusiness = receiveBusiness;
        }

        /**
         * 收款业务（项目）
         */
        public static class ReceiveBusinessBean implements Serializable {
            /**
             * Same fixed-UID rule as the outer classes.
             */
            private static final long serialVersionUID = 1L;
            private String businessName;

            public String getBusinessName() {
                return businessName;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }
        }
    }
}
