/*
 * Adds a fragment-adding helper to the activity base chain.
 */
package com.example.test.module_commonconstrution.Base.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseMethodActivity extends BaseAttributeActivity{

    public void addFragment(int contaninerViewId,Fragment fragment){
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(contaninerViewId,fragment);
        // commitAllowingStateLoss lets the add run even after state is saved, though it can be
        // lost on restore.
        mTransaction.commitAllowingStateLoss();
    }
}
