/* Stand-in for the sydero share SDK (outside code no registry serves): install checks for share targets. */
package com.sydero.share;

public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public boolean isQqInstalled() {
        return ShareManager.getInstance().isQQInstalled();
    }
}
