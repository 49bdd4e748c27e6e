/*
 * Gives the base activity a layout, a title and an empty listener hook, and in initView puts a new
 * CollectionRecordFragment into fl_container, which does all of the list work.
 */
package com.nornerel.wallet;

import android.view.ViewGroup;

import com.module.servant.R;
import com.nornerel.wallet.base.BasePortraitActivity;
import com.nornerel.wallet.fragment.CollectionRecordFragment;

/**
 * 收款记录：承载 CollectionRecordFragment
 */
public class CollectionRecordActivity extends BasePortraitActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_collection_record;
    }

    @Override
    protected void initView(ViewGroup container) {
        // replace removes any fragment already in fl_container before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new CollectionRecordFragment())
                .commit();
    }

    @Override
    protected void initListener(ViewGroup container) {
    }

    @Override
    protected String getTitleString() {
        return "收款记录";
    }
}
