/*
 * Shows a paged list of payment-collection records grouped by month, with a year-month picker,
 * pull-to-refresh and load-more. Every load goes through getRecordList, which posts the parameters
 * built by CollectionRecordPresent and, on success, flattens the server's month groups into header
 * and order rows with getCollectionRecordBeans. The handlers for refresh, load-more and the picker
 * set isRefresh, isLoadMore and isDateSelect before each request, and the callback reads these
 * flags to decide whether new rows replace the list or are appended. getRecordList needs the views
 * found in initView and the presenter created in initData.
 */
package com.nornerel.wallet.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.Utils;
import com.nornerel.wallet.TransactionRecordDetailActivity;
import com.nornerel.wallet.adapter.CollectionRecordListAdapter;
import com.nornerel.wallet.base.BaseShowLoadFragment;
import com.nornerel.wallet.bean.CollectionRecordBean;
import com.nornerel.wallet.bean.TransactionRecordBean;
import com.nornerel.wallet.http.bean.OrderListBean;
import com.nornerel.wallet.http.callback.CollectionRecordListCallback;
import com.nornerel.wallet.http.present.CollectionRecordPresent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description : 大厅——收款记录页面
 */
public class CollectionRecordFragment extends BaseShowLoadFragment {
    private FrameLayout flSelectDate;
    private TextView tvDate;
    private ImageView ivDate;
    private RecyclerView mRecyclerView;
    private TimePickerView pvTime;//时间选择器

    /**
     * Page asked for by the next load; reloadFirstPage resets it to 1 and each applied page raises
     * it by one, so the first load-more after the initial page asks for page 2.
     */
    private int pageIndex = 1;//请求页码
    /**
     * Also the last-page threshold: an applied page with fewer rows than this ends load-more.
     */
    private int pageSize = 20;//请求个数

    /**
     * Once a picker confirmation sets this it is never cleared, so later pull refreshes still take
     * the replace path and never overwrite the date label from data.
     */
    private boolean isDateSelect = false; //是否点击了时间选择器确定按钮
    /**
     * The load-more handler and reloadFirstPage always set this and isRefresh to opposite values;
     * the callback reads both when the response arrives, not when the request was sent.
     */
    private boolean isLoadMore = false;  //是否是加载更多
    private boolean isRefresh = true;   //是否是整体刷新，进入到Fragment为第一次刷新，其他都需要做判断。

    private LinearLayoutManager layoutManager;
    private CollectionRecordListAdapter mCollectionRecordListAdapter;
    /**
     * The adapter is built on this very list, so the callback changes it in place and must call
     * notifyDataSetChanged afterwards for the screen to follow.
     */
    private List<CollectionRecordBean> mCollectionRecordList = new ArrayList<>();

    private CollectionRecordPresent mCollectionRecordPresent;
    /**
     * Sent as the month parameter: empty on the first load, and the picker's formatted month after
     * a confirmation.
     */
    private String mYearMonth = "";//选择日期
    private Date mDate;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_collection_record;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        flSelectDate = (FrameLayout) view.findViewById(R.id.fl_select_date);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        ivDate = view.findViewById(R.id.iv_date);

