/*
 * Holds one row of a relation list: fixed identity and display fields, plus a push state that can
 * change after the row is built.
 */
package com.yy.knowledge.ui.user.userslist.data;

public class UserRelationItem {
    public final long uid;
    public final String iconUrl;
    public final String nickName;
    public final int relation;

    private int pushRelation;

    public int getPushRelation() {
        return pushRelation;
    }

    public UserRelationItem(int relation, long uid, String iconUrl, String nickName) {
        this.relation = relation;
        this.uid = uid;
        this.iconUrl = iconUrl;
        this.nickName = nickName;
    }

    public void setPushRelation(int pushRelation) {
        this.pushRelation = pushRelation;
    }
}
