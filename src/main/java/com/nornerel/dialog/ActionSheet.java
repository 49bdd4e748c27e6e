/*
 * Shows a bottom-anchored dialog that lists string items and reports the zero-based position of a
 * tapped item to an OnItemSelectedListener. The item list and the adapter are created in the
 * constructor, so items and a title can be set before the first show. The layout is built in
 * onCreate. On each show, onShow applies mTitle, refreshes the adapter and slides the sheet up.
 * Dismissing the sheet slides it back down.
 */
package com.nornerel.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.module.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: ActionSheet
 */
public class ActionSheet extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    private Context mContext;
    private ListView mListView;
    private SheetAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private List<String> mList;
    private TextView tv_title;
    /** 标题 */
    private String mTitle = "标题";
    private View rootView;
    private Button btn_cancel;

    /**
     * Sets the gravity on the window here so the sheet is anchored to the bottom of the screen
     * before any content exists.
     */
    public ActionSheet(Context context) {
        super(context, R.style.actionSheetStyle);
        getWindow().setGravity(Gravity.BOTTOM);
        this.mContext = context;
        mList = new ArrayList<>();
        mAdapter = new SheetAdapter();
    }

    /**
     * @Title: setOnItemSelectedListener
     * @param listener
     * @return void 返回类型
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show. The views looked up below exist only after this call.
        setContentView(R.layout.dialog_actionsheet);

        rootView = findViewById(R.id.id_action_sheet);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.list_item);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // 为listview添加事件
        mListView.setOnItemClickListener(this);
        // Attaches the touch handler so that drag gestures over the list are intercepted; see
        // onTouch.
        mListView.setOnTouchListener(this);
        // 为dialog设置适配器
        mListView.setAdapter(mAdapter);
        btn_cancel.setOnClickListener(this);

        // The text and the list contents are pushed to the views only here. Changes made with
        // setTitle, addItem or clearItem while the sheet is showing may not appear until the next
        // show.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                tv_title.setText(mTitle);
                mAdapter.notifyDataSetChanged();
                rootView.startAnimation(createTranslationInAnimation());
            }
        });
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                rootView.startAnimation(createTranslationOutAnimation());
            }
        });

    }

    /**
     * @Title: setTitle
     * @param title
     * @return void 返回类型
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * @Title: clearItem
     * @return void 返回类型
     */
    public void clearItem() {
        mList.clear();
    }

    /**
     * @Title: addItem
     * @param item
     * @return void 返回类型
     */
    public void addItem(String item) {
        mList.add(item);
    }

    /**
     * @ClassName: SheetAdapter
     */
    private class SheetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_simple, null);
                mHolder = new ViewHolder();
                mHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind because rows are recycled; otherwise a reused
            // former last row would keep its rounded look. For example, with three items only
            // position 2 gets the rounded drawable.
            if (position == mList.size() - 1) {
                mHolder.tv_item.setBackground(mContext.getResources().getDrawable(R.drawable.round_button_sheet_item));
            } else {
                mHolder.tv_item.setBackground(mContext.getResources().getDrawable(R.drawable.bg_normal_item));
            }
            mHolder.tv_item.setText(mList.get(position));
            return convertView;
        }

        /**
         * Returns null and 0 below. Callers learn which item was chosen only from the position
         * passed to onItemSelected.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    private class ViewHolder {
        private TextView tv_item;
    }

    /**
     * Notifies the listener before dismissing, so the listener runs while the dialog is still
     * showing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onItemSelected(position);
        }
        dismiss();
        rootView.startAnimation(createTranslationOutAnimation());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 功能：创建并初始化一个TranslateAnimation动画对象的方法
     * 使用说明：这里只写了从底部显示出来的动画
     */
    private Animation createTranslationInAnimation() {
        // 移动动画
        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // 设置动画执行的时间
        mShowAction.setDuration(300);
        return mShowAction;
    }

    /**
     * Mirrors the show animation, moving the sheet from y 0.0 to 1.0 over 300 ms, that is, one
     * full height downward. fillAfter keeps it at the end position when the animation finishes.
     */
    private Animation createTranslationOutAnimation() {
        // 移动动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        // 设置动画执行的时间
        mHiddenAction.setDuration(300);
        // 动画执行完毕后停在结束时的位置
        mHiddenAction.setFillAfter(true);
        return mHiddenAction;
    }

    /**
     * @ClassName: OnItemSelectedListener
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        rootView.startAnimation(createTranslationOutAnimation());
    }

}
