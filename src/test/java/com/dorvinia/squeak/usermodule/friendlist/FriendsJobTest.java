package com.dorvinia.squeak.usermodule.friendlist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.lizhifm.ui.recyclerview.view.PtrRecyclerViewLayout;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.action.RouterManager;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.base.models.bean.LikeUser;
import com.dorvinia.squeak.usermodule.fans.views.activity.LikeUsersActivity;
import com.dorvinia.squeak.usermodule.fans.views.activity.MyFriendActivity;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendAddActivity;
import com.dorvinia.squeak.usermodule.userhomepage.ui.UserHomePageActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendFollowListActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.views.block.AppHomeTabBlock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends after the login: the follow list (zhiya://user/FriendFollowListActivity) applies to a follower, which a new
 * page reads back; the link user/friends opens the Messages tab's friends sub-tab (FriendListFragment), which shows the
 * back end's friend and request, agreeing
 * makes a friend; a number adds a friend request (zhiya://user/FriendAdd), my own number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

    @Test
    public void friendsComeFromAndGoToTheBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        home.get().findViewById(R.id.tv_home_tab_mine).performClick();
        View likes = Robolectric.buildActivity(LikeUsersActivity.class).setup().get().getWindow().getDecorView();
        assertTrue("whom I like and who likes me, over the long link", waitFor(() -> names(likes).equals("[Tobin, Tobin, Rowan]")));
        View mine = Robolectric.buildActivity(MyFriendActivity.class).setup().get().getWindow().getDecorView();
        assertTrue("my friends, over the long link", waitFor(() -> names(mine).equals("[Tobin]")));
        assertTrue(UIRouter.getInstance().openUri(home.get(), "zhiya://user/UserHomePageActivity?EXTRA_USER_ID=100002", null));
        View page = Robolectric.buildActivity(UserHomePageActivity.class, next(app, UserHomePageActivity.class)).setup().get().getWindow().getDecorView();
        assertTrue("a link opens Tobin's page, not mine", waitFor(() -> find(page, "Tobin") != null && find(page, "Mira") == null));
        View follows = Robolectric.buildActivity(FriendFollowListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue("the follow lists", waitFor(() -> find(follows, "加好友") != null));
        find(follows, "加好友").performClick();
        View again = Robolectric.buildActivity(FriendFollowListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue("the back end kept the request", waitFor(() -> find(again, "Rowan") != null && find(again, "已申请") != null && find(again, "加好友") == null));
        RouterManager.getInstance().navigate(new WeakReference<>(home.get()), RouterManager.PATH_USER_FRIENDS, null);
        home.newIntent(next(app, ZYAppNavHomeActivity.class));
        assertTrue("the link opens the Messages tab", home.get().getCurrentTab() == AppHomeTabBlock.TAB_MESSAGE);
        View list = home.get().findViewById(R.id.rv_friend_list);
        assertTrue("friend and request listed", waitFor(() -> find(list, "Tobin") != null && find(list, "Rowan") != null));
        ((View) find(list, "Rowan").getParent()).findViewById(R.id.ift_agree).performClick();
        assertTrue("agreed: a friend now", waitFor(() -> find(list, "Rowan") != null && ((View) find(list, "Rowan").getParent()).findViewById(R.id.ift_agree) == null));
        Activity add = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etZhiYaNum)).setText("8800001");
        add.findViewById(R.id.btnAddFriend).performClick();
        assertTrue("my own number is refused", app.getString(R.string.user_can_not_add_yourself_as_friend).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.etZhiYaNum)).setText("8800003");
        add.findViewById(R.id.btnAddFriend).performClick();
        assertTrue("the request is sent", waitFor(add::isFinishing));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The view under root that shows text, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names in the lists' data under root (their pages are laid out with no height under Robolectric). */
    private static String names(View root) {
        List<String> names = new ArrayList<>();
        for (View v : all(root)) {
            for (Object item : v instanceof PtrRecyclerViewLayout ? ((PtrRecyclerViewLayout) v).getAdapter().getData() : new ArrayList<>()) {
                names.add((item instanceof LikeUser ? ((LikeUser) item).user : (User) item).nickname);
            }
        }
        return names.toString();
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
