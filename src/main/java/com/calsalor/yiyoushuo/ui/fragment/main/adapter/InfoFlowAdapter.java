package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.ui.adapter.GameInfoListAdapter;

import java.util.List;

/**
 * The older home info flow (games and articles, with or without video): a row shows the cover,
 * the title and the source; a tap opens the game or the article.
 */
public class InfoFlowAdapter extends GameInfoListAdapter<InfoFlowEntity> {

    /** Where a detail page was opened from: the home info flow. */
    private static final int PAGE_PATH = 1;

    public InfoFlowAdapter(Fragment fragment, List<InfoFlowEntity> items) {
        super(fragment, items);
    }

    @Override
    protected void bind(Row row, InfoFlowEntity data) {
        row.show(data.getStyle(), data.getName(), data.getUgcTitle(), data.isHasScan(), data.getGameRecommendText(),
                data.getUgcSource(), data.getUgcTime(), data.getUgcViewCount(), data.getVideoLength(), data.getCover());
    }

    @Override
    protected void open(InfoFlowEntity item) {
        // Game styles open the game. Only the video and picture article styles open an article;
        // any other style ignores the tap.
        if (isGame(item.getStyle())) {
            GameDetailActivity.launch(fragment.getContext(), item.getId(), PAGE_PATH);
        } else if (item.getStyle() == InfoFlowEntity.STYLE_VIDEO_INFO) {
            // Article screens take the id as a string; PAGE_PATH 1 marks the home info flow as the
            // source.
            VideoInfoDetailActivity.start(fragment.getContext(), String.valueOf(item.getId()), PAGE_PATH);
        } else if (item.getStyle() == InfoFlowEntity.STYLE_PIC_INFO) {
            PicInfoDetailActivity.start(fragment.getContext(), String.valueOf(item.getId()), PAGE_PATH);
        }
    }
}
