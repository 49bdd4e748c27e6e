/*
 * Turns a list of SortBean entries into an alphabetically grouped ListView. setList copies the
 * entries and gives each one an index letter from getLetter. It then sorts them by letter, with
 * "#" last, and by name within a letter, and refreshes the view. getLetters feeds a side bar the
 * letters in list order, and scrollToLetter jumps the ListView to the first entry of a letter.
 * getView shows the letter header only where a new letter group starts.
 */
package com.custom.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.module.servant.R;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按首字母排序的列表：每项的字母取名称首字的拼音首字母（英文取首字母，其它为 #），
 * 同一字母的第一项上方显示该字母。# 排在最后。
 */
public class SortBaseAdapter extends BaseAdapter {
    /**
     * Index letter for names that are empty or do not start with a letter A–Z after pinyin
     * conversion; the comparator always places it after every real letter.
     */
    private static final String OTHER = "#";

    private Context mContext;
    private ListView mListView;
    private List<SortBean> mList = new ArrayList<>();

    public SortBaseAdapter(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
    }

    /**
     * Works on a copy, so the caller's list keeps its order; the letters are written into the
     * shared SortBean objects, though.
     */
    public void setList(List<? extends SortBean> list) {
        mList = new ArrayList<SortBean>(list);
        for (SortBean bean : mList) {
            bean.setSortLetters(getLetter(bean.getSortName()));
        }
        // Letters are compared first: "B" comes before "Z", and "#" comes after "Z" whichever side
        // it is on. Entries with equal letters fall through to a name comparison.
        Collections.sort(mList, new Comparator<SortBean>() {
            @Override
            public int compare(SortBean a, SortBean b) {
                String la = a.getSortLetters();
                String lb = b.getSortLetters();
                if (!la.equals(lb)) {
                    if (OTHER.equals(la)) return 1;
                    if (OTHER.equals(lb)) return -1;
                    return la.compareTo(lb);
                }
                // String.valueOf turns a null name into "null", so entries without a name sort as
                // that text instead of throwing.
                return String.valueOf(a.getSortName()).compareTo(String.valueOf(b.getSortName()));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 列表中出现的字母，按列表顺序
     */
    public String[] getLetters() {
        // The list is already sorted, so the first occurrence order is the sorted letter order,
        // for example A, C, Z, #. Duplicates are skipped by contains.
        List<String> letters = new ArrayList<>();
        for (SortBean bean : mList) {
            if (!letters.contains(bean.getSortLetters())) {
                letters.add(bean.getSortLetters());
            }
        }
        return letters.toArray(new String[0]);
    }

    /**
     * Selects the first row whose letter matches. An unknown letter leaves the list where it is.
     */
    public void scrollToLetter(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortLetters().equals(letter)) {
                mListView.setSelection(i);
                return;
            }
        }
    }

    /**
     * Example: "张三" → the first reading of 张 starts with 'z' → "Z"; "apple" → 'a' → "A"; "1号" →
     * '1' → "#"; null or blank → "#". Only the first reading of a character with several pinyin
     * readings is used.
     */
    private static String getLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return OTHER;
        }
        char c = name.trim().charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        // Locale.US keeps the upper-casing stable whatever the device language; the regex then
        // accepts only a single ASCII letter.
        String letter = String.valueOf(c).toUpperCase(Locale.US);
        return letter.matches("[A-Z]") ? letter : OTHER;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        SortBean bean = mList.get(position);
        String letter = bean.getSortLetters();
        // Shows the header on the first row of each letter group, comparing with the previous row,
        // so it depends on the list staying sorted.
        if (position == 0 || !letter.equals(mList.get(position - 1).getSortLetters())) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(bean.getSortName());
        return convertView;
    }
}
