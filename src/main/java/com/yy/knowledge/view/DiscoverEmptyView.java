/*
 * Switches one EmptyView between an empty look and a network error look, starting empty, full size
 * and centred.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.yy.knowledge.R;

/**
 * Status view shown as a list's empty view: the empty state (icon and message, the message
 * settable) or the network error state.
 */
public class DiscoverEmptyView extends EmptyView {

    /**
     * Kept so that showEmpty can restore a custom message after showError has replaced it.
     */
    private String emptyMsg = "暂无内容";

    public DiscoverEmptyView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        showEmpty();
    }

    @Override
    public void setEmptyMsg(String msg) {
        emptyMsg = msg;
        super.setEmptyMsg(msg);
    }

    public void showEmpty() {
        setEmptyRes(R.drawable.kv_empty_content_icon);
        super.setEmptyMsg(emptyMsg);
    }

    public void showError() {
        setEmptyRes(R.drawable.kv_err_network_icon);
        // Calls super directly, so the error text never overwrites emptyMsg.
        super.setEmptyMsg("网络异常，请检查网络");
    }
}
