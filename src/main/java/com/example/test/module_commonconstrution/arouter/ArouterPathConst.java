/*
 * Groups route path strings as constants in nested interfaces, one per module, with deeper
 * interfaces for feature areas. Every field of an interface is implicitly public static final, so
 * each path is a compile-time constant that callers reference as, for example,
 * ArouterPathConst.Module_Olde_Oplus_Qwy.Workform.ChangeSignatureActivity. Several values are
 * repeated verbatim in the Arouter_* classes of this package, so a changed path has to be changed
 * in both places.
 */
package com.example.test.module_commonconstrution.arouter;

public interface ArouterPathConst {
    /**
     * Paths here begin with /moduleOldOplus; login, home and register sit directly on the module
     * interface, yet their paths still use a workform segment.
     */
    interface Module_Olde_Oplus_Qwy {
        String LoginActivity = "/moduleOldOplus/workform/LoginActivity";
        String HomeActivity = "/moduleOldOplus/workform/HomeActivity";
        String RegisterActivity = "/moduleOldOplus/workform/RegisterActivity";

        interface property {
            String PropertyServiceActivity = "/moduleOldOplus/property/PropertyServiceActivity";
        }

        /**
         * Paths compare as case-sensitive strings, and these use Workform while the entries above
         * use workform, so the two spellings are distinct values.
         */
        interface Workform {
            String ChangeSignatureActivity = "/moduleOldOplus/Workform/ChangeSignatureActivity";
            String MyRedFlowerActivity="/moduleOldOplus/Workform/MyRedFlowerActivity";
        }
    }

    interface Module_Newe_Oplus_Qwy {
        String workListActivity = "/moduleNewOplus/workList/workListActivity";
        String PersonalInfoActivity = "/moduleNewOplus/personal/PersonalInfoActivity";

        interface Guide {
            String GuideActivity = "/moduleNewOplus/Gudie/GuideActivity";
        }

        /**
         * Interface nesting need not follow the path: Home.Mine's path runs under
         * WorkList/Home/Mine.
         */
        interface Home {
            interface Mine {
                String MineIncomeActivity = "/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity";
            }
        }

        interface WorkList {
            String WorkListHallActivity = "/moduleNewOplus/WorkList/WorkListHallActivity";
        }
    }

    interface Module_Cordova_Plugs {
        interface webView {
            String CordovaWebActivity = "/ModuleCordovaPlugs/webView/CordovaWebActivity";
        }
    }

    interface Module_Ehouse {
        /**
         * The same value also appears in Arouter_Ehouse_Module.PassCode.
         */
        interface Passcode {
            String PasscodeFragment = "/ModuleEHouse/home/PasscodeFragment";
        }
    }

    interface Module_OPlus {
        interface Personal {
            String PersonalFragment = "/ModuleOPlus/home/PersonalFragment";
        }

        interface Wallet {
            String MyAccountActivity = "/ModuleOPlus/wallet/MyAccountActivity";
            String WalletCollectionActivity = "/ModuleOPlus/wallet/WalletCollectionActivity";
        }

    }

    interface App_Smwy_Qwy {
        String LoginActivity_Smwy = "/appSmwy/login/LoginActivity_Smwy";
        String HomeActivity_Smwy = "/appSmwy/home/HomeActivity_Smwy";
        String ForgotPwdActivitySmwy = "/appSmwy/login/ForgotPwdActivitySmwy";
        String RegisteActivity_smwy = "/appSmwy/login/RegisteActivity_smwy";
        String PersonalInfoActivity_Smwy = "/appSmwy/person/PersonalInfoActivity_Smwy";
        String QrCodeScanActivity = "/appSmwy/home/QrCodeScanActivity";

        interface Message {
            String MessageActivity_Smwy = "/appSmwy/Message/MessageActivity_Smwy";
        }

        interface Person {
            String ChangeSignatureActivity_Smwy = "/appSmwy/Person/ChangeSignatureActivity_Smwy";
        }

        interface myFlower {
            String MyRedFlowerActivity_Smwy = "/appSmwy/myFlower/MyRedFlowerActivity_Smwy";
        }

        interface WorkList {
            String WorkListHallActivity_Smwy = "/appSmwy/WorkList/WorkListHallActivity_Smwy";
        }
    }
}
