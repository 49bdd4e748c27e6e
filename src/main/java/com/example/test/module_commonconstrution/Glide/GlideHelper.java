/*
 * Lazily created singleton wrapping one Glide RequestManager bound to the application context, so
 * loads follow the application lifecycle rather than an activity's; it offers URL loads with
 * optional placeholder, center crop and error drawable.
 */
package com.example.test.module_commonconstrution.Glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.test.module_commonconstrution.Base.BaseApplication;

public class GlideHelper {

    static GlideHelper mInstence;

    private GlideHelper() {

    }

    public static GlideHelper getInstance() {
        if (mInstence == null) {
            mInstence = new GlideHelper();
        }
        return mInstence;
    }

    /**
     * Initialized when the first instance is built, so BaseApplication.onCreate must have run
     * first; otherwise the context passed to Glide is null.
     */
    private final RequestManager mGlideInstence = Glide.with(BaseApplication.getApplication());


    /**
     * 根据url地址加载图片
     */
    public void loadPicWithUrl(String url, ImageView target) {
        mGlideInstence.load(url).into(target);
    }

    /**
     * 根据url地址加载图片，加载期间使用默认图片进行占位处理
     */
    public void loadPicWithPlaceHolder(String url, ImageView target, int placeHolder) {
        // placeHolder is a drawable resource id shown until the load finishes.
        mGlideInstence.load(url).placeholder(placeHolder).into(target);
    }

    /**
     * 根据url地址加载图片，并对图片进行Center剪切
     */
    public void loadPicCenterCrop(String url, ImageView target) {
        mGlideInstence.load(url).centerCrop().into(target);
    }


    /**
     * 根据url地址加载图片, 并对图片进行Center剪切,如果没查询到图片,返回一个Error图片
     */
    public void loadPicCenterCropWithError(String url, ImageView target, Drawable error) {
        // The error drawable replaces the image when the load fails.
        mGlideInstence.load(url).centerCrop().error(error).into(target);
    }
}
