/*
 * An image-based on/off switch that shows one of two drawables for its state. With autoSwitch on,
 * a click flips the state and the image and then tells the listener. With autoSwitch off, a click
 * only reports the requested new state, and the caller applies it through setOn.
 */
package com.yy.knowledge.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.yy.knowledge.R;

public class SwitchView extends AppCompatImageView implements View.OnClickListener {

    private boolean on;
    private boolean autoSwitch;

    private OnSwitchListener switchListener;

    /**
     * Changes the state and the image together without notifying the listener.
     */
    public void setOn(boolean on) {
        this.on = on;
        setImageResource(this.on ? R.drawable.nor_switch_on : R.drawable.nor_switch_off);
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setOnSwitchListenser(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void onClick(View v) {
        if (autoSwitch) {
            on = !on;
            setImageResource(on ? R.drawable.nor_switch_on : R.drawable.nor_switch_off);
            if (switchListener != null) {
                switchListener.onSwitchChanged(this, on);
            }
        } else {
            // Reports !on as the wanted state. on and the image stay the same until setOn is
            // called.
            if (switchListener != null) {
                switchListener.onSwitchChanged(this, !on);
            }
        }
    }

    protected SwitchView() {
        super(null);
    }

    public interface OnSwitchListener {
        void onSwitchChanged(SwitchView view, boolean newState);
    }
}
