/*
 * Gives AgreementActivity the title string and the page name privacy.html to load.
 */
package com.nornerel.activity;

import com.module.servant.R;

/**
 * 隐私保护政策：显示应用内置的隐私政策页面
 */
public class PrivacyAgreementActivity extends AgreementActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_privacy);
    }

    @Override
    protected String getPage() {
        return "privacy.html";
    }
}
