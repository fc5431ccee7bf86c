/*
 * Builds a one-element InputFilter array for EditText.setFilters. The filter keeps only characters
 * in the range U+4E00 to U+9FA5 and drops the rest, with a toast whenever anything is dropped.
 */
package com.elviza.duilian.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.galtefen.basemoudle.util.ToastUtil;

/**
 * 对联输入框的过滤：只保留汉字，其余字符去掉并提示“只能输入中文”
 */
public class ChineseCheck {

    public static InputFilter[] getInputFilter() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '\u4e00' && c <= '\u9fa5') {
                        kept.append(c);
                    }
                }
                // Example: pasting "a好1" keeps "好", 1 against 3, so the toast shows and "好" is
                // inserted. A deletion has start == end, so 0 == 0 and it is accepted silently.
                if (kept.length() == end - start) {
                    return null; // 全是汉字（或删除），原样接受
                }
                ToastUtil.shortShow("只能输入中文");
                return kept.toString();
            }
        };
        return new InputFilter[]{filter};
    }
}
