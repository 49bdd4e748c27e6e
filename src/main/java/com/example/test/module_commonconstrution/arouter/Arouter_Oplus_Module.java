/*
 * Route paths for the /ModuleOPlus wallet and personal screens, held in non-final public static
 * fields whose values duplicate ArouterPathConst.Module_OPlus.
 */
package com.example.test.module_commonconstrution.arouter;

public class Arouter_Oplus_Module {

    public static class Wallet {
        public static String MyAccountActivity = "/ModuleOPlus/wallet/MyAccountActivity";
        public static String WalletCollectionActivity = "/ModuleOPlus/wallet/WalletCollectionActivity";
    }

    public static class Persoanl {
        public static String PersoanlFragment = "/ModuleOPlus/home/PersonalFragment";
    }
}
