/*
 * Wires a ShareCommentMenuActivity to its inflated layout. The constructor looks up each required
 * view under the given root, stores five share views and three buttons in the target's fields, and
 * attaches debouncing click listeners that forward taps to the target's handler methods. The
 * clicked views are also kept in this object's own fields so unbind can detach their listeners
 * later. Construction must come first, and unbind may run only once: it clears the target's fields
 * and removes all six listeners.
 */
package com.yy.knowledge.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;
import com.yy.knowledge.R;
import com.yy.knowledge.view.DrawableTopTextView;

public class ShareCommentMenuActivity_ViewBinding implements Unbinder {
    private ShareCommentMenuActivity target;

    /**
     * These six references exist only so unbind can remove listeners; report, cancel and the space
     * area have no field on the target at all.
     */
    private View viewBtnReport;
    private View viewBtnCopy;
    private View viewBtnFavor;
    private View viewBtnUnfavor;
    private View viewBtnCancel;
    private View viewSpaceV;

    @UiThread
    public ShareCommentMenuActivity_ViewBinding(final ShareCommentMenuActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the exception ButterKnife raises when the id is absent
        // or the view is of another type, so a layout change surfaces here at bind time.
        target.qqShareView = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'qqShareView'", QQFriendShareView.class);
        target.qZoneShareView = Utils.findRequiredViewAsType(source, R.id.share_qzone, "field 'qZoneShareView'", QZoneShareView.class);
        target.wxShareView = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'wxShareView'", WxFriendShareView.class);
        target.momentShareView = Utils.findRequiredViewAsType(source, R.id.share_moment, "field 'momentShareView'", WXMomentShareView.class);
        target.mWeiboShareView = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mWeiboShareView'", WbShareView.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'mBtnCopy' and method 'onCopyClick'");
        target.mBtnCopy = view;
        viewBtnCopy = view;
        // The debouncing listener ignores a repeat click that arrives in quick succession, so a
        // double tap runs onCopyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_favor, "field 'favorView' and method 'onFavorClick'");
        // The raw view is cast to DrawableTopTextView for the field, while the uncast view is kept
        // for unbind.
        target.favorView = Utils.castView(view, R.id.btn_favor, "field 'favorView'", DrawableTopTextView.class);
        viewBtnFavor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unfavor, "field 'unfavorView' and method 'onUnFavorClick'");
        target.unfavorView = Utils.castView(view, R.id.btn_unfavor, "field 'unfavorView'", DrawableTopTextView.class);
        viewBtnUnfavor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnFavorClick();
            }
        });
        // Report is bound as a click only; the target gets no field for this button.
        view = Utils.findRequiredView(source, R.id.btn_report, "method 'onReportClick'");
        viewBtnReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // Tapping the empty space area is handled exactly like the cancel button, because both
        // route to onCancelClick.
        view = Utils.findRequiredView(source, R.id.space_v, "method 'onCancelClick'");
        viewSpaceV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareCommentMenuActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before anything else, so a repeat call throws even if a later
        // step in this method fails.
        this.target = null;

        target.qqShareView = null;
        target.qZoneShareView = null;
        target.wxShareView = null;
        target.momentShareView = null;
        target.mWeiboShareView = null;
        target.mBtnCopy = null;
        target.favorView = null;
        target.unfavorView = null;

        // Removing each listener drops the anonymous class and, with it, its captured reference to
        // the target.
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
        viewBtnFavor.setOnClickListener(null);
        viewBtnFavor = null;
        viewBtnUnfavor.setOnClickListener(null);
        viewBtnUnfavor = null;
        viewBtnReport.setOnClickListener(null);
        viewBtnReport = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewSpaceV.setOnClickListener(null);
        viewSpaceV = null;
    }
}
