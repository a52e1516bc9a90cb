/*
 * Test screen that binds three icon buttons, two count labels and a slider view. Each click adds
 * to a shared counter that both labels show. On data load it sends two network requests whose
 * results are only logged. The base activity drives the order: initView sets the layout,
 * initListeners wires the clicks, and initData builds the slider adapter and then sends the
 * requests.
 */
package com.yy.knowledge.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ActivityListRsp;
import com.yy.knowledge.JS.ModRelationRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ActivityListRequest;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.main.moment.view.HotCommentAdapter;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.SliderLinearLayoutView;
import com.yy.knowledge.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by TestActivity_ViewBinding from the layout set in initView; they are null before
     * binding and after unbind.
     */
    @BindView(R.id.comment_iv) ImageView comment_iv;
    @BindView(R.id.comment_praise) ImageView comment_praise;
    @BindView(R.id.comment_share_iv) ImageView comment_share_iv;
    @BindView(R.id.comment_praise_num) StrokeTextView comment_praise_num;
    @BindView(R.id.comment_num) StrokeTextView comment_num;
    @BindView(R.id.upview1) SliderLinearLayoutView upview1;
    private HotCommentAdapter hotCommentAdapter;
    private List<View> hotComments = new ArrayList<>();

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        comment_iv.setOnClickListener(this);
        comment_praise.setOnClickListener(this);
        comment_share_iv.setOnClickListener(this);


    }
    /**
     * Shared by all three click cases, so both labels always show the same value. Example: one
     * click each on comment, praise and share gives 1 + 100 + 1000 = 1101.
     */
    int commentCount=0;
    @Override
    public void onClick(View v) {
        // Each case adds a different step (+1, +100 or +1000), so both small and large counts pass
        // through StringUtils.formatCount. Both labels are set visible on every click.
        switch (v.getId()){
            case R.id.comment_iv:
                commentCount++;
                comment_num.setText(StringUtils.formatCount(commentCount));
                comment_praise_num.setText(StringUtils.formatCount(commentCount));
                comment_num.setVisibility(View.VISIBLE);
                comment_praise_num.setVisibility(View.VISIBLE);
                break;
            case R.id.comment_praise:
                // Praise flips the selected state of the icon and its count label together, so
                // repeated clicks alternate them while the count keeps growing.
                comment_praise.setSelected(!comment_praise.isSelected());
                comment_praise_num.setSelected(!comment_praise_num.isSelected());
                commentCount+=100;
                comment_num.setText(StringUtils.formatCount(commentCount));
                comment_praise_num.setText(StringUtils.formatCount(commentCount));
                comment_num.setVisibility(View.VISIBLE);
                comment_praise_num.setVisibility(View.VISIBLE);
                break;
            case R.id.comment_share_iv:
                commentCount+=1000;
                comment_num.setText(StringUtils.formatCount(commentCount));
                comment_praise_num.setText(StringUtils.formatCount(commentCount));
                comment_num.setVisibility(View.VISIBLE);
                comment_praise_num.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void initData() {
        // The slider adapter is set up before the requests go out; neither request touches it,
        // because both callbacks only log.
        super.initData();
        initAdapter();
        requestModRelation();
        requestActivityList();
    }

    void requestModRelation(){
        // Fixed ids are sent; the result is only logged. A null result from getDataFor is logged
        // as "null".
        WupClient.create(this, new ModRelationRequest(41598012L, 1, 0)).execute(new ResultCallback() {
            @Override public void onResult(WupResponse resp) {
                ModRelationRsp response = resp.getDataFor(ModRelationRequest.class);
                Log.e("===getDate===", resp.toString());
                Log.e("===getDate===", String.valueOf(response));
            }

        });
    }

    void requestActivityList(){
        // Uses the logged-in uid from LoginClient with fixed remaining arguments. It goes through
        // the base activity's sendRequest with CachePolicy.ONLY_NET, unlike requestModRelation,
        // which calls WupClient directly.
        ActivityListRequest request = new ActivityListRequest(LoginClient.getInstance().getUid(), 1, 0L, 0L);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // Nothing is shown on screen: the raw response and the parsed body are only logged
                // under the ===getDate1=== tag.
                ActivityListRsp rsp = response.getDataFor(ActivityListRequest.class);
                Log.e("===getDate1===", response.toString());
                Log.e("===getDate1===", String.valueOf(rsp));

            }
        }, CachePolicy.ONLY_NET, request);
    }

    private void initAdapter(){
        // The slider starts with an empty list, and nothing in this class adds comments to it
        // later.
        List<VideoListItem.HotComment> hotCommentArray = new ArrayList<>();
        hotCommentAdapter = new HotCommentAdapter(this, hotCommentArray);
        upview1.setAdapter(hotCommentAdapter);
    }


}
