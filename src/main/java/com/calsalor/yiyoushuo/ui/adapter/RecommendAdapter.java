package com.calsalor.yiyoushuo.ui.adapter;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;

import java.util.List;

/**
 * List of recommended games and info items (videos and picture articles) of the older home and
 * discover pages. A row shows the cover, the title and the source; a tap opens the game or the
 * article, passing pagePath as where it was opened from.
 */
public class RecommendAdapter extends GameInfoListAdapter<RecommendEntity> {

    /**
     * Passed unchanged to every detail screen opened from this list.
     */
    private final int pagePath;

    public RecommendAdapter(Fragment fragment, List<RecommendEntity> items, ListView listView, int pagePath) {
        super(fragment, items);
        this.pagePath = pagePath;
    }

    @Override
    protected void bind(Row row, RecommendEntity data) {
        // The scanned flag goes to the row, so a row changes its look once its item has been
        // opened.
        row.show(data.getStyle(), data.getGameName(), data.getUgcTitle(), data.isHasScan(), data.getGameRecommendText(),
                data.getUgcSource(), data.getUgcTime(), data.getUgcViewCount(), data.getVideoLength(), data.getCover());
    }

    @Override
    protected void open(RecommendEntity item) {
        // Set before launching, and for every style, including ones that open nothing.
        item.setHasScan(true);
        if (isGame(item.getStyle())) {
            // Game ids arrive as strings; Long.parseLong throws NumberFormatException when the id
            // is not a number.
            GameDetailActivity.launch(fragment.getContext(), Long.parseLong(item.getId()), pagePath);
        } else if (item.getStyle() == RecommendEntity.STYLE_VIDEO_INFO) {
            VideoInfoDetailActivity.start(fragment.getContext(), item.getId(), pagePath);
        } else if (item.getStyle() == RecommendEntity.STYLE_PIC_INFO) {
            PicInfoDetailActivity.start(fragment.getContext(), item.getId(), pagePath);
        }
    }
}
