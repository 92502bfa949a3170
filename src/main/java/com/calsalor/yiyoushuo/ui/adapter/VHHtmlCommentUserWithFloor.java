/*
 * Renders a comment author row like VHHtmlCommentUser, adding a floor label and leaving out the
 * more-button actions. ButterKnife binds the views in initViews, bindViewData stores the wrapped
 * comment and its user, and avatar or name taps open that user's home page.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class VHHtmlCommentUserWithFloor implements ViewHolderFactory {

    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.comment_user_nickname) TextView tvName;
    @BindView(R.id.tv_user_medal) CompatTextView tvUserMedal;
    @BindView(R.id.iv_gender) ImageView ivGender;
    /**
     * Bound by VHHtmlCommentUserWithFloor_ViewBinding together with the fields above.
     */
    @BindView(R.id.tv_comment_floor) TextView mTVFloor;

    private Context context;
    private ImageLoader imageLoader;

    private UserEntity user;
    /**
     * Values from the last bind; onUserClick reads user, so a tap opens the author of the item
     * shown most recently.
     */
    private CommentItemEntity comment;

    @Override
    public void bindViewData(int position, Object data, int type) {
        // data must be an ItemDataWrapper holding a CommentItemEntity, or the casts throw
        // ClassCastException.
        bindData(position, (ItemDataWrapper)data, type);
    }

    public VHHtmlCommentUserWithFloor(Fragment fragment) {
        context = fragment.getContext();
        imageLoader = ImageLoader.withFragment(fragment);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_html_comment_user_with_floor, parent, false);
    }

    @Override
    public void initViews(View convertView, int type) {
        // Must precede bindData, which writes into the bound views.
        ButterKnife.bind(this, convertView);
    }

    public void bindData(int position, ItemDataWrapper item, int type) {
        comment = (CommentItemEntity) item.getItemData();
        user = comment.getUser();

        imageLoader
                .load(ImageRequest.ImageBuilder
                        .create(user.getAvatar())
                        .circle()
                        .placeholder(R.drawable.ic_mine_avatar), ivAvatar);
        tvName.setText(user.getNickname());
        MedalUtils.setMedal(tvUserMedal, user.getMedalData());
        CommentTextHelper.setGenderIcon(ivGender, user.getGender());

        // Floor -1 shows the text 刚刚 instead of a number. Any other value is shown with 楼
        // appended, so floor 5 becomes 5楼.
        if (comment.getFloor() == -1) {
            mTVFloor.setText("刚刚");
        } else {
            mTVFloor.setText(comment.getFloor() + "楼");
        }
    }

    @OnClick({R.id.iv_avatar, R.id.comment_user_nickname}) void onUserClick(View view) {
        UserHomeActivity.launch(context, user.getId());
    }

}
