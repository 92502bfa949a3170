/*
 * Screen for publishing a tribe post, optionally preset to one tribe. The no-argument start()
 * opens it without a tribe, and the other overload passes a TribeItemEntity. createFragment()
 * chooses the fragment factory by whether that entity is present. The send button in the
 * title_write_post header calls the fragment's onSubmitClick.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RichWritePostFragment;

public class WritePostActivity extends BaseActivity {

    private TribeItemEntity tribeItem;

    private RichWritePostFragment postFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, WritePostActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, TribeItemEntity tribeItem) {
        Intent intent = new Intent(context, WritePostActivity.class);
        intent.putExtra("arg_tribe_entity", tribeItem);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The no-argument start() adds no extra, so this returns null and selects the plain
        // fragment; otherwise the post is tied to the given tribe.
        tribeItem = (TribeItemEntity) getIntent().getSerializableExtra("arg_tribe_entity");
        if (tribeItem == null) {
            postFragment = RichWritePostFragment.newInstance();
        } else {
            postFragment = RichWritePostFragment.newInstanceWithTribe(tribeItem);
        }
        return postFragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and the title here is fixed whichever fragment variant was
        // chosen.
        setupToolbar("发布圈贴", true);

        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postFragment is only assigned in createFragment, so clicks rely on that method
                // having run before the button is pressed.
                postFragment.onSubmitClick(v);
            }
        });
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.title_write_post, container, false);
        return view;
    }
}
