/*
 * These tests start the liked-users screen directly with an intent that carries the moment id
 * under "EXT_MOM_ID". They then read nicknames off the rows the RecyclerView has bound. One test
 * expects known nicknames for moment 101, and the other expects the comment-list empty text to be
 * visible for an id with no likers.
 */
package com.yy.knowledge.ui.moment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Nothing in the app opens this screen; it is started here on its own, with its extra. */
@RunWith(RobolectricTestRunner.class)
public class MomFavorUserTest {

    @Test
    public void listsTheUsersWhoLikedTheMoment() {
        StandIns.start();
        MomFavorUserActivity likers = open(101);
        // Only the first name is waited for; the second is asserted at once, so it must be bound
        // by then too.
        StandIns.await(() -> names(likers).contains("旅行的猫"));
        assertTrue(names(likers).contains("小白学编程"));
    }

    @Test
    public void aMomentNobodyLikedOrThatIsGoneShowsTheEmptyView() {
        StandIns.start();
        // The test name treats this id as a moment with no likers or one that does not exist.
        MomFavorUserActivity likers = open(999999);
        // The empty text is taken from resources, so the test follows the string resource rather
        // than a copied literal.
        String empty = RuntimeEnvironment.getApplication().getString(R.string.comment_list_empty_view_text);
        // The whole decor view is searched because no id of the empty view is referenced.
        StandIns.await(() -> shows(likers.getWindow().getDecorView(), empty));
        assertTrue(names(likers).isEmpty());
    }

    private static MomFavorUserActivity open(long momId) {
        // The id is put as a long extra; open takes a long, so an int such as 101 is widened
        // before it is stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomFavorUserActivity.class).putExtra("EXT_MOM_ID", momId);
        return Robolectric.buildActivity(MomFavorUserActivity.class, intent).setup().get();
    }

    private static List<String> names(MomFavorUserActivity likers) {
        RecyclerView list = likers.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.user_nick_tv);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * The walk is depth-first, and a view that is not VISIBLE cuts off its whole subtree, so text
     * held only in hidden views gives false.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
