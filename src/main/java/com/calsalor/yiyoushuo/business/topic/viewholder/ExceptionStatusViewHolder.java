/*
 * Shows an exception-status item in a multitype list as an AbsEmptyView with a description and an
 * image from the bound wrapper, and forwards taps to the wrapper's callback with its data. The
 * binder keeps the last inflated view and the last bound wrapper in fields that all its holders
 * share.
 */
package com.calsalor.yiyoushuo.business.topic.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.ExceptionStatusWrapper;
import com.galrifen.commom.recyclerview.AbsEmptyView;

import me.drakeet.multitype.ItemViewBinder;

public class ExceptionStatusViewHolder extends ItemViewBinder<ExceptionStatusWrapper, ExceptionStatusViewHolder.ExceptionStatusHolder> {

    /**
     * Last wrapper passed to onBindViewHolder; the click handler reads it when the tap happens,
     * not when the row was bound.
     */
    private ExceptionStatusWrapper statusWrapper;

    private AbsEmptyView emptyView;

    @NonNull
    @Override
    protected ExceptionStatusHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        emptyView = (AbsEmptyView) layoutInflater.inflate(R.layout.fragment_exception_status_vh, viewGroup, false);

        emptyView.setOnClickListener(this::onViewClick);

        return new ExceptionStatusHolder(emptyView);
    }


    private void onViewClick(View view) {
        if (statusWrapper != null && statusWrapper.getCallback() != null) {
            statusWrapper.getCallback().onStatusClick(statusWrapper.getData());
        }
    }
    @Override
    protected void onBindViewHolder(@NonNull ExceptionStatusHolder exceptionStatusHolder, @NonNull ExceptionStatusWrapper exceptionStatusWrapper) {
        // Binding is skipped until onCreateViewHolder has inflated a view, because the text and
        // image are set on the stored field rather than on the holder's itemView.
        if (emptyView == null) {
            return;
        }

        statusWrapper = exceptionStatusWrapper;

        ExceptionStatusWrapper.ExceptionStatusData data = exceptionStatusWrapper.getData();
        emptyView.setDesc(data.getDescription());
        emptyView.setImageRes(data.getDrawableRes());
    }

    static class ExceptionStatusHolder extends RecyclerView.ViewHolder {

        public ExceptionStatusHolder(View itemView) {
            super(itemView);
        }
    }
}
