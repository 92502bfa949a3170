/*
 * Shows games and info items in one shared row layout. The subclass's bind feeds an item's fields
 * to Row.show, which picks what to display from the style. A tap on the row marks the title as
 * read and hands the bound item to the subclass's open. The same layout is inflated for every view
 * type.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;

import java.util.List;

/**
 * List of games and info items (videos and picture articles) of the older pages: a row shows the
 * cover, the title and the source (bind hands an item's values to the row); a tap opens the game
 * or the article (open). Styles are RecommendEntity's (InfoFlowEntity uses the same numbers).
 */
public abstract class GameInfoListAdapter<M> extends BaseListAdapter<M> {

    protected final Fragment fragment;
    private final ImageLoader2 imageLoader;

    protected GameInfoListAdapter(Fragment fragment, List<M> items) {
        super(fragment, items);
        this.fragment = fragment;
        // One image loader tied to the fragment serves every row's cover.
        this.imageLoader = ImageLoaderFactory.with(fragment);
    }

    protected abstract void bind(Row row, M data);

    protected abstract void open(M item);

    /**
     * The game styles are the video game and picture game styles; every other style is treated as
     * an info item.
     */
    protected static boolean isGame(int style) {
        return style == RecommendEntity.STYLE_VIDEO_GAME || style == RecommendEntity.STYLE_PIC_GAME;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_game_info, parent, false);
    }

    @Override
    protected ItemHolder<M> createViewHolder(View root, int type) {
        return new Row();
    }

    protected class Row implements ItemHolder<M>, View.OnClickListener {
        private TextView titleView;
        private TextView countView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView playView;
        private TextView lengthView;
        private TextView fromView;
        private M item;

        @Override
        public void initViews(View view, int viewType) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            countView = (TextView) view.findViewById(R.id.tv_click_count);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            coverView = (ImageView) view.findViewById(R.id.iv_screen);
            playView = (ImageView) view.findViewById(R.id.iv_play);
            lengthView = (TextView) view.findViewById(R.id.tv_length);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            // The top badge is hidden on every row.
            view.findViewById(R.id.iv_top).setVisibility(View.GONE);
            // The row itself is the click target, so a tap anywhere on it opens the item.
            view.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int position, M data, int type) {
            // Kept so a click opens the item bound last, since rows are reused for other
            // positions.
            item = data;
            bind(this, data);
        }

        /**
         * For a game, the title and source come from gameName and gameText, and the time and count
         * stay blank; for info, they come from the ugc fields. Example: a picture info item with
         * 12 views shows its ugc title, source and time, shows 12阅, and has no play icon or
         * length.
         */
        public void show(int style, String gameName, String ugcTitle, boolean scanned, String gameText,
                         String ugcSource, String ugcTime, int ugcViewCount, String videoLength, String cover) {
            boolean game = isGame(style);
            boolean video = style == RecommendEntity.STYLE_VIDEO_GAME || style == RecommendEntity.STYLE_VIDEO_INFO;
            titleView.setText(game ? gameName : ugcTitle);
            // The selected state marks the title as already seen.
            titleView.setSelected(scanned);
            fromView.setText(game ? gameText : ugcSource);
            timeView.setText(game ? "" : ugcTime);
            countView.setText(game ? "" : ugcViewCount + "阅");
            playView.setVisibility(video ? View.VISIBLE : View.GONE);
            lengthView.setVisibility(video ? View.VISIBLE : View.GONE);
            lengthView.setText(videoLength);
            imageLoader.loadImage(cover, coverView);
        }

        @Override
        public void onClick(View v) {
            // Marked seen on screen at once; the next bind resets it from the item's own flag.
            titleView.setSelected(true);
            open(item);
        }
    }
}
