/*
 * Attaches itself to an EditText as both text watcher and touch listener. Text changes go to the
 * listener and refresh the right-hand icon. A touch released over that icon clears the text, which
 * fires the watcher and hides the icon again. setEditText and setIconDrawable may come in either
 * order, since both refresh the icon.
 */
package com.yy.knowledge.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Watches an input box: reports each change to an InputListener and, when an icon is given, shows
 * it at the right end while there is text; tapping the icon clears the box.
 */
public class InputHelper implements TextWatcher, View.OnTouchListener {

    public interface InputListener {
        void afterTextChanged(Editable editable);

        void onTextInput(String text);
    }

    private EditText editText;
    private Drawable iconDrawable;
    private InputListener inputListener;

    /**
     * The activity is not used.
     */
    public InputHelper(Activity activity) {
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(this);
        updateIcon();
    }

    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
        if (iconDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size here.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        }
        updateIcon();
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    private void updateIcon() {
        if (editText == null) {
            return;
        }
        Drawable[] drawables = editText.getCompoundDrawables();
        Drawable right = iconDrawable != null && editText.length() > 0 ? iconDrawable : null;
        // Left, top and bottom drawables are kept; only the right one is swapped in or out.
        editText.setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputListener != null) {
            // Sends the full current text on every change, before afterTextChanged runs.
            inputListener.onTextInput(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateIcon();
        if (inputListener != null) {
            inputListener.afterTextChanged(s);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (iconDrawable != null && editText.length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= editText.getWidth() - editText.getPaddingRight() - iconDrawable.getBounds().width()) {
            editText.setText("");
            return true;
        }
        // Other touches return false, so the EditText still handles focus, cursor and selection.
        return false;
    }
}
