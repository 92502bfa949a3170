/*
 * Shows a paged list of tribes to choose from. The row whose id equals the tribeId passed in gets
 * the selected radio drawable, and every other row gets the normal one. Tapping any row puts that
 * row's entity under "arg_tribe_entity" in a RESULT_OK intent and finishes the host activity.
 * RichWritePostFragment reads that result in its onActivityResult.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.widget.EditTextUtils;

public class SelectTribeFragment extends RecycleViewFragment {
    private TribeApi tribeApi = new CommentRemoteSource();
    private String tribeId;

    /**
     * The tribe id may be null; in that case no row is marked as selected.
     */
    public static SelectTribeFragment newInstance(String tribeId) {
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        args.putString("arg_tribe_id", tribeId);
        SelectTribeFragment fragment = new SelectTribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setAutoLoad(false);
        // Requires arguments to be present, which newInstance always provides.
        tribeId = getArguments().getString("arg_tribe_id");
    }

    @Override
    protected ApiResponse loadTribes(boolean refresh, int pageSize, int pageIndex) throws NetException {
        // Ignores refresh and pageSize and forwards only pageIndex; with a null callback, the
        // response is returned to the caller.
        return tribeApi.fetchTribes(false, pageIndex, null);
    }

    @Override
    protected ItemViewHolder createViewHolder(int viewType) {
        return new VHSelectTribe();
    }

    class VHSelectTribe implements View.OnClickListener, ItemViewHolder<TribeItemEntity> {
        @BindView(R.id.tv_tribe_name)
        TextView tvTribeName;
        /**
         * The entity last bound to this holder, which onClick returns. Holders are reused, so
         * bindData replaces it each time.
         */
        private TribeItemEntity item;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_select_tribe, parent, false);
        }

        @Override
        public void initView(View root, int viewType) {
            ButterKnife.bind(this, root);
            // The listener goes on the row root, so a tap anywhere on the row selects it.
            root.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, TribeItemEntity t, int viewType) {
            this.item = t;
            tvTribeName.setText(t.getName());
            // The comparison is done on strings: id 7 becomes "7" and matches a tribeId of "7",
            // while a null tribeId matches nothing.
            if (String.valueOf(t.getId()).equals(tribeId)) {
                EditTextUtils.setDrawableLeft(tvTribeName, R.drawable.ic_radio_selected);
            } else {
                EditTextUtils.setDrawableLeft(tvTribeName, R.drawable.ic_radio_normal);
            }
        }

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            data.putExtra("arg_tribe_entity", item);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
