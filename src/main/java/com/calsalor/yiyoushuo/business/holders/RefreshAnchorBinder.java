/*
 * Draws a tappable refresh-anchor row. Each holder keeps the RefreshAnchorData it was last bound
 * to and shows text from its payload. On a tap it hands that same data object back to the
 * RefreshCallback stored inside it. The click listener is set once when the holder is created, so
 * it always reads the most recent data passed to bind.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.RefreshAnchorData;

public class RefreshAnchorBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindRefreshAnchor((RefreshAnchorHolder) holder, (RefreshAnchorData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createRefreshAnchorHolder(inflater, parent);
    }

    protected RefreshAnchorHolder createRefreshAnchorHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RefreshAnchorHolder(inflater.inflate(R.layout.layout_refresh_anchor, parent, false));
    }

    protected void bindRefreshAnchor(RefreshAnchorHolder holder, RefreshAnchorData data) {
        holder.bind(data);
    }

    static class RefreshAnchorHolder extends RecyclerView.ViewHolder {

        private TextView tipsView;
        private RefreshAnchorData data;

        public RefreshAnchorHolder(View itemView) {
            super(itemView);

            tipsView = (TextView) itemView.findViewById(R.id.tv_refresh_tips);
            // Registered once in the constructor, so a recycled holder keeps a single listener
            // that acts on whatever data is current.
            itemView.setOnClickListener(v -> onRefreshClicked(v));
        }

        private void onRefreshClicked(View v) {
            // A tap before any bind is ignored, since data is still null.
            if (data == null) return;
            if (data.getCallback() != null) {
                RefreshCallback refreshCallback = (RefreshCallback) data.getCallback();
                refreshCallback.onRefresh(data);
            }
        }

        public void bind(RefreshAnchorData data) {
            this.data = data;
            // When the payload is null the text view keeps whatever text it had from an earlier
            // bind.
            if (data.getData() != null) {
                RefreshAnchorData.RefreshAnchor refreshAnchor = (RefreshAnchorData.RefreshAnchor) data.getData();
                tipsView.setText(refreshAnchor.getUrl());
            }
        }
    }

    public interface RefreshCallback {
        void onRefresh(RefreshAnchorData data);
    }
}
