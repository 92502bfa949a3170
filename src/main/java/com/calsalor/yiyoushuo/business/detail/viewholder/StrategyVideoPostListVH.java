/*
 * Lays a game's post list out as pages of up to four posts in a horizontal pager, with at most
 * five pages. bindData rebuilds the pages only when a different list object arrives. It copies the
 * posts, fills each page wrapper with the next four items from the copy, and hands the pages to a
 * MultiTypeAdapter created on first use.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.holders.post.VideoGridPostViewBinder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.GamePostList;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.widget.recyclerview.HRecyclerPagerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class StrategyVideoPostListVH extends ListItemViewHolder{

    @BindView(R.id.hrcypv_video_post_list)
    HRecyclerPagerView mHRecyclerPagerView;

    /**
     * Created on the first rebuild; the VideoGridPostViewBinder registered then keeps the click
     * listener from that bind, and later values of itemListener are not passed to it.
     */
    private MultiTypeAdapter adapter;
    private ImageLoader imageLoader;
    private VideoGridPostViewBinder.OnVideoClickListener itemListener;

    private GamePostList postList;

    public static int getLayoutId() {
        return R.layout.layout_strategy_video_post_list;
    }

    public StrategyVideoPostListVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindData(int position, Object data, Object listener) {
        super.bindData(position, data, listener);
        itemListener = (VideoGridPostViewBinder.OnVideoClickListener) listener;
        // Compares by reference, so rebinding the same list object skips the rebuild. The rebuild
        // below works on a copy, so the model's list is left intact.
        if (postList != data){
            postList = (GamePostList) data;
            List<PostInfoData> postInfoDatas = new ArrayList<>(postList.getList());
            if (adapter == null) {
                adapter = new MultiTypeAdapter();
                adapter.register(DataWrapper.class, new VideoGridPostViewBinder(imageLoader, itemListener));
                mHRecyclerPagerView.setAdapter(adapter);
            }

            int size = 5;
            // Example: 11 posts give ceil(11/4)=3 pages holding 4, 4 and 3 posts. 23 posts give 6
            // pages, capped to 5, so only the first 20 are shown. An empty list gives no pages.
            int pageSize  = (int) Math.ceil((float)postInfoDatas.size()/4);
            pageSize = Math.min(pageSize, size);

            List<DataWrapper> pagesData = new ArrayList<>();
            for (int i=0; i < pageSize; i++){
                DataWrapper page = new DataWrapper();
                // The last page takes whatever remains, so it holds fewer than four posts when the
                // count is not a multiple of four.
                int pageItemSize = Math.min(postInfoDatas.size(), 4);
                List<PostInfoData> pageData = new ArrayList<>();
                for (int j=0; j < pageItemSize; j++){
                    // Takes items off the front of a copy of the model's list, so the model
                    // itself keeps all its posts.
                    pageData.add(postInfoDatas.remove(0));
                }
                page.setData(pageData);
                pagesData.add(page);
            }

            // notifyDataSetChanged redraws every page because the whole page list is replaced.
            adapter.setItems(pagesData);
            adapter.notifyDataSetChanged();
        }
    }
}
