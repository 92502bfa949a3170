/*
 * Opens one of several user lists. createFragment reads the list type from the intent, with 3 as
 * the default, keeps it in the type field and builds the matching fragment. onCreate then picks
 * the title from that field. The "arg_id" extra must have the type each kind reads: a long for 1,
 * 2 and 7, and a String for 6. A mismatched type reads as the default, 0 or null, so fans started
 * with a String id show the signed-in user's fans.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.ui.fragment.social.HotUsersFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RewardUsersFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.TribeMembersFragment;
import com.calsalor.yiyoushuo.ui.fragment.user.UserFansFragment;
import com.calsalor.yiyoushuo.ui.fragment.user.UserFollowsFragment;

/**
 * A list of users by kind: 1 fans and 2 follows of a user (0 = the signed-in user), 3 recommended
 * players, 6 the members of a tribe, 7 the users who rewarded a post.
 */
public class UserListActivity extends BaseTitleBarActivity {

    /**
     * Any other value, including a missing extra, falls to the hot-users list titled 玩家热榜.
     */
    private static final int TYPE_FANS = 1;
    private static final int TYPE_FOLLOWS = 2;
    private static final int TYPE_HOT_USERS = 3;
    private static final int TYPE_TRIBE_MEMBERS = 6;
    private static final int TYPE_POST_REWARD = 7;

    /**
     * Written by createFragment and read by onCreate's title branches.
     */
    private int type;

    /**
     * Stores the id as a long, which fits types 1, 2 and 7.
     */
    public static void launch(Context context, int type, long id) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("arg_user_list_type", type);
        intent.putExtra("arg_id", id);
        context.startActivity(intent);
    }

    /**
     * Stores the id as a String, which only type 6 reads.
     */
    public static void launch(Context context, int type, String id) {
        start(context, type, id);
    }

    public static void start(Context context, int type, String id) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("arg_user_list_type", type);
        intent.putExtra("arg_id", id);
        context.startActivity(intent);
    }

    /**
     * Only the post-reward type reads this id, as "arg_post_id".
     */
    public static void launchForPost(Context context, int type, long postId) {
        launch(context, type, postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type was read by createFragment during super.onCreate.
        long userId = getIntent().getLongExtra("arg_id", 0L);
        // An id of 0 or the signed-in user's own id picks the "我的" titles. For example, fans with
        // id 0 gives "我的粉丝", and another user's id gives "TA的粉丝".
        boolean mine = userId == 0L || UserManager.getInstance().isCurrentUser(userId);
        if (type == TYPE_FANS) {
            initTitleBar(mine ? "我的粉丝" : "TA的粉丝");
        } else if (type == TYPE_FOLLOWS) {
            initTitleBar(mine ? "我的关注" : "TA的关注");
        } else if (type == TYPE_TRIBE_MEMBERS) {
            initTitleBar("部落成员");
        } else if (type == TYPE_POST_REWARD) {
            initTitleBar("打赏用户");
        } else {
            initTitleBar("玩家热榜");
        }
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        type = intent.getIntExtra("arg_user_list_type", TYPE_HOT_USERS);
        switch (type) {
            case TYPE_FANS:
            case TYPE_FOLLOWS: {
                long userId = intent.getLongExtra("arg_id", 0L);
                // 0 stands for the signed-in user, so the fragment always gets a real user id.
                if (userId == 0L) {
                    userId = UserManager.getInstance().getUserId();
                }
                return type == TYPE_FANS ? UserFansFragment.newInstance(userId) : UserFollowsFragment.newInstance(userId);
            }
            case TYPE_TRIBE_MEMBERS: {
                Bundle bundle = new Bundle();
                // Read as a String, so it is null unless start or launch(String) set the id.
                bundle.putString("arg_tribe_id", intent.getStringExtra("arg_id"));
                return TribeMembersFragment.newInstance(bundle);
            }
            case TYPE_POST_REWARD: {
                Bundle bundle = new Bundle();
                bundle.putLong("arg_post_id", intent.getLongExtra("arg_id", 0L));
                return RewardUsersFragment.newInstance(bundle);
            }
            default: {
                // Covers type 3 and every unknown type; the list is told to load on start.
                HotUsersFragment fragment = new HotUsersFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_load_on_start", true);
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }
}
