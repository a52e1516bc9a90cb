/* Stand-in for the com.video.yplayer player library (outside code no registry serves): PlayerCallback with nothing to do, for listeners that override a few events. */
package com.video.yplayer.listener;

public class SimplePlayerCallback extends PlayerCallback {
}
