/*
 * Adds each activity to the ActivityUtils singleton in onCreate and removes it in onDestroy,
 * pairing the two calls across the activity's lifecycle.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nornerel.utils.ActivityUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses that override onDestroy must call super, or this removal is skipped.
        ActivityUtils.getInstance().removeActivity(this);
    }
}
