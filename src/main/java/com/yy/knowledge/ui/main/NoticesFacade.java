/*
 * Gives static access to the notices manager and volume controller singletons. init calls both
 * getInstance methods so the singletons exist early, and it is synchronized so concurrent init
 * calls run one after the other.
 */
package com.yy.knowledge.ui.main;

import com.yy.knowledge.ui.main.notices.NoticesManager;
import com.yy.knowledge.ui.video.VolumeController;

public final class NoticesFacade {

    public static synchronized void init() {
        NoticesManager.getInstance();
        VolumeController.getInstance();
    }

    public static NoticesManager getNoticesManager() {
        return NoticesManager.getInstance();
    }

    public static VolumeController getVideoManager() {
        return VolumeController.getInstance();
    }
}
