/*
 * TextWatcher that caps an EditText's content by a byte-style length. When a change pushes the
 * text over maxBytes, it replaces the text with a truncated copy, puts the cursor back and
 * notifies the optional overflow listener.
 */
package com.yy.knowledge.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 限制EditText输入的最大长度，英文和数字占一个长度，中文占两个长度
 * 使用：
 * <code>
 * MaxLengthWatcher w = new MaxLengthWatcher(10, etxt);
 * etxt.addTextChangedListener(w);
 * </code>
 * 之后，EditText最多只能输入<code>最大长度10</code>
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxBytes = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxBytes, EditText editText) {
        this.maxBytes = maxBytes;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the widget's current text rather than s. The length is the GBK byte count, falling
        // back to the character count if that charset is unavailable.
        Editable text = editText.getText();
        String txt = "" + text;

        int len = text.length();
        try {
            len = txt.getBytes("gbk").length;   //注意编码别用错
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (len > maxBytes) {
            int selEndIndex = Selection.getSelectionEnd(text);
            String str = text.toString();
            //截取新字符串
            String newStr = StringUtils.truncateByBytes(str, maxBytes);

            editText.setText(newStr);
            text = editText.getText();

            //新字符串的长度
            int newLen = text.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = text.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(text, selEndIndex);

            if (listener != null) {
                listener.onOverflow();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private OverLimitListener listener;

    public interface OverLimitListener {

        void onOverflow();
    }

    public void setOnOverflowListener(OverLimitListener listener) {
        this.listener = listener;
    }

}
