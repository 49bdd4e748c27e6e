/*
 * One route path held in a non-final public static field.
 */
package com.example.test.module_commonconstrution.arouter;

public class Arouter_Ehouse_Module {
    public static class PassCode {
        public static String PasscodeFragment = "/ModuleEHouse/home/PasscodeFragment";
    }
}
