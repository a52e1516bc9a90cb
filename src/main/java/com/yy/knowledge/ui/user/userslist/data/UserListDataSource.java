package com.yy.knowledge.ui.user.userslist.data;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.utils.LoadType;

import java.util.List;

/**
 * Source of a paged user list, driven by reset, then loadUsers, repeated per page.
 */
public interface UserListDataSource {
    void cancel();

    void reset(LoadType loadType);

    /**
     * newAddedListItems is null on failure and may be empty on success; isFinished (no more pages)
     * is meaningful only on success.
     */
    interface Callback2 {
        void onResult(WupResponse response, ResponseCode responseCode, int dataCode, boolean isFinished, String errorMsg,
                      List<UserRelationItem> newAddedListItems);
    }

    void loadUsers(Callback2 callback);
}
