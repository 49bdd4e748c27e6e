/*
 * Bridges a WebView file input to the system content picker: onShowFileChooser stores the page's
 * callback and starts the chooser, and onActivityResult hands back at most one chosen Uri and
 * clears the callback. The page's own accept types are not read; the type given at construction is
 * always used.
 */
package com.nornerel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件：页面的文件选择框打开系统的文件选择界面，选中的文件交回页面。
 * 所在 Activity 的 onActivityResult 要转给本类的 onActivityResult。
 */
public class UploadWebChromeClient extends WebChromeClient {
    private static final int REQUEST_CODE_FILE_CHOOSER = 759;

    private Activity mActivity;
    private String mTitle; //选择界面的标题
    private String mAcceptType; //文件类型，如 image/*
    private ValueCallback<Uri[]> mFilePathCallback; //等待结果的页面回调

    public UploadWebChromeClient(Activity activity, String title, String acceptType) {
        mActivity = activity;
        mTitle = title;
        mAcceptType = acceptType;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mAcceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, mTitle), REQUEST_CODE_FILE_CHOOSER);
        // Returning true tells the WebView the chooser is handled here and its callback will be
        // answered later.
        return true;
    }

    /**
     * 把选择结果交回页面；取消或没有选中文件时交回 null，页面才能再次选择
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        // Cleared so a later result with the same request code cannot answer the page a second
        // time.
        mFilePathCallback = null;
    }
}
