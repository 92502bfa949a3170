/*
 * Lays out two lists in one grid at fixed offsets, with S as the selected count: position 0 is the
 * first header, 1..S the selected tags, S+1 the second header, and S+2 onward the other tags.
 * getItemViewType does this mapping. Binding, dragging and adding all convert adapter positions
 * back to list indexes with the same offsets. Both lists belong to the caller and are changed in
 * place. Dragging needs an ItemTouchHelper from setItemTouchHelper; taps on selected tags go to
 * the OnTagClickListener.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.Collections;
import java.util.List;

/**
 * The tag picker grid: a header, the selected tags (type 1, draggable, a tap opens that tag), a
 * second header and the other tags (type 3, a tap adds the tag to the selected ones).
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four type values follow the display order of the grid.
     */
    public static final int TYPE_SELECTED_HEADER = 0;
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED_HEADER = 2;
    public static final int TYPE_UNSELECTED = 3;

    private final Context context;
    private final List<TagEntity> selectedTags;
    private final List<TagEntity> unselectedTags;
    /**
     * Stays null until set. Without it a long press starts no drag but is still consumed.
     */
    private ItemTouchHelper itemTouchHelper;
    private OnTagClickListener onTagClickListener;

    public TagAdapter(Context context, List<TagEntity> selectedTags, List<TagEntity> unselectedTags) {
        this.context = context;
        this.selectedTags = selectedTags;
        this.unselectedTags = unselectedTags;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Moves a selected tag while it is dragged; positions outside the selected tags are ignored.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both ends must be selected tags, so a drag never swaps with a header or an unselected
        // tag.
        if (getItemViewType(fromPosition) != TYPE_SELECTED || getItemViewType(toPosition) != TYPE_SELECTED) {
            return false;
        }
        // Adapter position minus one is the index in selectedTags; for example, a move from 2 to 3
        // swaps indexes 1 and 2.
        Collections.swap(selectedTags, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SELECTED_HEADER;
        }
        // With 3 selected tags, positions 1 to 3 are selected, 4 is the second header and 5 onward
        // are unselected.
        if (position <= selectedTags.size()) {
            return TYPE_SELECTED;
        }
        if (position == selectedTags.size() + 1) {
            return TYPE_UNSELECTED_HEADER;
        }
        return TYPE_UNSELECTED;
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the two headers.
        return selectedTags.size() + unselectedTags.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All four types share one layout whose root must be a TextView.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_game_tag, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_SELECTED_HEADER) {
            view.setText("我的标签（长按拖动排序）");
            // The click listener is cleared so a recycled tag row does not stay clickable once it
            // shows a header.
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        } else if (type == TYPE_UNSELECTED_HEADER) {
            view.setText("点击添加标签");
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        } else if (type == TYPE_SELECTED) {
            view.setText(selectedTags.get(position - 1).getTagName());
            view.setOnClickListener(v -> {
                // The position is read at tap time, because dragging may have moved the row since
                // it was bound. If the adapter position is -1 (no position), the index becomes -2
                // and the tap is ignored.
                int index = holder.getAdapterPosition() - 1;
                if (onTagClickListener != null && index >= 0) {
                    onTagClickListener.onTagClick(v, index);
                }
            });
            view.setOnLongClickListener(v -> {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        } else {
            // Skips the selected tags and both headers; with 3 selected tags, position 5 is
            // unselected index 0.
            view.setText(unselectedTags.get(position - selectedTags.size() - 2).getTagName());
            // Clears the drag long-press left over from when this view showed a selected tag.
            view.setOnLongClickListener(null);
            // The position is read at tap time so the tag added is the one the row shows now.
            view.setOnClickListener(v -> addTag(holder.getAdapterPosition()));
        }
    }

    private void addTag(int position) {
        // Rejects -1 (no position) and any position outside the unselected tags, such as a stale
        // one.
        int index = position - selectedTags.size() - 2;
        if (index < 0 || index >= unselectedTags.size()) {
            return;
        }
        // The tag leaves the unselected list, is marked selected and goes to the end of the
        // selected list.
        TagEntity tag = unselectedTags.remove(index);
        tag.setSelected(true);
        selectedTags.add(tag);
        // A full refresh is used because the second header and every unselected tag after the
        // moved one change position.
        notifyDataSetChanged();
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }
}
