/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the no-op player callback under its other name. */
package com.video.yplayer.callback;

import com.video.yplayer.listener.SimplePlayerCallback;

public class VideoCallbackAdapter extends SimplePlayerCallback {
}
