/*
 * Shows a frame animation from the view_loading layout while loading: show makes the view visible
 * and starts the animation, and hide stops it and takes the view out of layout.
 */
package com.nornerel.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.servant.R;

/**
 * 加载中页面：逐帧动画加提示文字
 */
public class LoadingView extends LinearLayout {

    private AnimationDrawable mAnimation;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        ImageView iv = (ImageView) findViewById(R.id.iv_loading);
        // The iv_loading image must carry an animation-list drawable, or this cast fails at
        // construction.
        mAnimation = (AnimationDrawable) iv.getDrawable();
    }

    public void show() {
        setVisibility(VISIBLE);
        mAnimation.start();
    }

    public void hide() {
        mAnimation.stop();
        setVisibility(GONE);
    }
}
