/*
 * Route paths for the /moduleOldOplus screens, grouped into Workfrom and Property classes and held
 * in public static fields that are not final, so they can be reassigned at runtime. The values
 * duplicate ArouterPathConst.Module_Olde_Oplus_Qwy.
 */
package com.example.test.module_commonconstrution.arouter;

public class Arouter_Old_Qwy_Module_Path {

    public static class Workfrom {
        public static String LoginActivity = "/moduleOldOplus/workform/LoginActivity";
        public static String HomeActivity = "/moduleOldOplus/workform/HomeActivity";
        public static String RegisterActivity = "/moduleOldOplus/workform/RegisterActivity";
        public static String ChangeSignatureActivity = "/moduleOldOplus/Workform/ChangeSignatureActivity";
        public static String MyRedFlowerActivity="/moduleOldOplus/Workform/MyRedFlowerActivity";
    }

    public static class Property {
        public static String PropertyServiceActivity = "/moduleOldOplus/property/PropertyServiceActivity";
    }

}