        //初始化收款记录RecyclerView
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mCollectionRecordListAdapter = new CollectionRecordListAdapter(mCollectionRecordList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));
        mRecyclerView.setAdapter(mCollectionRecordListAdapter);

        //时间选择器
        pvTime = new TimePickerBuilder(getSafeActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same yyyy年MM月 text from getTime is both shown and sent as the month
                // parameter.
                tvDate.setText(getTime(date));
                mDate = date;
                // 按所选月份从第一页重新加载
                mYearMonth = getTime(date);
                isDateSelect = true;
                reloadFirstPage();
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData delivers the wheel selection to onTimeSelect above, which
                        // reloads; Cancel only dismisses, so nothing changes.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setDividerColor(getResources().getColor(R.color.theme_yellow))
                .build();
    }

    @Override
    protected void initData(View view) {
        mCollectionRecordPresent = new CollectionRecordPresent();
        String payType = "1"; //支付类型
        // The first load runs with the initial flags (isRefresh true, isLoadMore false), so its
        // result replaces the list and sets the date label.
        getRecordList(payType, mYearMonth, pageIndex + "", pageSize + "");

    }

    @Override
    protected void initListener(View view) {
        //选择时间
        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Append mode: pageIndex already points past the last applied page, and mYearMonth
                // keeps any picked month.
                isLoadMore = true;
                isRefresh = false;
                String payType = "1"; //支付类型
                getRecordList(payType, mYearMonth, pageIndex + "", pageSize + "");
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 从第一页重新加载（保留所选月份）
                reloadFirstPage();
            }
        });

        //recycleView滑动监听
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findFirstVisibleItemPosition();
            }
        });

        //Item 点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransactionRecordBean recordBean = (TransactionRecordBean) adapter.getItem(position);
                // Only order rows (item type 0) open the detail screen; month header rows (type 1)
                // ignore the click.
                if (recordBean.getItemType() == 0) {
                    Intent intent = new Intent(getSafeActivity(), TransactionRecordDetailActivity.class);
                    intent.putExtra(IntentUtils.KEY_COLLECTION_RECORD, (CollectionRecordBean) recordBean);
                    getSafeActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Resets paging and flags to replace mode but keeps mYearMonth, so a pull refresh reloads the
     * currently picked month.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        isRefresh = true;
        isLoadMore = false;
        String payType = "1"; //支付类型
        getRecordList(payType, mYearMonth, pageIndex + "", pageSize + "");
    }

    /*收款记录列表*/
    private void getRecordList(String payType, String monthTime, String pageIndex, String pageSize) {
        // Tags the request with the hosting activity and sends the presenter's parameters as the
        // JSON body; CollectionRecordListCallback decrypts and parses the reply before onSuccess
        // runs.
        OkGo.<OrderListBean>post(mCollectionRecordPresent.getUrl())
                .tag(getSafeActivity())
                .upJson(mCollectionRecordPresent.setEncryptParams(payType, monthTime, pageIndex, pageSize))
                .execute(new CollectionRecordListCallback() {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        super.onSuccess(response);
                        OrderListBean orderListBean = response.body();
                        if (orderListBean != null) {
                            // Only a code equal to the success string is applied. Any other code,
                            // or a null body, leaves the list unchanged and fails as onError does.
                            if (Utils.getString(R.string.wallet_response_success).equals(orderListBean.getCode())) {
                                List<CollectionRecordBean> dataList = getCollectionRecordBeans(orderListBean);
                                //下拉刷新逻辑
                                if ((isRefresh || isDateSelect) && !isLoadMore) {
                                    refreshLayout.finishRefresh();
                                    if (!mCollectionRecordList.isEmpty()) {
                                        mCollectionRecordList.clear();
                                    }
                                    if (dataList.isEmpty()) {
                                        mCollectionRecordListAdapter.notifyDataSetChanged();
                                        // Nothing to load after an empty first page.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        return;
                                    }
                                    // Drops the leading month header, which
                                    // getCollectionRecordBeans always puts first: one month with
                                    // three orders, [header, o1, o2, o3], becomes [o1, o2, o3].
                                    dataList.remove(0);
                                }
                                // In append mode, if the page's first month equals the month of
                                // the last row shown, its header is dropped so that month is not
                                // split by a second header; a new month keeps its header.
                                if (!isRefresh && !dataList.isEmpty()) {
                                    //加载更多逻辑
                                    if (mCollectionRecordList.get(mCollectionRecordList.size() - 1).getYearMonth().equals(dataList.get(0).getYearMonth())) {
                                        dataList.remove(0);
                                    }
                                }
                                mCollectionRecordList.addAll(dataList);
                                // The next load-more asks for the page after this one.
                                CollectionRecordFragment.this.pageIndex++;
                                // Header rows count as well as orders: 20 orders of one month come
                                // back as 21 rows, and once the header is removed, 20 is not fewer
                                // than pageSize, so load-more stays on; 15 remaining rows would
                                // end it.
                                if (dataList.size() < CollectionRecordFragment.this.pageSize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                mCollectionRecordListAdapter.notifyDataSetChanged();
                                if (!mCollectionRecordList.isEmpty()) {
                                    // Only for refreshes not started by the picker: the label
                                    // shows the first row's month, and that row is an order row
                                    // because its header was removed.
                                    if (isRefresh && !isDateSelect) {
                                        tvDate.setText(mCollectionRecordListAdapter.getItem(0).getYearMonth());
                                    }
                                }
                                return;
                            }
                        }
                        onError(response);
                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        super.onError(response);
                        // Replace mode stops the refresh spinner, load-more mode its own spinner;
                        // both show a network toast.
                        if ((isRefresh || isDateSelect) && !isLoadMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        Toast.makeText(getSafeActivity(), Utils.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    //格式化时间
    private String getTime(Date date) {
        // Formats in the default locale and time zone as a four-digit year, 年, a two-digit month,
        // 月; month 3 becomes 03.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    @NonNull
    private List<CollectionRecordBean> getCollectionRecordBeans(OrderListBean listBean) {
        // Flattens month groups into one list: each group adds a type-1 header carrying only
        // yearMonth, then one type-0 row per order with its fields copied; groups with two and
        // zero orders give [header, order, order, header], four rows.
        List<OrderListBean.DataBean> data = listBean.getData();
        List<CollectionRecordBean> beanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CollectionRecordBean collectionRecordBean = new CollectionRecordBean();
            collectionRecordBean.setItemType(1);
            collectionRecordBean.setYearMonth(data.get(i).getYearMonth());
            beanList.add(collectionRecordBean);
            for (int j = 0; j < data.get(i).getPayOrderMains().size(); j++) {
                CollectionRecordBean children = new CollectionRecordBean();
                children.setItemType(0);
                children.setAmount(data.get(i).getPayOrderMains().get(j).getAmount());
                children.setCreateTime(data.get(i).getPayOrderMains().get(j).getCreateTime());
                children.setRemark(data.get(i).getPayOrderMains().get(j).getRemark());
                children.setOrderName(data.get(i).getPayOrderMains().get(j).getOrderName());
                children.setOrderNo(data.get(i).getPayOrderMains().get(j).getOrderNo());
                children.setYearMonth(data.get(i).getPayOrderMains().get(j).getYearMonth());
                children.setStatus(data.get(i).getPayOrderMains().get(j).getStatus());
                children.setPayOrderNo(data.get(i).getPayOrderMains().get(j).getPayOrderNo());
                beanList.add(children);
            }
        }
        return beanList;
    }


}
