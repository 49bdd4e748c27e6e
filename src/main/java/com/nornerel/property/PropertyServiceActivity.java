/*
 * Shows a web page whose address arrives in the launching intent inside a WebView, switching
 * between a loading view, an error view and the page itself. onCreate reads the address and the
 * title, then init wires the views and the WebView clients, and initData starts the load. That
 * order matters because initData uses the views that init looks up. mLoadError is shared between
 * the WebViewClient callbacks: onReceivedError sets it, and onPageFinished reads and clears it to
 * choose which view to show. Retry clicks on the error view go back through initData, and activity
 * results are passed to the upload chrome client.
 */
package com.nornerel.property;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.UploadWebChromeClient;
import com.nornerel.utils.Utils;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;

public class PropertyServiceActivity extends SwipeBackActivity implements ErrorView.OnErrorClickListener {

    private String mTitle;
    // 网址
    private String mUrl;

    private LoadingView mLoadingView;
    private ErrorView mErrorView;
    private WebView mWebView;

    /**
     * Set by onReceivedError and read in onPageFinished to choose between the error view and the
     * page. It is cleared after each finished page and before each new load, so one failure does
     * not carry over to a later retry.
     */
    private boolean mLoadError = false;
    private UploadWebChromeClient mUploadWebChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_service);
        mUrl = getIntent().getStringExtra("key_html_url");
        // Only a non-empty address gets the appId parameter. It is appended with '&' as a further
        // query parameter, so a?x=1 becomes a?x=1&appId= followed by the abbreviation string.
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl += "&appId=" + Utils.getString(R.string.app_name_abbreviation);
        }
        mTitle = getIntent().getStringExtra("key_html_title");
        inintTitleBar();
        init();
        initData();
    }

    private void inintTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        // Falls back to the default property title when the extra is missing or empty.
        if (mTitle != null && !mTitle.equals("")) {
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setText(R.string.title_property);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void init() {
        mLoadingView = (LoadingView) findViewById(R.id.id_loading);
        mErrorView = (ErrorView) findViewById(R.id.id_error);
        mWebView = (WebView) findViewById(R.id.webView);

        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(getResources().getString(R.string.error_failed), getResources().getString(R.string.info_retry));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            /***
             * 网页加载失败
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("HTML", "onReceivedError " + errorCode + "," + description + "," + failingUrl);
                mLoadError = true;
            }

            /***
             * 网页加载完成
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("HTML", "onPageFinished " + url);
                // Both branches hide the loading view; the flag only decides whether the error
                // view covers the page.
                if (mLoadError) {
                    mLoadingView.hide();
                    mErrorView.show();
                } else {
                    mLoadingView.hide();
                    mErrorView.hide();
                }
                mLoadError = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //拒绝无效的证书
            }
        });

        mUploadWebChromeClient = new UploadWebChromeClient(this, "选择图片", "image/*");
        mWebView.setWebChromeClient(mUploadWebChromeClient);

    }

    private void initData() {
        // Without a network no load is attempted and the error view is shown at once; a retry from
        // the error view runs this check again.
        if (!Utils.isNetworkConnected(this)) {
            mLoadingView.hide();
            mErrorView.show();
        } else {
            mLoadingView.show();
            mErrorView.hide();
            mLoadError = false;
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Both error-view callbacks retry the same way, by running initData again.
     */
    @Override
    public void onEmpty() {
        initData();
    }

    @Override
    public void onNetworkError() {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources when the activity goes away; the null
        // check covers the case where init never ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private boolean checkAccountType() {
        if (CacheUtils.isEnterpriseAccount()) {
            ErrorUtils.showToastLong(this, R.string.error_enterprise_account);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on whatever its request code, so the upload client receives the
        // outcome of the picker it serves.
        mUploadWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
