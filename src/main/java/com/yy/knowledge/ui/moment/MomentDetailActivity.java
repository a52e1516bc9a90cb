/*
 * Hosts a MomentDetailFragment in a swipe-back screen and passes it the ParamComment from the
 * Extra_Param intent extra. The fragment is added under the tag MomDetailFrg, which
 * onActivityResult uses to find it and forward results. Back presses go to the video helper first,
 * and all video players are released when the screen is destroyed.
 */
package com.yy.knowledge.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.utils.VideoBackHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;

public class MomentDetailActivity extends BaseSwipeBackActivity
        implements SwipeBackHelper.PresenterProvider {

    @BindView(R.id.container)
    FrameLayout mContainer;
    /**
     * Type taken from the incoming parameter; it stays 0 when no parameter was passed.
     */
    int paramType;
    @Override
    public boolean initView(Bundle savedInstanceState) {
        ParamComment param = (ParamComment) getIntent().getSerializableExtra("Extra_Param");
        if (param != null) {
            paramType = param.type;
        }
        setupContentView(R.layout.kv_moment_video_detail_activity, false);

        Fragment fragment = MomentDetailFragment.newInstance();
        // Relies on newInstance having set an arguments bundle, since getArguments would otherwise
        // be null here. A null param is stored as it is.
        fragment.getArguments().putSerializable("Extra_Param", param);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "MomDetailFrg").commit();
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment by hand, found through the same tag used when
        // adding it.
        MomentDetailFragment fragment = (MomentDetailFragment)getSupportFragmentManager().findFragmentByTag("MomDetailFrg");
        if (fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Normal back handling runs only when the video helper did not consume the press.
        if (!VideoBackHelper.handleBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Every video player is released before the base class tears the screen down.
        YVideoPlayer.releaseAll();
        super.onDestroy();
    }

    @Override
    public SwipeBackHelper createPresenter() {
        // Returns the existing swipeBackHelper field instead of creating a new helper.
        return swipeBackHelper;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }
}
