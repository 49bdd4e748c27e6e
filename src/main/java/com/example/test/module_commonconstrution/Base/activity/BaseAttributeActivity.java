/*
 * Applies window and orientation settings in onCreate according to five public boolean flags, each
 * checked on its own after super.onCreate returns. Subclasses change a setting by assigning the
 * flag before onCreate runs, for example in a field initializer or in BaseQuickWorkActivity's
 * doBeforSuperOncreat hook.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.example.test.module_commonconstrution.R;

public class BaseAttributeActivity extends BaseActivity {

    public boolean isOrientationPortait = true;//是否竖屏
    public boolean isHideTitleBar = true;//隐藏标题栏
    public boolean isFullScreen = false;//全屏化
    public boolean isNoactionBar = true;//无ActionBar
    public boolean isTranscatTop = false;//状态栏透明化

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flags are read only here, so changing them after onCreate has no effect.
        super.onCreate(savedInstanceState);
        if(isOrientationPortait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(isHideTitleBar){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if(isFullScreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if(isNoactionBar){
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        }
        if(isTranscatTop){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


}
