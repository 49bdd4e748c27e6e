/*
 * Template activity whose onCreate runs a pre-super hook, the inherited window setup, the subclass
 * layout, then view, data and listener setup in that order.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseQuickWorkActivity extends BaseMethodActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so overrides can set the BaseAttributeActivity flags in time.
        doBeforSuperOncreat();
        super.onCreate(savedInstanceState);
        setContentView(getLayouRes());
        initView(savedInstanceState);
        initData();
        initListener();
    }

    public void doBeforSuperOncreat(){
    }

    protected abstract int getLayouRes();
    protected abstract void initView(Bundle savedInstanceState);
    protected abstract void initData();
    protected abstract void initListener();
}
