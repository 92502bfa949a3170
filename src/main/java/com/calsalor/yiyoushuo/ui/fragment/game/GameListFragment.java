/*
 * Shows a scrolling list of games with live download buttons. Subclasses supply only the data
 * request. In onCreate the fragment registers on the event bus and creates a download helper, and
 * it unregisters in onDestroy. Between those points, download events are handed to the helper
 * together with the adapter so the affected rows can refresh. Each row is a VHGame, which inflates
 * the row layout, binds its views, fills them from a GameItemEntity, and opens either the game
 * detail or a tag list when tapped.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.activity.GameTagListActivity;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.helper.GameDownloadHelper;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.utils.NotificationIds;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

import io.techery.properratingbar.ProperRatingBar;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GameListFragment extends RecycleViewFragment {

    /**
     * Created in onCreate. It is null before that, which is why dispatchDownloadEvent checks it.
     */
    protected GameDownloadHelper downloadHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusPoster.register(this);
        downloadHelper = GameDownloadHelper.create(this);
    }

    /**
     * MAIN mode delivers events on the UI thread, so the helper may touch row views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        dispatchDownloadEvent(event);
    }

    protected void dispatchDownloadEvent(DownloadEvent event) {
        if (downloadHelper != null) {
            downloadHelper.handleDownloadEvent(event, getAdapter());
        }
    }

    @Override
    protected ItemViewHolder createViewHolder(int position) {
        return new VHGame();
    }

    class VHGame extends DownloadViewHolder<GameItemEntity> implements View.OnClickListener, ItemViewHolder<GameItemEntity> {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        AutofitTextView tvName;
        @BindView(R.id.prb_grade)
        ProperRatingBar prbGrade;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.tv_download)
        ProgressTextView tvDownload;
        @BindView(R.id.tags_layout)
        SingleLineTagLayout tagsLayout;

        /**
         * Computed once per holder in initView and reused on every bindData.
         */
        private int iconRadius;
        private GameItemEntity item;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.listitem_game, container, false);
        }

        @Override
        public void initView(View view, int position) {
            // Fills the @BindView fields. This must happen before bindData reads them.
            ButterKnife.bind(this, view);
            // The row itself routes clicks here. onClick tells rows and tag chips apart by view
            // id.
            view.setOnClickListener(this);
            // Converts 5 dp to pixels for the icon corners; for example, on a density-3 screen
            // this gives 15 px.
            iconRadius = DensityUtils.dpToPx(GameListFragment.this.context, 5.0F);
        }

        @Override
        public void bindData(int position, GameItemEntity data, int extension) {
            item = data;
            tvName.setText(data.getName());
            // The cast truncates, so a score of 4.7 shows 4 stars, while the text below is built
            // from the full score followed by 分.
            prbGrade.setRating((int) data.getScore());
            tvGrade.setText(NotificationIds.formatDecimal(data.getScore(), 1) + "分");
            ImageLoader3.with(GameListFragment.this).loadRoundedImage(data.getIcon(), ivIcon, iconRadius);

            // Ties the download button to this game. Later state changes arrive through
            // handleDownloadEvent.
            downloadHelper.bind(tvDownload, data);
            bindTags(data.getGameTags());
        }

        @Override
        public void onClick(View v) {
            // The row view with id game_item_layout opens the game detail. Any other view that
            // reaches here is a tag chip from bindTags, whose view tag holds a TagEntity.
            if (v.getId() == R.id.game_item_layout) {
                GameDetailActivity.launch(GameListFragment.this.context, item.getId(), 7);
            } else {
                TagEntity tagEntity = (TagEntity) v.getTag();
                GameTagListActivity.launch(GameListFragment.this.context, tagEntity, 0);
            }
        }

        private void bindTags(TagData[] tags) {
            // bindData can run again on the same holder for another game, so old chips are removed
            // first. Without this, tags from earlier games would pile up in the row.
            tagsLayout.removeAllViews();
            // An empty array leaves the tag row empty.
            if (tags.length == 0) {
                return;
            }

            for (TagData tag : tags) {
                TextView textView = (TextView) LayoutInflater.from(GameListFragment.this.context).inflate(R.layout.item_game_tag, tagsLayout, false);
                textView.setText(tag.getName());
                tagsLayout.addView(textView);
                TagEntity tagEntity = new TagEntity();
                tagEntity.setTagId(tag.getId());
                tagEntity.setTagName(tag.getName());
                // Stores the TagEntity on the chip so onClick can read it back and launch the tag
                // list.
                textView.setTag(tagEntity);
                textView.setOnClickListener(this);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription ends here, so download events stop reaching the fragment once it is
        // destroyed.
        BusPoster.unregister(this);
    }
}
