/*
 * Renders TribeItemEntity search results as rows showing an icon, a name and a post count in a
 * MultiType RecyclerView. The binder hands its ImageLoader and TribeSelectListener to each Holder
 * it creates. Binding goes through Holder.bind, which stores the entity in the DataViewHolder base
 * and then reads it back to fill the views. A tap reports the base class's position and stored
 * data to the listener.
 */
package com.calsalor.yiyoushuo.business.holders.game;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.holders.DataViewHolder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

public class TribeSearchVH extends ItemViewBinder {
    private ImageLoader imageLoader;
    private TribeSelectListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // The cast is unchecked, so only TribeItemEntity items may reach this binder.
        this.bindHolder((Holder) holder, (TribeItemEntity) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    public interface TribeSelectListener {
        void onTribeSelected(int position, TribeItemEntity tribeItemEntity);
    }

    static class Holder extends DataViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_name)
        AutofitTextView mTvGame;

        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        private ImageLoader imageLoader;
        private TribeSelectListener listener;

        @Override
        public void bindData(Object o) {
            this.bind((TribeItemEntity) o);
        }

        public Holder(View itemView, ImageLoader imageLoader, TribeSelectListener listener) {
            super(itemView);
            this.imageLoader = imageLoader;
            this.listener = listener;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener((View v) -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // position and data are inherited from DataViewHolder. Before the first bind, the
                // listener receives whatever data holds at that point.
                listener.onTribeSelected(position, (TribeItemEntity) data);
            }
        }

        public void bind(TribeItemEntity tribeItemEntity) {
            // This call must come first, because the lines below read the entity back through the
            // inherited data field.
            super.bindData(tribeItemEntity);

            imageLoader.load(
                    ImageBuilder.create(((TribeItemEntity) data).getIcon())
                            .size(ScreenUtils.dp2px(64.0F))
                            .rounded(),
                    mIvIcon
            );

            mTvGame.setText(((TribeItemEntity) data).getName());
            // Puts a fixed label for the post count in front of the number.
            mTvDesc.setText("帖子数：" + ((TribeItemEntity) data).getPostCount());
        }
    }

    public TribeSearchVH(ImageLoader imageLoader, TribeSelectListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        return new Holder(inflater.inflate(R.layout.listitem_search_tribe, parent, false), imageLoader, listener);
    }

    protected void bindHolder(Holder holder, TribeItemEntity tribeItemEntity) {
        holder.bind(tribeItemEntity);
    }
}
