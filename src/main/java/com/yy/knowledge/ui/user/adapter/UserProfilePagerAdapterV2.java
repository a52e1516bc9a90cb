/*
 * Supplies the pages of a user profile ViewPager. setUserBase stores the user, fixes the tab count
 * from UserUtils.isCreator and tells the pager to reload. getItem then builds each page fragment
 * from the stored uid, and getPageTitle labels it with the "我的" or "TA的" form depending on
 * UserUtils.isSelf. setUserBase must be called before the pager asks for items or titles, because
 * both read userBase.
 */
package com.yy.knowledge.ui.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.ui.user.UserFavorVideoListFragmentV2;
import com.yy.knowledge.ui.user.UserProfileCommentFragment;
import com.yy.knowledge.ui.user.UserProfileVideoListFragmentV2;
import com.yy.knowledge.utils.UserUtils;

public class UserProfilePagerAdapterV2 extends FragmentPagerAdapter {

    /**
     * Replaced on every setPrimaryItem call with the fragment the pager currently treats as
     * primary.
     */
    private Fragment currentFragment;
    /**
     * Stays 0 until setUserBase runs, so the pager shows no pages before a user is known.
     */
    private int tabCount = 0;// tab总数
    private UserBase userBase;

    public UserProfilePagerAdapterV2(FragmentManager fm) {
        super(fm);

    }

    public void setUserBase(UserBase base) {
        // A creator gets one tab, the works list at position 0. Anyone else gets two: the liked
        // list at 0 and comments at 1. This matches the cases in getItem and getPageTitle.
        this.tabCount = UserUtils.isCreator(base) ? 1 : 2;
        this.userBase = base;
        // Makes the pager read getCount again and rebuild its pages for the new user.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment item;
        switch (position) {
            case 0:
                // Uses the same isCreator test as setUserBase, so the number of pages and their
                // content stay in step.
                item = UserUtils.isCreator(userBase) ? UserProfileVideoListFragmentV2.newInstance(userBase.uid)
                                                     : UserFavorVideoListFragmentV2.newInstance(userBase.uid);
                break;

            // Reached only at position 1 for non-creators, because getCount never exceeds 2.
            default:
                item = UserProfileCommentFragment.newInstance(userBase.uid);
                break;
        }

        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";

        boolean isSelf = UserUtils.isSelf(userBase.uid);

        switch (position) {
            case 0:
                if (UserUtils.isCreator(userBase)) {
                    title = isSelf ? "我的作品" : "TA的作品";
                } else {
                    title = isSelf ? "我的喜欢" : "TA的喜欢";
                }
                break;
            case 1:
                title = isSelf ? "我的评论" : "TA的评论";
                break;

            // Any position past 1 gets an empty title.
            default:
                break;
        }

        return title;
    }
}
