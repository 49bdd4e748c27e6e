/*
 * Portrait-only base activity with a toolbar top bar: it hides the window title, inflates
 * layout_top_bar_2018, makes the toolbar's back icon finish the activity and shows the subclass's
 * title in tv_header.
 */
package com.nornerel.wallet.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.module.servant.R;

public abstract class BasePortraitActivity extends BaseActivity2018 {
    @Override
    public void setBeforSetContentView() {
        super.setBeforSetContentView();
        // Window features must be requested before the content view is set, which is why this runs
        // in the pre-setContentView hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getTopbarView() {
        return R.layout.layout_top_bar_2018;
    }

    @Override
    protected void initTopBarView(View topBarView) {
        // Activity-level lookups work here because the base class adds the top bar to ll_root
        // before calling this method.
        TextView tvTitle = findViewById(R.id.tv_header);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //设置appbar滑动监听

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });
        setSupportActionBar(toolbar); //设置ToolBar为actionBar
        //设置导航图片
        toolbar.setNavigationIcon(R.drawable.button_back);
        //导航图片绑定事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置是否展示
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setText(getTitleString());
    }

    /**
     * 子类获取标题
     */
    protected abstract String getTitleString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 是否禁用topbarView的创建
     */
    @Override
    public boolean getDisableTopbarCreate() {
        return false;
    }
}
