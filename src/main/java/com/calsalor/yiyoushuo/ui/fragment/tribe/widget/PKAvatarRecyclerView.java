package com.calsalor.yiyoushuo.ui.fragment.tribe.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.calsalor.yiyoushuo.app.utils.DensityUtils;

/**
 * 描述：pk 头像列表
 *
 */
public class PKAvatarRecyclerView extends RecyclerView {

    public PKAvatarRecyclerView(Context context) {
        this(context, null);
    }

    public PKAvatarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PKAvatarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This grid manager is created but never attached, so the layout manager must be set
        // elsewhere.
        GridLayoutManager layoutManager =new GridLayoutManager(context, 4);
        addItemDecoration(new AvatarSpacingDecoration());
    }

    /**
     * Adds space only to the first item: a right gap equal to one column gap and a bottom gap of
     * 10dp.
     */
    class AvatarSpacingDecoration extends ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Free width shared among the three gaps between four columns. For example, a 400px
            // content width with 80px items gives (400 - 320) / 3 = 26. Integer division drops the
            // remainder. Offsets are asked for before the item is measured, so it is measured
            // here first when it has no width yet.
            if (view.getMeasuredWidth() == 0) {
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            }
            int spacing = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - 4 * view.getMeasuredWidth()) / 3;
            int dimension = DensityUtils.dpToPx(view.getContext(), 10);
            if(position==0){
                outRect.set(0,0,spacing,dimension);
            }else{
                // Every other item gets no offset at all.
                outRect.set(0,0,0,0);
            }
        }
    }
}
