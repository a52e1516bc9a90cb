/*
 * Load-more footer for the list view that switches between four states: loading with a spinner, no
 * more data, hidden, and an error message that retries through the listener given to
 * setErrorClickListener. Each state first sets the view's own click listener, so only the error
 * state is clickable.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biger.BiBaseListView;
import com.yy.knowledge.R;

/**
 * 底部布局
 * <p/>
 * 该类提供一个刷新进度布局，和错误提示点击刷新布局
 */
public class ListFooterView extends LinearLayout implements BiBaseListView.LoadMoreFooter {

    private View loadingBar;
    private TextView loadingText;
    /**
     * Held until showError; setting it does not attach it to the view.
     */
    private OnClickListener errorClickListener;

    public ListFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convert = inflater.inflate(R.layout.bi_pinned_listview_footer_item, this);
        loadingText = (TextView) convert.findViewById(R.id.loading_text);
        loadingBar = convert.findViewById(R.id.loading_bar);
    }

    @Override
    public void showLoading() {
        setOnClickListener(null);
        setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        setOnClickListener(null);
        setVisibility(View.VISIBLE);
        loadingText.setText("没有更多数据了");
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void hideFooter() {
        setOnClickListener(null);
        setVisibility(View.GONE);
        // Hiding also restores the loading text and spinner, so a footer made visible again
        // without showLoading still reads as loading.
        loadingText.setText("加载中...");
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // The listener in place at this call is the one attached; a later setErrorClickListener
        // takes effect only on the next showError.
        setOnClickListener(errorClickListener);
        setVisibility(View.VISIBLE);
        loadingText.setText(msg);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 错误时的点击加载监听
     */
    public void setErrorClickListener(OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

}
