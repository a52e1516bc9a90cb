/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the double-tap callback under its older name. */
package com.video.yplayer.listener;

public interface OnVideoViewDoubleClickListener extends DoubleClickCallback {
}
