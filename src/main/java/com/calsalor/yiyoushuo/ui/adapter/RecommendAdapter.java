package com.calsalor.yiyoushuo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;

import java.util.List;

/**
 * List of recommended games and info items (videos and picture articles) of the older home and
 * discover pages. A row shows the cover, the title and the source; a tap opens the game or the
 * article, passing pagePath as where it was opened from.
 */
public class RecommendAdapter extends BaseListAdapter<RecommendEntity> {

    private final Fragment fragment;
    private final ImageLoader2 imageLoader;
    private final int pagePath;

    public RecommendAdapter(Fragment fragment, List<RecommendEntity> items, ListView listView, int pagePath) {
        super(fragment, items);
        this.fragment = fragment;
        this.imageLoader = ImageLoaderFactory.with(fragment);
        this.pagePath = pagePath;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_game_info, parent, false);
    }

    @Override
    protected ItemHolder<RecommendEntity> createViewHolder(View root, int type) {
        return new RecommendHolder();
    }

    private class RecommendHolder implements ItemHolder<RecommendEntity>, View.OnClickListener {
        private TextView titleView;
        private TextView countView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView playView;
        private TextView lengthView;
        private TextView fromView;
        private RecommendEntity item;

        @Override
        public void initViews(View view, int viewType) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            countView = (TextView) view.findViewById(R.id.tv_click_count);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            coverView = (ImageView) view.findViewById(R.id.iv_screen);
            playView = (ImageView) view.findViewById(R.id.iv_play);
            lengthView = (TextView) view.findViewById(R.id.tv_length);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            view.findViewById(R.id.iv_top).setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int position, RecommendEntity data, int type) {
            item = data;
            boolean game = isGame(data);
            boolean video = data.getStyle() == RecommendEntity.STYLE_VIDEO_GAME
                    || data.getStyle() == RecommendEntity.STYLE_VIDEO_INFO;
            titleView.setText(game ? data.getGameName() : data.getUgcTitle());
            titleView.setSelected(data.isHasScan());
            fromView.setText(game ? data.getGameRecommendText() : data.getUgcSource());
            timeView.setText(game ? "" : data.getUgcTime());
            countView.setText(game ? "" : data.getUgcViewCount() + "阅");
            playView.setVisibility(video ? View.VISIBLE : View.GONE);
            lengthView.setVisibility(video ? View.VISIBLE : View.GONE);
            lengthView.setText(data.getVideoLength());
            imageLoader.loadImage(data.getCover(), coverView);
        }

        @Override
        public void onClick(View v) {
            item.setHasScan(true);
            titleView.setSelected(true);
            if (isGame(item)) {
                GameDetailActivity.launch(fragment.getContext(), Long.parseLong(item.getId()), pagePath);
            } else if (item.getStyle() == RecommendEntity.STYLE_VIDEO_INFO) {
                VideoInfoDetailActivity.start(fragment.getContext(), item.getId(), pagePath);
            } else if (item.getStyle() == RecommendEntity.STYLE_PIC_INFO) {
                PicInfoDetailActivity.start(fragment.getContext(), item.getId(), pagePath);
            }
        }
    }

    private static boolean isGame(RecommendEntity data) {
        return data.getStyle() == RecommendEntity.STYLE_VIDEO_GAME || data.getStyle() == RecommendEntity.STYLE_PIC_GAME;
    }
}
