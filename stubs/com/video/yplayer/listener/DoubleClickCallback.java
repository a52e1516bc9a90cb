/* Stand-in for the com.video.yplayer player library (outside code no registry serves): callback for a double tap on the video or its cover. */
package com.video.yplayer.listener;

import android.view.View;

public interface DoubleClickCallback {
    void onDoubleClick(View v);
}
