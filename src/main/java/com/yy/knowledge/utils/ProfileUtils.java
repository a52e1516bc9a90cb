/*
 * Role and identity checks for users, several of them against the logged-in user held by
 * LoginClient. The checks that take a user object return false for null instead of failing.
 */
package com.yy.knowledge.utils;

import com.yy.knowledge.JS.ERole;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.ui.login.LoginClient;

public class ProfileUtils {

    public static boolean isCurrentUser(long userId){
        return userId == LoginClient.getInstance().getUid();
    }

    public static boolean isAuthor(UserBase userBase){
        return userBase != null && ERole.AUTHOR.value() == userBase.iRole;
    }

    public static boolean isCurrentUserAuthor(){
        UserProfile user = LoginClient.getInstance().getUserProfile();
        // Both the profile and its tUserBase may be null, and either case yields false.
        return user != null && user.tUserBase != null &&
                user.tUserBase.iRole == ERole.AUTHOR.value();
    }

    public static boolean isPushEnabled(UserProfile userProfile){
        // Only an iPushRelation value of exactly 1 counts as enabled.
        return userProfile != null && userProfile.iPushRelation == 1;
    }
}
