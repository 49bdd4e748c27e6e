/*
 * Shows a page from the H5 server in a WebView under a title bar whose back button closes the
 * screen. The URL is the SERVER_H5 base plus getPage, and a subclass can override getPageTitle and
 * getPage to show another document the same way.
 */
package com.nornerel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.data.ConfigUtilsBean;

/**
 * 用户服务协议：显示应用内置的协议页面
 */
public class AgreementActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.webView)).loadUrl(new ConfigUtilsBean().getSERVER_H5() + getPage());
    }

    protected String getPageTitle() {
        return getString(R.string.title_agreement);
    }

    /**
     * Relative to the H5 server base, so the loaded URL is that base followed by "agreement.html".
     */
    protected String getPage() {
        return "agreement.html";
    }
}
