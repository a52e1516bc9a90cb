/* Stand-in for the sydero share SDK (outside code no registry serves): receives the outcome of a share. */
package com.sydero.share;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;

public interface ShareResultListener {
    void onShareResult(ShareEntity entity, ShareResult result);
}
