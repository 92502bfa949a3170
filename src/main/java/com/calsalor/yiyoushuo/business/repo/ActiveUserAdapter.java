/*
 * Binds each user card with its name, avatar, gender icon and medal, and wires the card and its
 * follow button to click handlers. A card tap reports the visit with a 1-based position and then
 * opens that user's home page. The follow button opens the home page on the signed-in user's own
 * card. On any other card it goes through a login check and then sends a follow request. The item
 * is stored as a view tag, so the asynchronous response can tell whether the recycled row still
 * shows the same user before it touches the button.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.ActiveUserData;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.List;

public class ActiveUserAdapter extends BaseListAdapter<ActiveUserData> {
    /**
     * Created once in the constructor from the fragment, so avatar loads are tied to that
     * fragment.
     */
    private ImageLoader imageLoader;
    private Fragment fragment;

    public ActiveUserAdapter(Fragment fragment, List<ActiveUserData> data) {
        super(data);
        this.fragment = fragment;
        this.imageLoader = ImageLoader.withFragment(fragment);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final ActiveUserData item, final int position) {
        View view = holder.getItemView();
        // The tag is read back in handleFollowResult and compared by identity with the responding
        // item, so a late response never repaints a row that now shows someone else.
        view.setTag(R.id.user_followed, item);
        ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin = ScreenUtils.dp2px(5);
        ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin = ScreenUtils.dp2px(5);
        // Both margins are first reset to 5dp because holders are recycled and may carry a 10dp
        // edge from an earlier position. Then only the outer edge is widened: position 0 gets a
        // 10dp left margin and position getItemCount() - 1 gets a 10dp right margin. With a single
        // item only the left margin widens, because the first branch wins.
        if (position == 0) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin = ScreenUtils.dp2px(10);
        } else if (position == getItemCount() - 1) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin = ScreenUtils.dp2px(10);
        }

        holder.setText(R.id.user_name, item.getNickname());
        imageLoader.load(ImageRequest.ImageBuilder.create(item.getAvatar())
                .addAvatarBorder()
                .setPlaceholderRes(R.drawable.ic_mine_avatar)
                , holder.<ImageView>findView(R.id.user_avatar));

        // gender
        if (item.getGender() == 1) {
            // A gender of 1 shows the male label and 2 shows the female label. Any other value
            // hides the icon with INVISIBLE, which keeps its space in the layout.
            holder.setVisibility(R.id.user_gender, View.VISIBLE);
            holder.setImageRes(R.id.user_gender, R.drawable.ic_label_gender_male);
        } else if (item.getGender() == 2) {
            holder.setVisibility(R.id.user_gender, View.VISIBLE);
            holder.setImageRes(R.id.user_gender, R.drawable.ic_label_gender_female);
        } else {
            holder.setVisibility(R.id.user_gender, View.INVISIBLE);
        }

        CompatTextView medalTV = holder.findView(R.id.user_medal);
        MedalUtils.bindMedal(medalTV, item.getMedalData());
        // On the user's own card the follow button shows a self background and navigates instead
        // of following, so no follow request can be sent for oneself.
        if (UserManager.getInstance().isCurrentUser(item.getId())) {
            holder.setBackgroundRes(R.id.user_followed, R.drawable.ic_myself);
            holder.getItemView().setOnClickListener(v -> openHomeFromSelfItem(item, position, v));

            holder.setOnClickListener(R.id.user_followed, v -> openHomeFromSelfButton(item, position, v));
        } else {
            // Sets the button image from the item's followed flag each time the row is bound, so
            // recycled rows never keep a stale icon.
            updateFollowButton(holder, item.isFollowed());

            holder.getItemView().setOnClickListener(v  -> openHomeFromFollowItem(item, position, v));
            holder.setOnClickListener(R.id.user_followed, v -> onFollowButtonClick(item, position, holder, v));
        }
    }

    /**
     * The reported position is position + 1, so the first card reports 1.
     */
    private void openHomeFromSelfItem(ActiveUserData item, int position, View view) {
        EventReporter.reportActiveUserVisit(item.getId(), position + 1);
        UserHomeActivity.launch(fragment.getActivity(), item.getId());
    }

    /**
     * Same visit report and launch as a card tap, reached from the follow button on the own card.
     */
    private void openHomeFromSelfButton(ActiveUserData item, int position, View view) {
        EventReporter.reportActiveUserVisit(item.getId(), position + 1);
        UserHomeActivity.launch(fragment.getActivity(), item.getId());
    }

    private void openHomeFromFollowItem(ActiveUserData item, int position, View v) {
        EventReporter.reportActiveUserVisit(item.getId(), position + 1);
        UserHomeActivity.launch(fragment.getActivity(), item.getId());
    }

    /**
     * LoginGuard runs the toggle only when a user is logged in. The holder is passed along so the
     * result can be drawn on the right row.
     */
    private void onFollowButtonClick(ActiveUserData item, int position, ItemViewHolder holder, View view) {
        LoginGuard.of(fragment).runIfLoggedIn(() -> onFollowToggle(item, position, holder));
    }

    private void onFollowToggle(ActiveUserData item, int position, ItemViewHolder holder) {
        // A non-zero state is treated as already followed and asks for confirmation first. Both
        // branches send the same followUser request, and the response's followed flag then decides
        // the button image and the toast text.
        if (item.getState() != 0) {
            new ConfirmDialog.ConfirmDialogBuilder(fragment.getActivity())
                    .setContent("确定不再关注此人？")
                    .setNegativeText("取消")
                    .setPositiveText("确定")
                    .setPositiveClickListener(dialog -> onUnfollowConfirmed(item, position, holder, dialog))
                    .build()
                    .show();
        } else {
            // A follow is reported before the request is sent, so the report is made even if the
            // request later fails.
            EventReporter.reportActiveUserBook(item.getId(), position + 1);
            requestFollow(holder, item);
        }
    }

    /**
     * Runs only from the dialog's positive button. It reports the unfollow and then sends the same
     * request as a follow.
     */
    private void onUnfollowConfirmed(ActiveUserData item, int position, ItemViewHolder holder, Dialog dialog) {
        EventReporter.reportActiveUserUnbook(item.getId(), position + 1);
        requestFollow(holder, item);
    }

    /**
     * The response is observed on the main thread because handleFollowResult shows toasts and
     * changes views.
     */
    private void requestFollow(ItemViewHolder holder, ActiveUserData item) {
        UserService.getInstance().followUser(item.getId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleFollowResult(item, holder, result));
    }

    /**
     * A task reward toast, when present, replaces the plain success toast. The plain toast appears
     * only for a non-zero state, worded by the followed flag.
     */
    private void handleFollowResult(ActiveUserData item, ItemViewHolder holder, FollowUserResult result) throws Exception {
        DoTaskData taskData = result.getDoTaskData();
        if (taskData != null) {
            ToastUtils.showTaskReward(fragment.getActivity(), taskData);
        } else {
            if (result.getState() != 0) {
                ToastUtils.showLong(fragment.getActivity(), result.isFollowed() ? "关注成功" :
                        "取消关注成功");
            }
        }

        // Storing the returned state decides whether the next tap on this card asks for
        // confirmation or follows at once.
        item.setState(result.getState());
        // The change is posted with the user id and the followed flag even if the row has since
        // been recycled, so listeners still learn of it.
        EventBus.getInstance().post(EventCodes.FOLLOW_STATE_CHANGED, new TimestampFlagAlt(item.getId(), result.isFollowed()));
        // The holder may have been rebound to another item by the time the response arrives,
        // so the button is updated only while the row still shows this item.
        if (holder.getItemView().getTag(R.id.user_followed) == item) {
            updateFollowButton(holder, result.isFollowed());
        }
    }

    /**
     * false shows the follow icon and true shows the followed icon.
     */
    private void updateFollowButton(ItemViewHolder holder, boolean followed) {
        if (!followed) {
            holder.setImageRes(R.id.user_followed, R.drawable.ic_user_2_follow);
        } else {
            holder.setImageRes(R.id.user_followed, R.drawable.ic_user_followed);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.listitem_discovery_active_user;
    }
}
