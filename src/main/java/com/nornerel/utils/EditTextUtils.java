/*
 * Attaches TextWatchers that rewrite an EditText's content after each change: one trims an amount
 * to two decimals, the other strips spaces, line breaks and symbol characters. Every edit made
 * inside afterTextChanged fires the watchers again, so each rule is written so that a second pass
 * changes nothing.
 */
package com.nornerel.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入限制。用 TextWatcher 实现，不占用 EditText 的 InputFilter（调用方另设长度限制）。
 */
public class EditTextUtils {

    /**
     * 金额：小数点后最多两位，以小数点开头时补 0。
     */
    public static void afterDotTwo(EditText editText) {
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // Inserting the 0 re-enters this watcher, which then checks the decimals on
                    // the new text; pasting ".123" becomes "0.123" and then "0.12".
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Digits after the dot are length - dot - 1; for "12.345" that is 6 - 2 - 1 = 3,
                // so everything from index dot + 3 = 5 is cut, leaving "12.34".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }

    /**
     * 去掉输入中的表情、空格和换行。
     */
    public static void forbidEmojiSpaceEnterInput(EditText editText) {
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Walks backwards so a deletion does not shift the indexes still to be checked;
                // both halves of a surrogate pair are removed, and OTHER_SYMBOL catches symbols
                // that fit in one char.
                for (int i = s.length() - 1; i >= 0; i--) {
                    char c = s.charAt(i);
                    if (c == ' ' || c == '\n' || c == '\r' || Character.isSurrogate(c)
                            || Character.getType(c) == Character.OTHER_SYMBOL) {
                        s.delete(i, i + 1);
                    }
                }
            }
        });
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
