/*
 * Loads the list of enterprises for the CODE extra, shows it sorted by first letter with a letter
 * side bar, and returns the tapped entry to the caller. onCreate wires the views and listeners,
 * then calls getEnterprise. getEnterprise hides the list, shows the loading view and posts the
 * request. Its callback either fills the SortBaseAdapter and the side bar, or shows the error
 * view, whose listener calls getEnterprise again. The adapter is the shared state: the side bar
 * scrolls it by letter, and onItemClick reads the chosen entry from it by position.
 */
package com.nornerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.sortlistview.SortBaseAdapter;
import com.custom.view.sortlistview.SortSideBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.RetEnterprise;
import com.nornerel.http.callback.EnterpriseCallback;
import com.nornerel.http.present.EnterprisePresent;
import com.nornerel.utils.Utils;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;

import java.util.List;

/**
 * 选择工作单位（不按名称搜索的项目）：按 CODE 对应的身份取企业或服务商列表，按首字母排序显示，
 * 选中后以结果码 1 返回 ENTERPRISE。页面与 SearchCompanyActivity 共用布局，不显示搜索框。
 */
public class ChooseCompanyActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SortSideBar mSortSideBar;
    private TextView mSideBarDialog;

    private View vContainer;
    private LoadingView mLoadingView;
    private ErrorView mErrorView;

    private SortBaseAdapter mAdapter;

    private EnterprisePresent mEnterprisePresent;

    /**
     * Identity code read once from the launching intent. It is passed to EnterprisePresent.getUrl
     * on every load, retries included, and may be null when the extra is missing.
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);

        mCode = getIntent().getStringExtra("CODE");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnLeft = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("\u5de5\u4f5c\u5355\u4f4d");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout it shares carries a search box; hiding it leaves only the list and the side
        // bar.
        findViewById(R.id.et_search).setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.list_company);
        mSortSideBar = (SortSideBar) findViewById(R.id.sidebar);
        mSideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);
        vContainer = findViewById(R.id.id_container);
        mLoadingView = (LoadingView) findViewById(R.id.id_loading);
        mErrorView = (ErrorView) findViewById(R.id.id_error);

        // Adapter and click listener must be in place before the getEnterprise call at the end of
        // onCreate, because the request callback fills this adapter.
        mAdapter = new SortBaseAdapter(this, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mEnterprisePresent = new EnterprisePresent();

        // While a finger is on the side bar, the touched letter is shown in the overlay and the
        // list jumps to it. Lifting the finger only hides the overlay and keeps the scroll
        // position.
        mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
            @Override
            public void onTouchingChanged(String s, boolean isTouched) {
                if (isTouched) {
                    mSideBarDialog.setVisibility(View.VISIBLE);
                    mSideBarDialog.setText(s);
                    mAdapter.scrollToLetter(s);
                } else {
                    mSideBarDialog.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The network-error and empty states both retry the same request, so an empty reply can be
        // reloaded as well.
        mErrorView.setOnErrorClickListener(new ErrorView.OnErrorClickListener() {
            @Override
            public void onNetworkError() {
                getEnterprise();
            }

            @Override
            public void onEmpty() {
                getEnterprise();
            }
        });

        getEnterprise();
    }

    /**
     * Every call first resets the screen to the loading state: list container gone and error
     * hidden. The request is tagged with this activity, so OkGo can cancel it by that tag.
     */
    private void getEnterprise() {
        vContainer.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
        OkGo.<RetEnterprise>post(mEnterprisePresent.getUrl(mCode))
                .tag(this)
                .params(mEnterprisePresent.setParams())
                .execute(new EnterpriseCallback(this) {
                    @Override
                    public void onSuccess(Response<RetEnterprise> response) {
                        super.onSuccess(response);
                        // The loading view is hidden on every success branch, whatever the code.
                        mLoadingView.hide();
                        RetEnterprise ret = response.body();
                        // Only code 000 counts as success. Example: a 000 reply with three entries
                        // makes the container visible, fills the adapter, scrolls to the top and
                        // hands the side bar the letters the adapter collected. A 000 reply whose
                        // list is null or empty shows the empty hint instead.
                        if (ret.getCode().equals("000")) {
                            List<RetEnterprise.EnterpriseInfo> list = ret.getList();
                            if (list != null && !list.isEmpty()) {
                                vContainer.setVisibility(View.VISIBLE);
                                mAdapter.setList(list);
                                // Goes back to the first row so that a reload does not keep an old
                                // scroll position.
                                mListView.setSelection(0);
                                mSortSideBar.setLetters(mAdapter.getLetters());
                            } else {
                                mErrorView.showError(getString(R.string.search_empty_hint));
                            }
                        } else if (Utils.checkVersionUpdate(ChooseCompanyActivity.this, ret)) {

                        } else if ("10000".equals(ret.getCode())) {

                        } else {
                            // Reached only when the code is not 000, checkVersionUpdate returned
                            // false and the code is not 10000. In those two earlier branches the
                            // page shows neither the list nor an error.
                            mErrorView.showError(getString(R.string.error_company), getString(R.string.info_retry));
                        }
                    }

                    @Override
                    public void onError(Response<RetEnterprise> response) {
                        super.onError(response);
                        mLoadingView.hide();
                        // Failure of the request itself: the failure text is shown with the retry
                        // hint.
                        mErrorView.showError(getString(R.string.error_failed), getString(R.string.info_retry));
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen EnterpriseInfo goes back as the ENTERPRISE extra with result code 1, so the
        // caller has to test for 1 rather than RESULT_OK.
        Intent data = new Intent();
        data.putExtra("ENTERPRISE", (RetEnterprise.EnterpriseInfo) mAdapter.getItem(position));
        setResult(1, data);
        finish();
    }
}
