/*
 * Fans each player callback out to a fixed array of listeners, so several independent callbacks
 * can be attached where a single PlayerCallback is expected. Each override walks the array in the
 * order given to the constructor and passes its arguments through unchanged; a null array makes
 * every call a no-op and null entries are skipped. A listener that throws stops the dispatch for
 * the ones after it, since no call is wrapped in a try.
 */
package com.yy.knowledge.ui.video.listener;

import com.video.yplayer.listener.PlayerCallback;

/**
 * <p>合成的播放器监听</p>
 */

public class CompositePlayerListener extends PlayerCallback {

    /**
     * Holds the varargs array as passed; nothing here copies it, and it is never replaced after
     * construction.
     */
    private final PlayerCallback[] listeners;

    /**
     * 构造方法。可传入多个listener作为构成因素。
     * @param listeners listeners
     */
    public CompositePlayerListener(PlayerCallback... listeners) {
        // Calling with no arguments gives an empty array, so every callback simply does nothing.
        this.listeners = listeners;
    }

    @Override
    public void onPrepared(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // The objects array is handed on as the same array rather than re-wrapped, so
                    // every receiver sees the identical extra arguments.
                    listener.onPrepared(s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayStarted(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onPlayStarted(s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayStopped(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onPlayStopped(s, objects);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // The state code is forwarded as is; listeners share one objects array, so a
                    // listener that changes its contents changes what later listeners receive.
                    listener.onStateChanged(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onNetworkChanged(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayPaused(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onPlayPaused(s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayResumed(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onPlayResumed(s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayCompleted(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Completion reaches listeners in array order, so a listener reacting to it
                    // runs after the earlier ones were notified and before the later ones.
                    listener.onPlayCompleted(s, objects);
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(String s, int i, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // The buffering value comes after the string here, unlike onStateChanged, and
                    // that order must be kept when forwarding.
                    listener.onBufferingUpdate(s, i, objects);
                }
            }
        }
    }

    @Override
    public void onSeekTo(String s, int i, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onSeekTo(s, i, objects);
                }
            }
        }
    }

    @Override
    public void onBufferingStart(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onBufferingStart(s, objects);
                }
            }
        }
    }

    @Override
    public void onBufferingEnd(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onBufferingEnd(s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayError(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Errors are forwarded like any other event; the composite neither logs them
                    // nor stops dispatch on an error code.
                    listener.onPlayError(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onPlayInfo(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Info codes are forwarded without filtering, so each listener decides which
                    // codes matter to it.
                    listener.onPlayInfo(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onSeekComplete(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onSeekComplete(s, objects);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(String s, int i, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onProgressChanged(s, i, objects);
                }
            }
        }
    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Fullscreen entry and exit are the events the brightness and swipe-back
                    // listeners react to, so those can be combined here with other callbacks.
                    listener.onEnterFullscreen(s, objects);
                }
            }
        }
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onQuitFullscreen(s, objects);
                }
            }
        }
    }

    @Override
    public void onEnterSmallWindow(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onEnterSmallWindow(s, objects);
                }
            }
        }
    }

    @Override
    public void onQuitSmallWindow(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onQuitSmallWindow(s, objects);
                }
            }
        }
    }

    @Override
    public void onVolumeChanged(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onVolumeChanged(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onBrightnessChanged(int i, String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onBrightnessChanged(i, s, objects);
                }
            }
        }
    }

    @Override
    public void onRelease(String s, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    listener.onRelease(s, objects);
                }
            }
        }
    }

    @Override
    public void onScreenOrientationChanged(String s, int i, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // The string comes first and the orientation value second here, the reverse of
                    // the state and error callbacks.
                    listener.onScreenOrientationChanged(s, i, objects);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(String s, int i, int i1, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Both size values are forwarded in the order received.
                    listener.onVideoSizeChanged(s, i, i1, objects);
                }
            }
        }
    }

    @Override
    public void onTouchSeek(String s, boolean b, int i, int i1, int i2, Object... objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // All five scalar arguments are passed through in their original order.
                    listener.onTouchSeek(s, b, i, i1, i2, objects);
                }
            }
        }
    }

    @Override
    public void onPositionChanged(String s, int i, Object[] objects) {
        if(listeners != null) {
            for(PlayerCallback listener : listeners) {
                if(listener != null) {
                    // Takes the extra arguments as a plain Object[] and forwards that same array.
                    listener.onPositionChanged(s, i, objects);
                }
            }
        }
    }
}
