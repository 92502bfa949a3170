/*
 * Shows up to eight related games in a four-column grid whose RecyclerView is the item view
 * itself. bindData trims the data, stores the portal as the click listener and resets the
 * IntroduceTabGameAdapter. Clicks go from the adapter to notifyListener, which reports the game id
 * and its index in the trimmed list. The inner decoration reserves a one-pixel gap under the first
 * row and 15dp above every later row, then draws grey dividers into that gap when more than four
 * children are attached.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.calsalor.yiyoushuo.business.detail.IntroduceTabGameAdapter;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedGamesViewHolder extends ListItemViewHolder {

    IntroduceTabGameAdapter adapter;

    Activity activity;

    OnRelatedGameClickListener listener;

    public RelatedGamesViewHolder(View itemView, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.adapter = new IntroduceTabGameAdapter(activity);
        // The item view must be a RecyclerView, or this cast throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView) itemView;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    @Override
    public void bindData(int position, @Nullable Object data, @Nullable Object portal) {
        GameInfoData[] gameInfos = (GameInfoData[]) data;
        final List<GameInfoData> gameList = new ArrayList<>();
        for (int i = 0; i < gameInfos.length; i++) {
            // Stops after eight games, which fills two rows of four.
            if (i >= 8) {
                break;
            }
            gameList.add(gameInfos[i]);
        }
        // The portal must be an OnRelatedGameClickListener or null; with null, clicks are ignored.
        listener = (OnRelatedGameClickListener) portal;
        // The lambda captures this bind's list, so the reported index always refers to the games
        // currently shown.
        adapter.setOnGameClickListener((gameInfo) -> notifyListener(gameList, gameInfo));
        adapter.setGames(gameList);
        adapter.notifyDataSetChanged();
    }

    private void notifyListener(List<GameInfoData> gameList, GameInfoData gameInfo) {
        if (listener != null) {
            // indexOf matches by equals and returns the first match, or -1 if the game is not in
            // the list.
            listener.onClickRelatedGame(gameInfo.getId(), gameList.indexOf(gameInfo));
        }
    }

    // Separates the first row of four from the rest with a thin divider line.
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converted to pixels once, when the decoration is created.
         */
        private int edgeSpacing = ScreenUtils.dp2px(15.0F);
        private int dividerHeight = 1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This counts attached child views, not adapter items; with four or fewer, no offsets
            // are set at all.
            if (parent.getChildCount() <= 4) {
                return;
            }
            int index = parent.getChildAdapterPosition(view);
            // Integer division gives the row: position 5 gives 1 and gets a 15dp top gap, while
            // positions 0 to 3 give 0; a NO_POSITION value of -1 also gives 0.
            int spanIndex = index / 4;
            if (spanIndex == 0) {
                outRect.set(0, 0, 0, dividerHeight);
            } else {
                outRect.set(0, edgeSpacing, 0, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }
        public void drawDividers(Canvas c, RecyclerView parent) {
            int count = parent.getChildCount();
            if (count <= 4) {
                return;
            }
            Paint paint = new Paint();
            paint.setColor(0xffd6d6d6);
            for (int i = 0;i < count;i ++) {
                View child = parent.getChildAt(i);
                // Only attached children 0 to 3 get a divider, which is the first row while the
                // grid starts at position 0.
                if (i >= 4) {
                    break;
                }
                // Columns 0 to 2 extend the divider edgeSpacing past the child's right edge;
                // column 3 stops at its own edge.
                int edgeOffset = i % 4 == 3 ? 0 : edgeSpacing;
                RecyclerView.LayoutParams params =  (RecyclerView.LayoutParams) child.getLayoutParams();
                int startX = child.getLeft() - params.leftMargin;
                int stopX = child.getRight() + params.rightMargin + edgeOffset;
                // The divider fills the dividerHeight bottom offset reserved for row 0 in
                // getItemOffsets.
                int startY = child.getBottom() + params.bottomMargin;
                int stopY = startY + dividerHeight;
                c.drawRect(startX, startY, stopX, stopY, paint);
            }
        }
    }

    public interface OnRelatedGameClickListener {
        void onClickRelatedGame(long gameId, int index);
    }
}
