/*
 * Shows a section header with a title, an optional count and the label of the current sort type,
 * and lets the user pick another sort from a menu. The constructor maps each sort type's value to
 * the label at the same index. bindData looks up the current type's label, and a menu choice maps
 * the chosen label back to its value and writes it to the HeaderData. The popup and its callback
 * are built on the first tap and reused afterwards.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.popupwindow.MenuPopupWindow;

public class SortHeaderVH extends ListItemViewHolder {

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.header_count)
    TextView mHeaderCount;

    @BindView(R.id.tv_cur_sort_type)
    TextView mTVSortType;


    private SparseArray<String> sortTypeLabels;
    private MenuPopupWindow popupWindow;
    private ActionSheet.ActionSheetCallback menuListener;

    private String[] menuLabels;
    private HeaderData headerData;


    /**
     * Throws IllegalArgumentException when either array is empty, and pairs entries only up to the
     * shorter length: with 3 sort types and 2 labels, the third type gets no label.
     */
    public SortHeaderVH(View itemView, SortType[] sortTypes, String[] menuLabels) {
        super(itemView);
        if (CollectionUtils.isEmpty(sortTypes) || CollectionUtils.isEmpty(menuLabels)){
            throw new IllegalArgumentException("param sortTypes or menuLabels is empty");
        }
        int size = Math.min(sortTypes.length, menuLabels.length);
        sortTypeLabels = new SparseArray<>();
        for (int i=0; i<size; i++){
            sortTypeLabels.put(sortTypes[i].getValue(), menuLabels[i]);
        }

        ButterKnife.bind(this, itemView);
        this.menuLabels = menuLabels;
    }

    @Override
    public void bindData(int position, Object data, Object listener) {
        // The header model comes from the listener argument; the data argument is ignored.
        headerData = (HeaderData) listener;
        mHeaderTitle.setText(headerData.getTitle());
        // A negative count hides the number, so 0 shows "0" but -1 shows nothing.
        if(headerData.getCount()<0){
            mHeaderCount.setText("");
        }else {
            mHeaderCount.setText("" + headerData.getCount());
        }
        mTVSortType.setText(sortTypeLabels.get(headerData.getSortType()));
    }

    @OnClick(R.id.ly_sort)
    void onSortSelect(View view) {
        if (headerData==null){
            return;
        }
        if (menuListener == null) {
            menuListener = (position, title, data) -> onMenuItemSelected(position, title, data);
        }
        if (popupWindow == null) {
            popupWindow = ActionSheet.show(view.getContext(), headerData.getTitle()+"排序", ActionSheet.buildMenuItems(menuLabels, null), menuListener);
        } else {
            popupWindow.show();
        }
    }

    private void onMenuItemSelected(int position, String title, Object data) {
        if (headerData != null) {
            // Finds the chosen label's index in the map and takes the sort value stored at that
            // index.
            headerData.setSortType(sortTypeLabels.keyAt(sortTypeLabels.indexOfValue(title)));
        }
    }

    public interface HeaderData{
        String getTitle();

        void setSortType(int sortType);

        long getCount();

        int getSortType();
    }
}
