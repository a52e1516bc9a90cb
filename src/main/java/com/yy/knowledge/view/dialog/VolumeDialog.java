/*
 * Shows a volume indicator whose background picture reflects whether sound is muted. The dialog is
 * closed by a touch that reaches its window's decor view or by its OK button, in both cases only
 * while dismissEnabled is true.
 */
package com.yy.knowledge.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yy.knowledge.R;

public class VolumeDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private RelativeLayout commentLayout;
    private Button okButton;

    private boolean dismissEnabled = true;

    public VolumeDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.kv_dialog_volume_layout);

        commentLayout = (RelativeLayout) findViewById(R.id.dialog_comment_rl);
        okButton = (Button) findViewById(R.id.ok_btn);

        Window window = getWindow();
        // The listener sits on the decor view, so any touch in the dialog window that no child
        // consumes, and not only one outside the content, triggers onTouch.
        window.getDecorView().setOnTouchListener(this);

        okButton.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Swaps the whole layout background between the mute picture and the full-volume picture.
     * There is no in-between level.
     */
    public void setMuted(boolean mute) {
        if (mute) {
            commentLayout.setBackgroundResource(R.drawable.kv_dialog_volume_mute_ic);
        } else {
            commentLayout.setBackgroundResource(R.drawable.kv_dialog_volume_max_ic);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dismissEnabled) {
            dismiss();
            // Returning true consumes the touch after dismissing. Returning false lets the decor
            // view handle the event normally.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (dismissEnabled) {
            dismiss();
        }
    }
}
