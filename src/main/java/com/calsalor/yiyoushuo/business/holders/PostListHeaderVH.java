/*
 * Shows a header row with a radio group that switches a post list between hot and newest order.
 * The holder forwards check changes to an OrderChangeListener taken from the bound DataWrapper's
 * callback, so bind must run before the user can toggle. The binder keeps the last holder it
 * created, so selectNewestOrder can force the newest option from outside the list.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;

public class PostListHeaderVH extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Only the most recently inflated holder is kept here. Any holder created earlier is no longer
     * reachable through this field.
     */
    private Holder holder;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindHolder((Holder) viewHolder, (DataWrapper) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        holder = new Holder(inflater.inflate(R.layout.listitem_hot_post_title, parent, false));
        return holder;
    }

    protected void bindHolder(Holder holder, DataWrapper item) {
        holder.bind(item);
    }

    static class Holder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {

        @BindView(R.id.rg_order)
        RadioGroup mRgOrder;

        private OrderChangeListener listener;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRgOrder.setOnCheckedChangeListener(this);
        }

        public void bind(DataWrapper item) {
            // The callback is cast without a check, so the DataWrapper for this row must carry an
            // OrderChangeListener.
            listener = (OrderChangeListener) item.getCallback();
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Any id other than the hot button is treated as newest order, including -1 when the
            // group is cleared.
            if (checkedId == R.id.tb_order_hot) {
                listener.onHotOrder();
            } else {
                listener.onNewOrder();
            }
        }

        /**
         * Returns true only when the selection actually changed. If newest was already checked,
         * nothing fires and it returns false.
         */
        boolean ensureNewestChecked() {
            int checkedRadioButtonId = mRgOrder.getCheckedRadioButtonId();
            if(checkedRadioButtonId == R.id.tb_order_new) {
                return false;
            }
            // RadioGroup.check fires onCheckedChanged, so forcing the newest button also calls
            // listener.onNewOrder.
            mRgOrder.check(R.id.tb_order_new);
            return true;
        }
    }


    public boolean selectNewestOrder() {
       // Returns false when no holder has been created yet.
       return holder != null && holder.ensureNewestChecked();
    }

    public interface OrderChangeListener {

        void onHotOrder();

        void onNewOrder();
    }
}
