/*
 * Lists users as avatar images. Each avatar carries its user in a view tag and shares one click
 * listener, which reads the tag back and opens that user's home page. Images load through a loader
 * tied to the fragment passed in.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class RewardUserAdapter extends BaseListAdapter<UserInfoEntity> {

    private Context context;
    private ImageLoader imageLoader;

    /**
     * One listener serves every item; it reads the user that bindItem stored under R.id.tag_id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserInfoEntity u = (UserInfoEntity) v.getTag(R.id.tag_id);
            UserHomeActivity.launch(v.getContext(), u.getId());
        }
    };
    public RewardUserAdapter(List<UserInfoEntity> data, Fragment fragment) {
        super(data);
        // The context is read from the fragment once, at construction.
        this.context = fragment.getContext();
        imageLoader = ImageLoader.withFragment(fragment);
    }

    @Override
    public void bindItem(ItemViewHolder vh, UserInfoEntity user, int pos) {
        ImageView imgAvatar = (ImageView) vh.findView(R.id.iv_avatar);
        imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar())
                .addAvatarBorder()
                .setPlaceholderRes(R.drawable.ic_mine_avatar), imgAvatar);
        // The tag is rewritten on every bind, so a reused avatar view opens the user it currently
        // shows.
        imgAvatar.setTag(R.id.tag_id, user);
        imgAvatar.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses this same layout.
        return R.layout.listitem_reward_user;
    }
}
