/*
 * Pull-to-refresh handler for a RecyclerView that adds one condition to the base check: refresh is
 * refused while the RefreshGate reports a visible banner as the first child. The class stays
 * abstract for subclasses to complete.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.knowledge.view.ptr.RecyclerPtrHandler;

public abstract class DiscoverPtrHandler extends RecyclerPtrHandler {
    /**
     * Optional; when null, the base check alone decides.
     */
    private RefreshGate gate;

    public DiscoverPtrHandler(RecyclerView recyclerView, RefreshGate gate) {
        super(recyclerView);
        this.gate = gate;
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        boolean canDo = super.checkCanDoRefresh(frame, content, header);
        if (this.gate != null){
            // Refresh is not allowed while the first child is a visible banner.
            canDo = canDo && !this.gate.isFirstChildBannerVisible();
        }

        return canDo;
    }

    /**
     * Queried each time the handler checks whether a refresh may start.
     */
    public interface RefreshGate {
        boolean isFirstChildBannerVisible();
    }
}
