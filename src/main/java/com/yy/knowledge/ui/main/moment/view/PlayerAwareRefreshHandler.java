/*
 * Pull-to-refresh handler for a RecyclerView that also refuses to start a refresh while the
 * provided video player is being touched.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PlayerAwareRefreshHandler extends RecyclerPtrHandler {
    public interface PlayerProvider {
        KSStandardVideoPlayer getPlayer();
    }

    private PlayerProvider playerProvider;

    public PlayerAwareRefreshHandler(RecyclerView contentView, PlayerProvider playerProvider) {
        super(contentView);
        this.playerProvider = playerProvider;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        KSStandardVideoPlayer player = null;
        if (playerProvider != null) {
            player = playerProvider.getPlayer();
        }
        boolean superValue = super.checkCanDoRefresh(frame, content, header);
        // With no provider or no player, only the base RecyclerPtrHandler rule applies.
        if (player != null) {
            return superValue && !player.isTouching();
        }
        return superValue;
    }
}
