/*
 * Shows one labeled line built from a Pair of strings given as the bind data.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import androidx.core.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class QQGroupVH extends ListItemViewHolder {

    @BindView(R.id.introduce_qq_group)
    TextView mQQGroup;

    public QQGroupVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(int position, Object data, Object payload) {
        // The data must be a Pair of strings; for ("Group", "123") the text reads "Group : 123",
        // and a null member prints as "null".
        Pair<String, String> pair = (Pair<String, String>) data;

        mQQGroup.setText(pair.first  + " : "+ pair.second);
    }
}
