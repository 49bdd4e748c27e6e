/*
 * Builds every screen from one vertical frame. onCreate registers the activity with ActivityUtils,
 * applies the theme, runs a pre-layout hook and sets a layout holding ll_root. It then appends an
 * optional top bar and the subclass's content layout, and finally calls the init hooks. Subclasses
 * supply the layouts and setup through abstract methods. The class also reports resume and pause
 * to StatUtils and pins resources to the default configuration.
 */
package com.nornerel.wallet.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.module.servant.R;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.StatUtils;

public abstract class BaseActivity2018 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        setTheme(R.style.AppBaseTheme);
        setBeforSetContentView();
        setContentView(R.layout.activity_only_linear_layout);

        // The hooks receive the window's content container, so subclasses can find views in both
        // the top bar and the content layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
        if (!getDisableTopbarCreate()) {   //没有禁用topbar
            View topBarView = View.inflate(this, getTopbarView(), null);
            llRoot.addView(topBarView);
            initTopBarView(topBarView);
        }

        // Content is added after the top bar, so it sits below it in ll_root.
        View contentView = View.inflate(this, getLayoutRes(), null);
        llRoot.addView(contentView);

        initView(rootView);
        initData(rootView);
        initListener(rootView);
    }

    /**
     * 用于在setContentView之前的调用
     */
    public void setBeforSetContentView() {}

    protected abstract boolean getDisableTopbarCreate();

    protected abstract void initTopBarView(View topBarView);

    protected abstract int getTopbarView();

    protected abstract int getLayoutRes();

    protected abstract void initListener(ViewGroup rootView);

    protected abstract void initView(ViewGroup rootView);

    private void initData(ViewGroup rootView) {}


    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.onPause(this);
    }

    /**
     * 重写getResources()，使用默认配置，禁止适配。
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, so system settings such as font
        // scale are overridden each time resources are read.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    public void startActivity(Activity targetActivity) {
        // Only the class of the passed instance is used, and a new instance of that class is
        // launched.
        startActivity(new Intent(this,targetActivity.getClass()));
    }
}
