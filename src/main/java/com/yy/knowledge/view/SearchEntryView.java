/*
 * A search entry box whose hint shows a keyword fetched from the server. The last keyword received
 * is kept in a static field shared by all instances, so a new view can show it at once while
 * loadKeywords asks for a fresh one through WupClient. Requests are tagged with the view's
 * hashCode, and the same tag is used to cancel them when the view is detached from the window.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupClient;
import com.yy.knowledge.JS.KeywordsRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.GetKeywordsRequest;
import com.yy.knowledge.proto.callback.EasyProtoCallback;

public class SearchEntryView extends FrameLayout {
    private TextView hintView;
    /**
     * Static, so it outlives any single view and is returned by getServerHint. It stays null until
     * the first non-empty keyword list arrives.
     */
    private static String serverHint;

    public SearchEntryView(Context context) {
        super(context);
        initView(context, null);
    }

    public SearchEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchEntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        inflate(context, R.layout.search_entry_view, this);

        hintView = (TextView) findViewById(R.id.keyword_et);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same hashCode tag as loadKeywords, so this view's keyword requests are the ones
        // cancelled.
        WupClient.cancelRequests(hashCode());
    }

    public void loadKeywords() {
        // Shows the shared keyword straight away. When it is null or empty, the current hint is
        // left unchanged.
        if (serverHint != null && serverHint.length() > 0) {
            setHintText(serverHint);
        }
        WupClient.create(hashCode(), new GetKeywordsRequest())
                .request(CachePolicy.CACHE_NET, new EasyProtoCallback<GetKeywordsRequest, KeywordsRsp>() {
                    @Override
                    public boolean isDestroyed() {
                        // Always reports that the view is not destroyed. Errors and failures are
                        // ignored, which leaves the current hint in place.
                        return false;
                    }

                    @Override
                    public void onError(ResponseCode code) {

                    }

                    @Override
                    public void onFailure(@Nullable KeywordsRsp result, int error) {
                    }

                    @Override
                    public void onData(@Nullable KeywordsRsp result, boolean isCacheData) {
                        if (result != null && result.vKeywords != null && result.vKeywords.size() > 0) {
                            // Only the first keyword is used, and it updates both this hint and
                            // the shared static value. isCacheData is not checked, so cached and
                            // network results are handled the same way.
                            hintView.setHint(serverHint = result.vKeywords.get(0));
                        }
                    }
                });
    }

    /**
     * A null hint falls back to the default hint string resource.
     */
    public void setHintText(CharSequence hint) {
        if (hint == null) {
            hintView.setHint(R.string.search_edit_hint);
        } else {
            hintView.setHint(hint);
        }
    }

    public CharSequence getHintText() {
        return hintView.getHint();
    }

    @Nullable
    public static String getServerHint() {
        return serverHint;
    }
}
