/*
 * Inflates the subclass's layout. Once the host activity is created, it passes the root view to
 * initView, initData and initListener, in that order.
 */
package com.nornerel.wallet.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 *  直接填layout就不需要去重写创建rootView
 */
public abstract class BaseFragment2018 extends Fragment {
    private View mRootView;
    /**
     * The activity this fragment was last attached to.
     */
    Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no view was inflated, none of the init hooks run.
        if (mRootView != null) {
            initView(mRootView);
            initData(mRootView);
            initListener(mRootView);
        }
    }



    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    protected abstract void initData(View rootView);

    protected abstract void initListener(View rootView);

    public Activity getSafeActivity() {
        return mActivity;
    }
}
