/*
 * Template fragment that inflates the subclass layout, keeps the inflated root view, and once the
 * host activity is created calls view, data and listener initialization in that order, each given
 * the root view and saved state.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public abstract class BaseWorkFragment extends BaseMethodFragment {

    View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stored here because onActivityCreated, which runs later, receives no view.
        mRootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(mRootView, savedInstanceState);
        initData(mRootView, savedInstanceState);
        initListener(mRootView, savedInstanceState);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initData(View rootView, Bundle savedInstanceState);

    protected abstract void initListener(View rootView, Bundle savedInstanceState);
}
