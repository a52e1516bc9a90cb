/*
 * An EditText with a clear icon in the right compound-drawable slot, shown only while the field is
 * focused and holds text; lifting a touch over the icon empties the field. The view registers
 * itself as the real focus listener and text watcher. Any focus listener set from outside is kept
 * and called after the view's own handling, so the icon's visibility follows both focus and text
 * changes.
 */
package com.yy.knowledge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.yy.knowledge.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Kept even while hidden, since hiding removes the icon from the compound drawables.
     */
    private Drawable clearDrawable;
    /**
     * Outside focus listener, called from onFocusChange after the icon has been updated.
     */
    private OnFocusChangeListener focusListener;
    /**
     * Last focus state; onTextChanged checks it so that text set while the field is unfocused
     * shows no icon.
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // A right drawable given in XML is reused as the icon; otherwise a bundled selector is
        // loaded.
        clearDrawable = compoundDrawables[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.kv_clear_edit_btn_selector);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearDrawable, compoundDrawables[3]);
        setClearIconVisible(false);
        // Goes to super because this class's own setter only stores the listener and does not
        // register it.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Null while the icon is hidden, so touches then go straight to the EditText.
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable == null) {
                //如果没有设置删除图片则不做处理
            } else if (getText().length() > 0) {
                // The hit area is the strip from where the right compound padding starts to the
                // plain right padding, which covers the icon plus its drawable padding. With width
                // 400, padding 20 and total right padding 68, x must fall between 332 and 380.
                boolean touch = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())))
                        && event.getY() > 0
                        && event.getY() < getHeight();
                if (touch) {
                    // The pressed state follows the finger: pressed inside the hit area, and not
                    // pressed (the negated attribute) outside it.
                    clearDrawable.setState(new int[]{android.R.attr.state_pressed});
                } else {
                    clearDrawable.setState(new int[]{-android.R.attr.state_pressed});
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable == null) {
                //如果没有设置删除图片则不做处理
            } else if (getText().length() > 0) {
                clearDrawable.setState(new int[]{-android.R.attr.state_pressed});
                boolean touch = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())))
                        && event.getY() > 0
                        && event.getY() < getHeight();
                if (touch) {
                    // Clearing fires onTextChanged, which hides the icon while the field is
                    // focused.
                    setText("");
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable == null) {
                //如果没有设置删除图片则不做处理
            } else if (getText().length() > 0) {
                boolean touch = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())))
                        && event.getY() > 0
                        && event.getY() < getHeight();
                if (touch) {
                    clearDrawable.setState(new int[]{android.R.attr.state_pressed});
                } else {
                    clearDrawable.setState(new int[]{-android.R.attr.state_pressed});
                }
            }
        }
        // Every event still reaches EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            boolean show = getText().length() > 0;
            setClearIconVisible(show);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable drawable = visible ? clearDrawable : null;
        // Only the right slot changes; the other three drawables are kept as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
