/*
 * Hosts a web page fragment chosen from the WebExtParam passed in the extra_param intent extra.
 * initView rejects a missing param or a blank URL. On first creation it picks the comment fragment
 * when the comment targets type 2 with a positive id, and the plain web fragment otherwise. After
 * recreation it recovers the fragment already in the container. Key-up events, reloads and
 * activity results are forwarded to that fragment, and the activity falls back to its own key
 * handling when the fragment does not consume the key.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.io.Serializable;

public class WebViewActivity extends BaseSwipeBackActivity {

    @BindView(R.id.web_container) FrameLayout mWebContainer;
    /**
     * Null when no fragment is found after recreation; each forwarding method checks for that.
     */
    private BaseWebViewFragment currentFragment;
    /**
     * Set only on first creation and not kept across recreation.
     */
    private String TAG_CURRENT_FRAGMENT;
    private WebExtParam extParam;
    private ParamComment comment;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        extParam = (WebExtParam) getIntent().getSerializableExtra("extra_param");
        comment = extParam == null ? null : extParam.comment;
        // A missing param still gets a title bar, because only a present param can turn it off.
        setupContentView(R.layout.kv_web_activity, extParam == null || extParam.showTitleBar);
        if (StringUtils.isBlank(extParam == null ? "" : extParam.url)) {
            ToastUtils.showError("跳转的地址无效");
            return false;
        }

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Without a comment, the defaults 0 and -1 fail the check below, so the plain fragment
            // is used. For example, targetId 5 with type 2 picks the comment fragment, but
            // targetId 5 with type 1 does not.
            long targetId = comment != null ? comment.targetId : 0;
            long targetType = comment != null ? comment.type : -1;
            if (targetId > 0
                && targetType == 2) {
                currentFragment = WebViewCommentFragment.newInstance(extParam);
                TAG_CURRENT_FRAGMENT = WebViewCommentFragment.class.getSimpleName();
            } else {
                currentFragment = WebViewFragment.newInstance(extParam);
                TAG_CURRENT_FRAGMENT = WebViewFragment.class.getSimpleName();
            }
            // replace removes any fragment already in content_fl before adding the new one.
            transaction.replace(R.id.content_fl, currentFragment, TAG_CURRENT_FRAGMENT);
            transaction.commit();
        } else {
            // TAG_CURRENT_FRAGMENT is not saved, so the restored fragment is found by its container.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fl);
            if (fragment instanceof BaseWebViewFragment) {
                currentFragment = (BaseWebViewFragment) fragment;
            }
        }
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (currentFragment != null) {
            handled = currentFragment.handleKeyEvent(keyCode, event);
        }
        if (!handled) {
            return super.onKeyUp(keyCode, event);
        }

        // Reaching this line means the fragment consumed the key, so handled is true.
        return handled;
    }

    public void refreshContent() {
        if (currentFragment != null) {
            currentFragment.reloadPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Forwards each result to the current fragment after the activity's own handling.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    /**
     * Serializable so it can travel as an intent extra, and created only through Builder because
     * the constructor is private. Each field is copied from the builder, so the builder's defaults
     * decide the values, not the initializers here.
     */
    public static class WebExtParam implements Serializable {
        public String url;
        public String title;
        public boolean showTitleBar = true;
        public boolean immersive = false;
        public KvMoment moment;
        public ParamComment comment;

        private WebExtParam(Builder builder) {
            url = builder.url;
            title = builder.title;
            showTitleBar = builder.showTitleBar;
            immersive = builder.immersive;
            moment = builder.moment;
            comment = builder.comment;
        }

        public static final class Builder {
            private String url;
            private String title;
            private boolean showTitleBar;
            private boolean immersive = false;
            private KvMoment moment;
            private ParamComment comment;

            public Builder() {
            }

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setShowTitleBar(boolean shoWTitleBar) {
                this.showTitleBar = shoWTitleBar;
                return this;
            }

            public Builder setImmersive(boolean immersive) {
                this.immersive = immersive;
                return this;
            }

            public Builder setComment(ParamComment comment) {
                this.comment = comment;
                return this;
            }

            /**
             * No field is checked here; a URL left unset reaches initView, which rejects it.
             */
            public WebExtParam build() {
                return new WebExtParam(this);
            }
        }
    }
}
