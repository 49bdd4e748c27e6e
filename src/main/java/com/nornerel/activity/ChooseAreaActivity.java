/*
 * Loads the area list and turns it into a tree, one node per id, linked to a parent through pid.
 * It flattens the tree depth-first into mNodes with a level per node, and that is what the adapter
 * shows, indented by level. Clicks change a node's check state through AreaNode. confirm collects
 * the checked leaf nodes and returns their count and ids. The view switches between loading, error
 * and content while getArea runs; the error view's retry calls getArea again.
 */
package com.nornerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.AreaNode;
import com.nornerel.data.RetArea;
import com.nornerel.http.callback.AreaCallback;
import com.nornerel.http.present.AreaPresent;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.ScreenUtils;
import com.nornerel.utils.Utils;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择通行区域：取全部楼宇数据（地市 → 区县 → 楼栋）建成树，逐级缩进显示。点击一项选中或取消
 * 它及其下的全部楼宇；确定后以结果码 1 返回所选楼栋（叶子节点）的个数 NUM 和逗号分隔的 IDS。
 */
public class ChooseAreaActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private View vContainer;
    private LoadingView mLoadingView;
    private ErrorView mErrorView;

    private AreaPresent mAreaPresent;
    /**
     * Rebuilt from scratch by every successful getArea, so a retry replaces rather than appends.
     */
    private List<AreaNode> mNodes = new ArrayList<>(); // 树按深度优先展开后的顺序
    private AreaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnLeft = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("通行区域");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.list_area);
        vContainer = findViewById(R.id.id_container);
        mLoadingView = (LoadingView) findViewById(R.id.id_loading);
        mErrorView = (ErrorView) findViewById(R.id.id_error);
        mAdapter = new AreaAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mAreaPresent = new AreaPresent();

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mErrorView.setOnErrorClickListener(new ErrorView.OnErrorClickListener() {
            @Override
            public void onNetworkError() {
                getArea();
            }

            @Override
            public void onEmpty() {
                getArea();
            }
        });

        getArea();
    }

    /**
     * Hides the content and error views and shows loading. Each result path hides loading and
     * shows either the list or an error.
     */
    private void getArea() {
        vContainer.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
        // 版本 0：取全部楼宇
        OkGo.<RetArea>post(mAreaPresent.getUrl())
                .tag(this)
                .params(mAreaPresent.setParams("0"))
                .execute(new AreaCallback(this) {
                    @Override
                    public void onSuccess(Response<RetArea> response) {
                        super.onSuccess(response);
                        mLoadingView.hide();
                        RetArea ret = response.body();
                        if (ret.getCode().equals("000")) {
                            buildTree(ret.getList());
                            // An empty or null list from the server gives an empty tree and shows
                            // the empty message.
                            if (mNodes.isEmpty()) {
                                mErrorView.showError(getString(R.string.area_empty));
                            } else {
                                vContainer.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (Utils.checkVersionUpdate(ChooseAreaActivity.this, ret)) {

                        } else if ("10000".equals(ret.getCode())) {

                        } else {
                            mErrorView.showError(getString(R.string.error_failed), getString(R.string.info_retry));
                        }
                    }

                    @Override
                    public void onError(Response<RetArea> response) {
                        super.onError(response);
                        mLoadingView.hide();
                        mErrorView.showError(getString(R.string.error_failed), getString(R.string.info_retry));
                    }
                });
    }

    /**
     * pid 找不到上级的为顶层节点
     */
    private void buildTree(List<RetArea.AreaInfo> list) {
        // Keyed by id; a repeated id replaces the earlier node, so only the last entry with that
        // id is kept.
        HashMap<String, AreaNode> map = new HashMap<>();
        if (list != null) {
            for (RetArea.AreaInfo info : list) {
                AreaNode node = new AreaNode();
                node.setId(info.getId());
                node.setInfo(info);
                map.put(info.getId(), node);
            }
        }
        List<AreaNode> roots = new ArrayList<>();
        // A node whose pid matches no id becomes a top-level node; this includes a null pid and
        // parents missing from the answer.
        for (AreaNode node : map.values()) {
            AreaNode parent = map.get(node.getInfo().getPid());
            if (parent == null) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        mNodes.clear();
        // HashMap order is arbitrary, so sorting every level makes the displayed order depend only
        // on buildCode.
        flatten(sort(roots), 0);
    }

    /**
     * Pre-order: each node is followed by its whole sorted subtree before its next sibling.
     * Example: city (level 0), its district (1), the district's buildings (2), then the next
     * district.
     */
    private void flatten(List<AreaNode> nodes, int level) {
        for (AreaNode node : nodes) {
            node.setLevel(level);
            mNodes.add(node);
            flatten(sort(node.getChildren()), level + 1);
        }
    }

    /**
     * Sorts in place and returns the same list. Codes compare as strings, so "10" comes before
     * "9", and a null code compares as "null".
     */
    private List<AreaNode> sort(List<AreaNode> nodes) {
        Collections.sort(nodes, new Comparator<AreaNode>() {
            @Override
            public int compare(AreaNode a, AreaNode b) {
                return String.valueOf(a.getInfo().getBuildCode()).compareTo(String.valueOf(b.getInfo().getBuildCode()));
            }
        });
        return nodes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match mNodes because the adapter shows that list in order.
        AreaNode node = mNodes.get(position);
        // The new state passed to setAllCheck is the opposite of hasChecked; the whole list is
        // then refreshed so descendants show their new state too.
        node.setAllCheck(!node.hasChecked());
        mAdapter.notifyDataSetChanged();
    }

    private void confirm() {
        StringBuilder ids = new StringBuilder();
        int num = 0;
        for (AreaNode node : mNodes) {
            // Only leaf nodes (buildings) are counted; checked districts or cities add nothing
            // themselves.
            if (!node.hasChildren() && node.getCheck()) {
                // Example: checked leaves "a" and "b" give NUM 2 and IDS "a,b".
                if (num > 0) {
                    ids.append(",");
                }
                ids.append(node.getId());
                num++;
            }
        }
        // With nothing selected the screen stays open and no result is set.
        if (num == 0) {
            ErrorUtils.showToastLong(this, R.string.info_area_none);
            return;
        }
        Intent data = new Intent();
        data.putExtra("NUM", num);
        data.putExtra("IDS", ids.toString());
        // Result code 1 is what the caller must check for this selection.
        setResult(1, data);
        finish();
    }

    /**
     * Shows mNodes in order using the platform multiple-choice row, so convertView itself is the
     * CheckedTextView.
     */
    private class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNodes.size();
        }

        @Override
        public Object getItem(int position) {
            return mNodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseAreaActivity.this)
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            AreaNode node = mNodes.get(position);
            CheckedTextView tv = (CheckedTextView) convertView;
            tv.setText(node.getName());
            // Shows the hasChecked state; the same value decides which way the next click toggles.
            tv.setChecked(node.hasChecked());
            // Left padding is 16 dp plus 24 dp per level: 16 for a city, 40 for a district, 64 for
            // a building.
            tv.setPadding(ScreenUtils.dp2px(ChooseAreaActivity.this, 16 + 24 * node.getLevel()), 0,
                    tv.getPaddingRight(), 0);
            return convertView;
        }
    }
}
