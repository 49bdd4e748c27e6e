/*
 * Lets the user find a company by name and return it to the calling screen. A search starts only
 * from the keyboard's search action and must pass the length checks in searchCompany.
 * searchCompanyRequest then switches the screen among the loading view, the result container and
 * the error view. Results feed SortBaseAdapter, whose letters drive the side bar for quick
 * scrolling. Tapping a row finishes the screen with result code 1 and the chosen company in the
 * ENTERPRISE extra.
 */
package com.nornerel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.sortlistview.SortBaseAdapter;
import com.custom.view.sortlistview.SortSideBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.CompanySearchBean;
import com.nornerel.data.RetEnterprise;
import com.nornerel.data.RetSearchCompany;
import com.nornerel.http.callback.RetSearchCompanyCallback;
import com.nornerel.http.present.SearchCompanyPresent;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.Utils;
import com.nornerel.view.ClearEditText;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;

import java.util.List;

public class SearchCompanyActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    private ClearEditText mClearEditText;
    private ListView mListView;
    private SortSideBar mSortSideBar;
    private TextView mSideBarDialog;

    private View vContainer;
    private LoadingView mLoadingView;
    private ErrorView mErrorView;

    private SortBaseAdapter mAdapter;

    private SearchCompanyPresent mSearchCompanyPresent;

    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);

        Intent lIntent = getIntent();
        mCode = lIntent.getStringExtra("CODE");

        initTitleBar();

        init();

        initEvent();
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnLeft = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("\u5de5\u4f5c\u5355\u4f4d");

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.list_company);
        mClearEditText = (ClearEditText) findViewById(R.id.et_search);
        mSortSideBar = (SortSideBar) findViewById(R.id.sidebar);
        mSideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);
        vContainer = findViewById(R.id.id_container);
        mLoadingView = (LoadingView) findViewById(R.id.id_loading);
        mErrorView = (ErrorView) findViewById(R.id.id_error);

        mAdapter = new SortBaseAdapter(this, mListView);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        mSearchCompanyPresent = new SearchCompanyPresent();

        // Until the first search all three areas are hidden, so only the search box shows.
        mLoadingView.hide();
        mErrorView.hide();
        vContainer.setVisibility(View.GONE);
    }

    private void initEvent() {
        mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
            @Override
            public void onTouchingChanged(String s, boolean isTouched) {
                // While a finger is on the side bar, the touched letter appears in the overlay and
                // the list jumps to it. On release the overlay becomes invisible but keeps its
                // space in the layout.
                if (isTouched) {
                    mSideBarDialog.setVisibility(View.VISIBLE);
                    mSideBarDialog.setText(s);
                    mAdapter.scrollToLetter(s);
                } else {
                    mSideBarDialog.setVisibility(View.INVISIBLE);
                }
            }
        });

        // This watcher does nothing, so typing alone never starts a search.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled; returning false leaves the default IME
                // handling in place for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 收起软键盘后搜索
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from getCurrentFocus, so a view must hold focus when
                    // search is pressed.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String name = mClearEditText.getText().toString().trim();

                    searchCompany(name);
                }

                return false;
            }
        });
    }

    private void searchCompany(String companyName) {
        // Names shorter than 3 trimmed characters are rejected. Names accepted by
        // Utils.isEnglishCharacter need at least 5, so "abcd" is refused while "abcde" is
        // searched.
        if (companyName == null || companyName.length() < 3) {
            ErrorUtils.showToastLong(SearchCompanyActivity.this, R.string.character_too_short);
        } else {
            if (Utils.isEnglishCharacter(companyName) && companyName.length() < 5) {
                ErrorUtils.showToastLong(SearchCompanyActivity.this, R.string.character_too_short);
                return;
            }
            // Hides earlier results and errors before the request, so only the loading view shows.
            vContainer.setVisibility(View.GONE);
            mLoadingView.show();
            mErrorView.hide();

            searchCompanyRequest(companyName);
        }
    }

    private void searchCompanyRequest(String companyName) {
        OkGo.<RetSearchCompany>post(mSearchCompanyPresent.getUrl())
                .tag(this)
                .params(mSearchCompanyPresent.setParams(companyName, 1, 1000, "", true, "2"))
                .execute(new RetSearchCompanyCallback(this) {
                    @Override
                    public void onSuccess(Response<RetSearchCompany> response) {
                        super.onSuccess(response);
                        // The loading view is hidden first, so every reply path ends it.
                        mLoadingView.hide();
                        RetSearchCompany ret = response.body();

                        if (ret.getCode().equals("000")) {
                            List<CompanySearchBean> companyList = ret.getList();

                            if (companyList != null && !companyList.isEmpty()) {
                                vContainer.setVisibility(View.VISIBLE);

                                mAdapter.setList(ret.getList());
                                // Scrolls back to the top so a new result set does not open at the
                                // old position, then rebuilds the side bar letters from the
                                // adapter's new list.
                                mListView.setSelection(0);

                                mSortSideBar.setLetters(mAdapter.getLetters());
                            } else {
                                // A "000" reply with a null or empty list shows the empty-search
                                // hint instead of the container.
                                mErrorView.showError(getString(R.string.search_empty_hint));
                            }
                        } else if (Utils.checkVersionUpdate(SearchCompanyActivity.this, ret)) {

                        } else if ("10000".equals(ret.getCode())) {

                        } else {
                            // Other codes show the company error. In the checkVersionUpdate and
                            // "10000" branches above no view is shown, so the area under the
                            // search box stays empty.
                            mErrorView.showError(getString(R.string.error_company));
                        }
                    }

                    @Override
                    public void onError(Response<RetSearchCompany> response) {
                        super.onError(response);
                        mLoadingView.hide();
                        mErrorView.showError(getString(R.string.error_failed));
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the customer id and name of the tapped bean are copied into a new EnterpriseInfo; a
        // null item leaves the screen open.
        CompanySearchBean bean = (CompanySearchBean) mAdapter.getItem(position);
        if (bean != null) {
            bean.print();

            RetEnterprise.EnterpriseInfo ent = new RetEnterprise.EnterpriseInfo();
            ent.setId(bean.getCustId());
            ent.setEnterpriseName(bean.getEnterpriseName());

            Intent data = new Intent();
            data.putExtra("ENTERPRISE", ent);
            // Result code 1 is used rather than RESULT_OK (-1), so the caller must check for 1.
            setResult(1, data);
            finish();
        }
    }

}
