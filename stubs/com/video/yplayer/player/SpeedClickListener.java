/* Stand-in for the com.video.yplayer player library (outside code no registry serves): callback for a playback speed picked in the speed panel. */
package com.video.yplayer.player;

public interface SpeedClickListener {
    void onSpeedClick(float speed);
}
