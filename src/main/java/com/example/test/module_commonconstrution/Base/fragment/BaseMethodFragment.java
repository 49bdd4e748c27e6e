/*
 * Caches the host context as an AppCompatActivity when the fragment attaches and returns it from
 * getSafeActivity.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseMethodFragment extends BaseAttributeFragment {

    public AppCompatActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    /**
     * Null before the first onAttach; nothing here clears it on detach.
     */
    public AppCompatActivity getSafeActivity() {
        return mActivity;
    }
}
