/*
 * Builds a header that combines a row of selectable tag labels with a sort-type picker shown in an
 * action sheet. The binder turns the parallel types and labels arrays into a key-to-label map that
 * it shares with every Holder it inflates, and it passes its SortCallback to each bind. Both a tag
 * tap and a sort choice end in SortCallback.onSortChanged with the selected tag id and a sort
 * type. Between those calls the holder keeps the selected tag index and the open popup, and bind
 * must run before either kind of click reaches the callback.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.data.api.meta.TypeTagEntity;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet.ActionSheetCallback;
import com.calsalor.yiyoushuo.widget.popupwindow.MenuPopupWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class PostTagsSortableHeaderVH extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Maps SortType.getValue() to its display label. If a value appears twice, the label paired
     * last wins.
     */
    private SparseArray<String> sortNames;
    private SortCallback callback;
    private String[] menuLabels;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindHolder((Holder) viewHolder, (DataWrapper) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * 构造一个排序tag列表
     *
     * @param types      排序类型，数组内元素类型是SortType
     * @param menuLabels 排序类型对应 展示的标签，元素个数要与 sortTypes 一致
     * @param callback   回调
     */
    public PostTagsSortableHeaderVH(SortType[] types, String[] menuLabels
            , SortCallback callback) {
        // If either array is empty, construction fails at once with IllegalArgumentException.
        if (CollectionUtils.isEmpty(types)
                || CollectionUtils.isEmpty(menuLabels)) {
            throw new IllegalArgumentException("param sortTypes or menuLabels is empty");
        }
        // Only index-aligned pairs are stored, so 3 types with 2 labels give 2 entries. The full
        // labels array is still used for the menu.
        int pairCount = Math.min(types.length, menuLabels.length);
        sortNames = new SparseArray<>();
        for (int i = 0; i < pairCount; i++) {
            sortNames.put(types[i].getValue(), menuLabels[i]);
        }
        this.menuLabels = menuLabels;
        this.callback = callback;
    }

    protected Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(menuLabels, sortNames
                , inflater.inflate(Holder.getLayoutRes(), parent, false));
    }

    protected void bindHolder(Holder holder, DataWrapper item) {
        holder.bind(item.getData(), callback);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cur_sort_type)
        TextView mTVSortType;

        @BindView(R.id.ly_tags)
        LinearLayout mLinearLayout;

        /**
         * Held weakly so the holder does not keep a popup alive. While the referent is still
         * reachable, the next sort click dismisses it instead of opening a new sheet.
         */
        private WeakReference<MenuPopupWindow> popupRef;
        private String[] menuLabels;

        private SparseArray<String> sortNames;

        private ActionSheetCallback popupListener;

        private List<TypeTagEntity> tags;

        private ColorStateList colorStates;

        /**
         * Index into tags of the highlighted tag, reset to 0 whenever the tag views are rebuilt.
         */
        private int selectedIndex = 0;

        private SortCallback sortCallback;

        private int unselectedColor = Color.parseColor("#666666");

        private int selectedColor = Color.parseColor("#fd882b");

        private int tagTextSize;

        public Holder(String[] menuLabels
                , SparseArray<String> sortNames
                , View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.menuLabels = menuLabels;
            this.sortNames = sortNames;
            colorStates = itemView.getResources()
                    .getColorStateList(R.color.text_cate_post_selector);
            tagTextSize = itemView.getResources().getDimensionPixelSize(R.dimen.font_42);
        }

        public void bind(Object param, SortCallback sortCallback) {
            if (param != null) {
                // Views are rebuilt only when a different list object arrives. Rebinding the same
                // list keeps the current selection, and a different but empty list leaves the
                // previous tags and visibility in place.
                if (tags != param) {
                    if (((List<TypeTagEntity>) param).size() > 0) {
                        tags = (List<TypeTagEntity>) param;
                        mLinearLayout.setVisibility(View.VISIBLE);
                        if (tags == null || tags.size() == 0) {
                            mLinearLayout.setVisibility(View.INVISIBLE);
                        } else {
                            mLinearLayout.removeAllViews();
                            // A rebuild always starts with the first tag selected, so the first
                            // label is drawn in the selected color and the rest in the unselected
                            // one.
                            selectedIndex = 0;
                            for (int i = 0; i < tags.size(); i++) {
                                TypeTagEntity tag = tags.get(i);
                                TextView textView = createTagView(i);
                                textView.setText(tag.getName());
                                textView.setGravity(Gravity.CENTER);
                                // All tag views share one listener, which reads the index stored
                                // by createTagView to know which tag was tapped.
                                textView.setOnClickListener(tagClickListener);
                                mLinearLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT
                                        , LinearLayout.LayoutParams.MATCH_PARENT);
                                textView.setTextColor(i == selectedIndex
                                        ? selectedColor : unselectedColor);
                            }
                        }
                    }
                }
            } else {
                // A null payload hides the tag row but keeps its space, since INVISIBLE views
                // still take part in layout.
                mLinearLayout.setVisibility(View.INVISIBLE);
            }
            this.sortCallback = sortCallback;
            // Shows the label for the callback's current sort type. A sort type with no entry in
            // sortNames gives null from SparseArray.get.
            mTVSortType.setText(sortNames.get(this.sortCallback.getSortType()));
        }

        private TextView createTagView(int index) {
            TextView textView = new TextView(itemView.getContext());
            // The position is stored under a resource-id key so tagClickListener can read it back
            // from the tapped view.
            textView.setTag(R.integer.tag_post_cate, index);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            // The horizontal padding is 50 raw pixels and is not scaled by density.
            textView.setPadding(50, 0, 50, 0);
            textView.setClickable(true);
            return textView;
        }

        @OnClick(R.id.ly_sort)
        void onSortSelect(View sortType) {
            // Clicks before the first bind, when no callback exists, are ignored.
            if (sortCallback == null) {
                return;
            } else if (popupListener == null) {
                popupListener = (index, label, tag)
                        -> onSortTypeSelected(index, label, tag);
            }

            // A click while the sheet is still referenced dismisses it instead of stacking
            // another, which makes the sort area a toggle.
            if(popupRef != null && popupRef.get() != null) {
                popupRef.get().dismiss();
                return;
            }

            // The sheet title is the callback's title followed by a fixed suffix, and the menu
            // lists every entry in menuLabels.
            popupRef = new WeakReference<>(ActionSheet.create(sortType.getContext()
                    , sortCallback.getTitle() + "排序"
                    , ActionSheet.buildMenuItems(menuLabels, null)
                    , popupListener));
        }

        private void onSortTypeSelected(int index, String label, Object tag) {
            // Clearing the reference lets the next sort click open a new sheet.
            popupRef = null;
            // The incoming index is replaced by the sort-type key found by looking up the chosen
            // label in sortNames. The menu order therefore need not match the keys.
            index = sortNames.keyAt(sortNames.indexOfValue(label));
            // The currently highlighted tag is reported with the newly chosen sort type, so
            // changing the sort keeps the tag filter.
            sortCallback.onSortChanged(tags.get(selectedIndex).getId(), index);
            mTVSortType.setText(label);
        }


        /**
         * Declared as a field initializer, so it is assigned before the constructor body runs and
         * is ready for every bind.
         */
        private View.OnClickListener tagClickListener = v -> {
            int index = (int) v.getTag(R.integer.tag_post_cate);
            // The tag changes, but the current sort type is passed through unchanged.
            sortCallback.onSortChanged(tags.get(index).getId(), sortCallback.getSortType());
            for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                if (i != index) {
                    ((TextView) mLinearLayout.getChildAt(i)).setTextColor(unselectedColor);
                }
            }

            ((TextView) v).setTextColor(selectedColor);
            // Stored so a later sort change reports this tag's id.
            selectedIndex = index;
        };

        public static int getLayoutRes() {
            return R.layout.layout_types_sortable_scrollview;
        }
    }

    /**
     * getSortType should return a key present in sortNames for bind to show a label.
     */
    public interface SortCallback {
        String getTitle();

        void onSortChanged(long selectedTagId, int sortType);

        int getSortType();
    }
}
