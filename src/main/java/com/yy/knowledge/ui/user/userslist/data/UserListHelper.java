/*
 * Builds the data source for a relation list and turns server relation items into the rows the
 * list binds.
 */
package com.yy.knowledge.ui.user.userslist.data;

import com.yy.knowledge.JS.ERelationType;
import com.yy.knowledge.JS.RelationItem;
import com.yy.knowledge.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListHelper {
    public static UserListDataSource create(ERelationType relationType, long uid) {
        UserListDataSource userListDataSource = new FollowUsersDataSource(relationType, uid);
        return userListDataSource;
    }

    public static List<UserRelationItem> convert(List<RelationItem> list) {
        List<UserRelationItem> ret = null;
        // Null or empty input gives a new empty list, never null.
        if (CollectionUtils.isCollectionEmpty(list)) {
            ret = new ArrayList<>();
        } else {
            ret = new ArrayList<>(list.size());
            for (RelationItem relationItem : list) {
                // Items without a profile or its tUserBase are skipped, so the result can be
                // shorter than the input; for example, 3 items with one missing tUserBase give 2
                // rows.
                if (relationItem.tUserProfile == null || relationItem.tUserProfile.tUserBase == null) {
                    continue;
                }

                UserRelationItem userRelationItem = new UserRelationItem(relationItem.iRelation, relationItem.tUserProfile.tUserBase.uid, relationItem.tUserProfile.tUserBase.sIconUrl, relationItem.tUserProfile.tUserBase.sNickName);

                // 设置推送状态
                userRelationItem.setPushRelation(relationItem.tUserProfile.iPushRelation);

                ret.add(userRelationItem);
            }
        }
        return ret;
    }
}
