/*
 * Paged list view contract for relation rows; it adds no methods.
 */
package com.yy.knowledge.ui.user.userslist.view;

import com.yy.knowledge.ui.main.PagedListView;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;

public interface UserListView extends PagedListView<UserRelationItem> {

}
