/*
 * Row holder for one UGC info entry. It shows the title, a play icon and length for video-style
 * entries, a top marker, the time, the cover, the source and a view count. initView binds the
 * views and the row click. bindData stores the entry and fills the row. A click marks the entry as
 * read in ScanHistoryStore, raises the shown count and opens a detail page chosen by style.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;
import com.calsalor.yiyoushuo.data.local.scan.ScanHistoryStore;
import com.calsalor.yiyoushuo.ui.fragment.search.InfoDisplayFragment;

public class VHGameInfo implements View.OnClickListener, ItemViewHolder<UgcEntity> {

    private ImageLoader imageLoader;
    private ScanHistoryStore scanRecordStore;
    private UgcEntity ugc;
    private Fragment fragment;


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_click_count)
    TextView mTvClickCount;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_screen)
    ImageView mIvScreen;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_from)
    TextView tvFrom;

    /**
     * The image loader is tied to the given fragment. The fragment's context is later used to
     * start detail activities.
     */
    public VHGameInfo(Fragment fragment, ScanHistoryStore recordStore) {
        this.scanRecordStore = recordStore;
        this.fragment = fragment;
        imageLoader = ImageLoaderFactory.with(fragment);
    }


    @Override
    public void initView(View view, int position) {
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, UgcEntity data, int itemType) {
        ugc = data;

        mTvTitle.setText(data.getTitle());

        // Only styles 2 and 3 set the play icon and length, so other style values keep whatever
        // visibility the reused row last had.
        if (data.getStyle() == 2) {
            mIvPlay.setVisibility(View.VISIBLE);
            mTvLength.setVisibility(View.VISIBLE);
            mTvLength.setVisibility(View.VISIBLE);
            mTvLength.setText(data.getVideoLength());
        } else if (data.getStyle() == 3) {
            mIvPlay.setVisibility(View.GONE);
            mTvLength.setVisibility(View.GONE);
        }
        // Inside InfoDisplayFragment the top marker is never touched here and keeps its layout
        // state.
        if (!(fragment instanceof InfoDisplayFragment)) {
            mIvTop.setVisibility(ugc.isTop() ? View.VISIBLE : View.GONE);
        }
        mTvTime.setText(data.getTime());
        // The title's selected state mirrors the read flag. A click changes the flag but not this
        // state until the next bindData.
        mTvTitle.setSelected(data.isHasScan());
        imageLoader.loadImage(data.getCover(), mIvScreen);
        tvFrom.setText(data.getUgcSource());

        updateClickCount();
    }

    private void updateClickCount() {
        // The count is followed by a fixed suffix. For example, a view count of 12 shows as "12"
        // plus the suffix.
        mTvClickCount.setText(ugc.getViewCount() + "阅");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_game_info, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Only the first click stores a scan time, stamped with the current wall-clock millis. The
        // flag set on the entity makes later clicks skip it.
        if (!ugc.isHasScan()) {  //标记为已读
            ugc.setHasScan(true);
            scanRecordStore.saveScanTime(ugc.getId(), System.currentTimeMillis());
        }

        // Every click adds one to the entity's count and shows it right away. Nothing else is
        // written here.
        ugc.setViewCount(ugc.getViewCount() + 1);
        updateClickCount();

        // Style 3 opens the picture detail page and style 2 the video detail page. Any other style
        // is still marked read and counted but opens nothing.
        if (ugc.getStyle() == 3) {  //图集
            PicInfoDetailActivity.start(fragment.getContext(), String.valueOf(ugc.getId()), 4);
        } else if (ugc.getStyle() == 2) {  //视频
            VideoInfoDetailActivity.start(fragment.getContext(), String.valueOf(ugc.getId()), 4);
        }
    }
}
