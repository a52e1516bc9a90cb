/*
 * Placeholder for empty or failed states, built entirely in code: an image centred horizontally,
 * with a grey 14sp message 10dp below it. Callers fill it with setEmptyRes and setEmptyMsg and can
 * push the image down with setEmpMarginTop.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;

/**
 * 加载失败，无数据等空情况显示视图
 */

public class EmptyView extends RelativeLayout {

    RelativeLayout.LayoutParams msgParams;
    RelativeLayout.LayoutParams emptyParams;

    private ImageView emptyIv;
    private TextView msgTv;

    /**
     * Fixed ids are assigned because the message's BELOW rule refers to the image by its id.
     */
    private int msgTvId = 0x00001101;
    private int emptyIvId = 0x00001111;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    /**
     * These setters only swap the stored references that the other methods use; the child views
     * already added stay in the layout.
     */
    public void setMsgTv(TextView msgTv) {
        this.msgTv = msgTv;
    }

    public ImageView getEmptyIv() {
        return emptyIv;
    }

    public void setEmptyIv(ImageView emptyIv) {
        this.emptyIv = emptyIv;
    }

    /**
     * Runs once from the constructor. The image is added before the message, and the message's
     * layout rule depends on the image id set above.
     */
    public void initViews() {
        msgTv = new TextView(getContext());
        emptyIv = new ImageView(getContext());
        msgTv.setId(msgTvId);
        msgTv.setTextColor(0xff999999);
        msgTv.setTextSize(14f);

        emptyIv.setId(emptyIvId);
        msgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        emptyIv.setScaleType(ImageView.ScaleType.FIT_XY);

        msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        msgParams.addRule(RelativeLayout.BELOW, emptyIv.getId());
        // Sets a top margin only, converting 10dp to pixels for the current display density.
        msgParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 10f), 0, 0);
        addView(emptyIv, emptyParams);
        addView(msgTv, msgParams);
    }

    /**
     * 空的视图顶部距离
     */
    public void setEmpMarginTop(int dp) {
        ((LayoutParams) emptyIv.getLayoutParams()).setMargins(0, DisplayUtils.dipToPx(getContext(), dp), 0, 0);
    }

    public void setEmptyRes(int res) {
        emptyIv.setImageResource(res);
    }

    public void setEmptyMsg(String msg) {
        msgTv.setText(msg);
    }
}
