/*
 * Shows a row of user-comment game cards in a horizontal list under a header with a title and a
 * more button. bindData takes a GameListCallback from extra for the title and the refresh action,
 * attaches the inner adapter on first bind, and passes the games to it. The adapter builds
 * RecUserCommentGameVH cards. One shared CommentGameCallback forwards their taps to the row's
 * listener with both the row position and the card position.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecUserGameHListVH extends ListItemViewHolder {

    @BindView(R.id.ly_root_header)
    LinearLayout mLyHeaderRoot;

    @BindView(R.id.tv_rec_header_title)
    TextView mTVTitle;

    @BindView(R.id.hrcy_rec_game_h_list)
    HorizontalRecyclerView mHorizontalRecyclerView;

    @BindView(R.id.fl_rec_header_more)
    FrameLayout mFlMore;

    private GameListCallback listener;
    /**
     * Created lazily by getCommentCallback and then shared by every card in this row.
     */
    private RecUserCommentGameVH.CommentGameCallback commentCallback;


    /**
     * Created with the holder, so the same adapter and its item list persist across binds of this
     * row.
     */
    private CommentGameAdapter adapter = new CommentGameAdapter();
    private ImageLoader imageLoader;

    protected RecUserGameHListVH() {
        super(null);
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // extra must be a non-null GameListCallback, since its title is read right away.
        listener = (GameListCallback) extra;
        mTVTitle.setText(listener.getTitle());
        // Compared by identity so the adapter is attached only once. Setting it again on every
        // bind would make RecyclerView discard and rebuild its item views each time.
        if (mHorizontalRecyclerView.getAdapter() != adapter) {
            mHorizontalRecyclerView.setAdapter(adapter);
        }
        if (data != null) {
            adapter.setItems((List<GameCommentListResult.GameBean>) data);
        }

    }

    @OnClick(R.id.fl_rec_header_more)
    void onMoreClick() {
        if (listener != null) {
            listener.onRefresh();

        }
    }


    private class CommentGameAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

        RecUserGameHListVH host = RecUserGameHListVH.this;
        private List<GameCommentListResult.GameBean> items = new ArrayList<>();
        private LayoutInflater inflater;

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * A null or empty list is ignored, keeping the previous cards. Otherwise the items are
         * replaced and the list is fully redrawn.
         */
        public void setItems(List<GameCommentListResult.GameBean> list) {
            if (CollectionUtils.isNotEmpty(list)) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for later cards.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            return new RecUserCommentGameVH(
                    inflater.inflate(RecUserCommentGameVH.getLayoutId(), parent, false),
                    host.imageLoader);
        }

        /**
         * Each card receives its index within this row as position and the row's shared comment
         * callback as extra.
         */
        public void bindItem(ListItemViewHolder holder, int position) {
            holder.bindData(position, items.get(position), host.getCommentCallback());
        }
    }

    /**
     * Inherits getTitle and onRefresh, which this row uses, and adds card-level tap events that
     * carry both the row position and the position inside the row.
     */
    public interface GameListCallback extends InfoFlowCallback {

        public void onItemClick(RecyclerView recyclerView, int position, int subPosition, GameCommentListResult.GameBean bean);

        public void onAuthorClick(int position, int subPosition, long id);
    }

    /**
     * Child callbacks receive only the card index, and this callback adds the row's own position.
     * For row 3, card 1, a tap becomes listener.onItemClick(list, 3, 1, bean). Events are dropped
     * while listener is null.
     */
    public RecUserCommentGameVH.CommentGameCallback getCommentCallback() {
        if (commentCallback == null) {
            commentCallback = new RecUserCommentGameVH.CommentGameCallback() {
                @Override
                public void onPraiseClick(int position, GameCommentListResult.GameBean bean) {
                    if (listener != null) {
                        listener.onItemClick(mHorizontalRecyclerView, RecUserGameHListVH.this.position, position, bean);
                    }
                }

                @Override
                public void onAuthorClick(int position, long id) {
                    if (listener != null) {
                        listener.onAuthorClick(RecUserGameHListVH.this.position, position, id);
                    }
                }

                @Override
                public void onItemClick(int positin, GameCommentListResult.GameBean bean) {
                    if (listener != null) {
                        listener.onItemClick(mHorizontalRecyclerView, RecUserGameHListVH.this.position, positin, bean);
                    }
                }
            };
        }
        return commentCallback;
    }
}
