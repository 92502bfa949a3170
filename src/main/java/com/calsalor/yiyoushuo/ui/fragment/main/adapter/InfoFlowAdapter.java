package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;

import java.util.List;

/**
 * The older home info flow (games and articles, with or without video): a row shows the cover,
 * the title and the source; a tap opens the game or the article.
 */
public class InfoFlowAdapter extends BaseListAdapter<InfoFlowEntity> {

    /** Where a detail page was opened from: the home info flow. */
    private static final int PAGE_PATH = 1;

    private final Fragment fragment;
    private final ImageLoader2 imageLoader;

    public InfoFlowAdapter(Fragment fragment, List<InfoFlowEntity> items) {
        super(fragment, items);
        this.fragment = fragment;
        this.imageLoader = ImageLoaderFactory.with(fragment);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_game_info, parent, false);
    }

    @Override
    protected ItemHolder<InfoFlowEntity> createViewHolder(View root, int type) {
        return new InfoFlowHolder();
    }

    private class InfoFlowHolder implements ItemHolder<InfoFlowEntity>, View.OnClickListener {
        private TextView titleView;
        private TextView countView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView playView;
        private TextView lengthView;
        private TextView fromView;
        private InfoFlowEntity item;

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
        public void bindViewData(int position, InfoFlowEntity data, int type) {
            item = data;
            boolean game = isGame(data);
            boolean video = data.getStyle() == InfoFlowEntity.STYLE_VIDEO_GAME
                    || data.getStyle() == InfoFlowEntity.STYLE_VIDEO_INFO;
            titleView.setText(game ? data.getName() : data.getUgcTitle());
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
            titleView.setSelected(true);
            if (isGame(item)) {
                GameDetailActivity.launch(fragment.getContext(), item.getId(), PAGE_PATH);
            } else if (item.getStyle() == InfoFlowEntity.STYLE_VIDEO_INFO) {
                VideoInfoDetailActivity.start(fragment.getContext(), String.valueOf(item.getId()), PAGE_PATH);
            } else if (item.getStyle() == InfoFlowEntity.STYLE_PIC_INFO) {
                PicInfoDetailActivity.start(fragment.getContext(), String.valueOf(item.getId()), PAGE_PATH);
            }
        }
    }

    private static boolean isGame(InfoFlowEntity data) {
        return data.getStyle() == InfoFlowEntity.STYLE_VIDEO_GAME || data.getStyle() == InfoFlowEntity.STYLE_PIC_GAME;
    }
}
