/*
 * A comment list screen that shows two row layouts chosen by position: the row at position 0 uses
 * the video layout and every other row uses the picture layout. getItemType assigns the type,
 * createItemView inflates the layout for that type, and createItemCallback pairs picture rows with
 * a holder.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.coment.CommentEntity;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ApiRequest;
import com.calsalor.yiyoushuo.data.remote.request.ListParams;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;

public class MyFollowFragment extends SimpleListFragment<CommentEntity, Object> {
    /**
     * Row type ids passed from getItemType to createItemView and createItemCallback; they only
     * need to differ from each other.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PIC = 1;

    @Override
    protected ApiResponse request(ApiRequest apiRequest, ListParams listParams, boolean isRefresh, int count) throws NetException {
        return null;
    }

    protected int getExtraItemCount() {
        return 1;
    }

    @Override
    protected int getItemType(int position, CommentEntity entity) {
        // The entity is ignored and only the position decides, so positions 0, 1 and 2 give types
        // 0, 1 and 1.
        return position == 0? TYPE_VIDEO : TYPE_PIC;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        int id;
        switch (type) {
            case TYPE_VIDEO:
                id = R.layout.listitem_video_game;
                break;
            case TYPE_PIC:
            // Any type other than the video type falls through to the picture layout, so a view is
            // produced for every type.
            default:
                id = R.layout.listitem_pic_game;
                break;
        }
        // With a null parent, the parent's layout parameters are not applied to the root of the
        // inflated layout.
        return inflater.inflate(id, null);
    }

    @Override
    protected ItemHolder<CommentEntity> createItemCallback(View view, int type) {
        // Only picture rows get a holder here; every other type returns null.
        switch (type) {
            case TYPE_PIC:
                return new FollowItemCallback();
        }
        return null;
    }

    private class FollowItemCallback implements ItemHolder<CommentEntity> {

        @Override
        public void initViews(View convertView, int position) {

        }

        @Override
        public void bindViewData(int position, CommentEntity data, int viewType) {

        }
    }
}
