/*
 * Popup that plays a favourite animation centred over a tapped view and closes itself when the
 * animation ends. showAt marks the popup as showing, runs the base window setup, centres the
 * measured content on the anchor and starts the animation; the animation-end callback then
 * dismisses it. If setDismissCallback registered this class as the dismiss listener, onDismiss
 * reports the close once and marks the popup hidden again.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yy.knowledge.R;

public class FavorAnimPopup extends BasePopup implements View.OnClickListener, PopupWindow.OnDismissListener, CallbackAnimationDrawable.OnAnimationEndListener {

    private ViewGroup tracksLayout;

    private FavorAnimView animView;

    private LayoutInflater inflater;

    private DismissCallback dismissCallback;

    /**
     * True while hidden; showAt clears it and onDismiss sets it, so the callback fires only for a
     * popup that was actually shown.
     */
    private boolean dismissed = true;

    public FavorAnimPopup(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createContentView(R.layout.kv_favor_anim_pw);
    }

    public void createContentView(int layout) {
        contentView = (ViewGroup) inflater.inflate(layout, null);
        tracksLayout = (ViewGroup) contentView.findViewById(R.id.tracks_ll);
        animView = (FavorAnimView) contentView.findViewById(R.id.anim_img_iv);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        setContentView(contentView);
        animView.setOnAnimListener(this);
    }

    /**
     * @param parent 一般为点击的view或者点击view 的父布局
     */
    public void showAt(View parent) {
        show();
        int[] p = new int[2];
        dismissed = false;
        parent.getLocationOnScreen(p);
        Rect rc = new Rect(p[0], p[1], p[0] + parent.getWidth(), p[1] + parent.getHeight());
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = contentView.getMeasuredWidth(); //  获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight();    //获取测量后的高度
        // These offsets centre the popup on the anchor. For example, an anchor at (100, 200) sized
        // 80x40 has its centre at (140, 220), so a 60x60 popup is placed at (110, 190).
        int xOff = rc.centerX() - popupWidth / 2;
        int yOff = rc.centerY() - popupHeight / 2;

        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xOff, yOff);
        animView.playAnimation();
    }

    public void setDismissCallback(DismissCallback callback) {
        // Registers this object as the window's dismiss listener, which is what routes closes into
        // onDismiss.
        setOnDismissListener(this);
        dismissCallback = callback;
    }

    @Override
    public void onDismiss() {
        if (!dismissed && dismissCallback != null) {
            dismissCallback.onPopupDismissed();
        }
        dismissed = true;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onAnimationEnd() {
        dismiss();
    }

    public boolean isShowing() {
        return !dismissed;
    }

    public interface DismissCallback {
        void onPopupDismissed();
    }

}
