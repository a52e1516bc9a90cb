/*
 * Keeps the last playback positions in memory, keyed by a momId string, behind one lazily created
 * instance; callers save a position, read it back later and remove it when done.
 */
package com.yy.knowledge.ui.video;

import com.sydero.common.util.LazySingleton;

import java.util.HashMap;

/**
 * In memory cache store positions of Video player.
 */

public class PlayPositionCache {

    private static volatile LazySingleton<PlayPositionCache, Void> factory = new LazySingleton<PlayPositionCache, Void>() {
        @Override
        protected PlayPositionCache create(Void aVoid) {
            return new PlayPositionCache();
        }
    };

    private PlayPositionCache() {

    }

    public static PlayPositionCache getInstance() {
        return factory.get(null);
    }

    private HashMap<String, Long> positions = new HashMap<>();

    /**
     * Returns 0 when no position is saved for momId, so an unknown item starts from the beginning.
     */
    public long getPosition(String momId) {
        Long position = positions.get(momId);
        return position == null ? 0 : position;
    }

    public void savePosition(String momId, long position) {
        positions.put(momId, position);
    }

    public void removePosition(String momId) {
        positions.remove(momId);
    }
}
