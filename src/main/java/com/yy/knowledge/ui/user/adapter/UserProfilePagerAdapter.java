/*
 * Supplies the fragments and tab titles for a user profile pager. setUser decides the page count
 * from whether the profile user is an author and whether it is the signed-in user, then refreshes
 * the pager. The first page is a liked-videos list for a non-author and a works list for an
 * author, and the second is the comment list; getItem and getPageTitle make the same author check
 * so titles match content. Every page method reads userBase, so setUser must be called before
 * pages or titles are asked for.
 */
package com.yy.knowledge.ui.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.ui.user.UserFavorVideoListFragment;
import com.yy.knowledge.ui.user.UserProfileCommentFragment;
import com.yy.knowledge.ui.user.UserProfileVideoListFragment;
import com.yy.knowledge.utils.ProfileUtils;

public class UserProfilePagerAdapter extends FragmentPagerAdapter {
    private UserBase userBase;
    /**
     * Tracks the fragment the pager last made primary.
     */
    private Fragment currentFragment;

    /**
     * Stays 0 until setUser runs, so the pager shows no pages before then.
     */
    private int pageCount = 0;

    public UserProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUser(UserBase user){
        // Two pages for a non-author or for oneself, otherwise only the first page; getCount
        // stays 0 until setUser is called.
        this.pageCount = !ProfileUtils.isAuthor(user)||ProfileUtils.isCurrentUser(user.uid)?2:1;
        this.userBase = user;
        // Tells the pager the count may have changed so pages are rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: an author viewing someone else gets only position 0, a works list; any other
        // case also gets position 1, the comment list.
        switch (position){
            case 0:
                // A non-author still reads userBase.uid here, so userBase must be non-null.
                return !ProfileUtils.isAuthor(userBase) ?
                        UserFavorVideoListFragment.newInstance(userBase.uid) :
                        UserProfileVideoListFragment.newInstance(userBase.uid);
            default:
                // Covers position 1, the only other position the count allows.
                return UserProfileCommentFragment.newInstance(userBase.uid);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object the pager passes here is the fragment returned by getItem.
        this.currentFragment = (Fragment) object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs userBase set, like getItem.
        boolean isSelf = ProfileUtils.isCurrentUser(userBase.uid);
        switch (position){
            case 0:
                // Tab title mirrors getItem: the liked-videos tab for a non-author, the works
                // tab otherwise.
                return !ProfileUtils.isAuthor(userBase) ?
                        isSelf?"我的喜欢":"TA的喜欢" :
                        isSelf?"我的作品":"TA的作品";
            case 1:
                return isSelf?"我的评论":"TA的评论";
            default:
                // Positions beyond the two known pages get an empty title.
                return "";
        }
    }
}
