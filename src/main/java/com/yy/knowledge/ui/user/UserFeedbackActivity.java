/*
 * Hosts the feedback SDK's fragment inside this activity's content frame, and shows a no-network
 * message in its place when there is no connection. On first creation it registers itself with the
 * static FeedbackAPI and hands the SDK a callback that inserts the SDK's fragment. onDestroy
 * clears those static references again.
 */
package com.yy.knowledge.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtebex.lang.utils.NetUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.view.ToastUtils;

import java.util.concurrent.Callable;

public class UserFeedbackActivity extends BaseActivity {
    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.kv_feedback_activity, false);
        // Only on first creation; after a recreation the fragment manager restores its fragments
        // itself.
        if (savedInstanceState == null) {
            FeedbackAPI.activity = this;
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final Fragment fragment = FeedbackAPI.getFeedbackFragment();
            // The transaction and fragment are captured now, but the replace and commit run only
            // when the SDK invokes this callback.
            FeedbackAPI.setFeedbackFragment(new Callable() {
                @Override
                public Object call() throws Exception {
                    transaction.replace(R.id.content_fl, fragment);
                    transaction.commit();
                    return null;
                }
            }, null);
        }

        if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
            ToastUtils.showError("没有网络，请检查网络重试");
            findView(R.id.content_fl).setVisibility(View.GONE);
            findView(R.id.content_tv).setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references set in initView so the SDK stops pointing at this destroyed
        // activity.
        FeedbackAPI.cleanFeedbackFragment();
        FeedbackAPI.cleanActivity();
    }
}
