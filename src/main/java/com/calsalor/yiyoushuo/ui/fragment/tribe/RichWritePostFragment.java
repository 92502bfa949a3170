/*
 * Lets the user write a post with a title and a rich HTML body, choose a target tribe, and submit
 * it. The target tribe can come from three places: the fragment arguments, the first tribe in a
 * list fetched from the server when no argument was given, or the result returned by
 * SelectTribeActivity. Whichever of these runs last sets tribeId and the button label. Submitting
 * checks the title and then calls the base-class startSubmit. The uploadHtml and onUploadSuccess
 * overrides supply the createPost call and the completion steps: an event, a result intent,
 * finishing the activity and recording statistics.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.SelectTribeActivity;
import com.calsalor.yiyoushuo.app.event.stat.PostStatistics;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.PostCreatedEvent;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseRichWriteFragment;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.EditTextUtils;

public class RichWritePostFragment extends BaseRichWriteFragment {

    /**
     * Marks the tribe-picker request so onActivityResult can pick out its result; results for any
     * other request code are ignored here.
     */
    private static final int REQUEST_SELECT_TRIBE = 18;

    /**
     * One TribeApi instance serves both the default-tribe fetch and createPost.
     */
    private TribeApi tribeApi = new CommentRemoteSource();

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.btn_select_tribe)
    Button btnSelectTribe;

    /**
     * String form of the chosen tribe's id, sent with createPost and passed to the picker. It
     * stays null until one of the three sources sets it.
     */
    private String tribeId;
    /**
     * Set only from the argument or the default fetch; a picker result updates tribeId and the
     * button label but leaves this field as it was.
     */
    private TribeItemEntity selectedTribe;

    public static RichWritePostFragment newInstance() {
        return new RichWritePostFragment();
    }

    /**
     * Stores the entity under "arg_tribe_entity", the key onActivityCreated reads and the picker
     * also uses for its result.
     */
    public static RichWritePostFragment newInstanceWithTribe(TribeItemEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("arg_tribe_entity", entity);
        RichWritePostFragment fragment = new RichWritePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_rich_write_post, container);
    }

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.include_post_edit_bar, parent, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tribe passed in the arguments wins, and the return skips the network fetch below.
        Bundle args = getArguments();
        if (args != null) {
            TribeItemEntity item = (TribeItemEntity) args.getSerializable("arg_tribe_entity");
            if (item != null) {
                // The id becomes a string, for example 42 becomes "42", the same form
                // SelectTribeFragment compares against.
                tribeId = String.valueOf(item.getId());
                selectedTribe = item;
                btnSelectTribe.setText(selectedTribe.getName());
                return;
            }
        }

        // No tribe passed in: default to the first tribe returned by the server
        tribeApi.fetchTribes(true, 1, new ApiCallback<TribeItemEntity[]>(this) {
            @Override
            public void onSuccess(ApiResponse<TribeItemEntity[]> response) {
                TribeItemEntity[] allItems = response.getData();
                selectedTribe = allItems[0];
                tribeId = String.valueOf(selectedTribe.getId());
                btnSelectTribe.setText(selectedTribe.getName());
            }
        });
    }

    @OnClick(R.id.btn_select_tribe)
    void onTribeSelectClick(View view) {
        // Passes the current tribeId so the picker can mark the current choice; the pick comes
        // back in onActivityResult under REQUEST_SELECT_TRIBE.
        SelectTribeActivity.startForResult(this, REQUEST_SELECT_TRIBE, tribeId);
    }

    /**
     * Shows a toast and stops when the title is empty; otherwise hands off to the base-class
     * submission flow.
     */
    public final void onSubmitClick(View v) {
        String title = EditTextUtils.getText(etTitle);
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(activity, "标题不能为空哦！");
            return;
        }
        startSubmit();
    }

    @Override
    protected ApiResponse uploadHtml(String html) {
        // Reads the title again here rather than reusing the value checked in onSubmitClick, so
        // the upload uses the field's current text.
        String title = EditTextUtils.getText(etTitle);
        // Returns the createPost response directly; onUploadSuccess later casts its data to
        // TribePostEntry.
        return tribeApi.createPost(false, tribeId, title, html, null, null);
    }

    @Override
    protected void onUploadSuccess(ApiResponse response) {
        // The entry may be null; trackPost checks for that, while the event and the result intent
        // carry it as is.
        TribePostEntry newEntry = (TribePostEntry) response.getData();
        BusPoster.post(new PostCreatedEvent(newEntry));
        Intent data = new Intent();
        // The caller gets the new entry under "arg_new_post" along with RESULT_OK.
        data.putExtra("arg_new_post", newEntry);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

        // Runs after finish(), which only schedules the activity's teardown, so this call still
        // executes.
        trackPost(newEntry);
    }

    /**
     * Records the title and tribe name of a non-null entry; a null entry is skipped.
     */
    private void trackPost(TribePostEntry newEntry) {
        if (newEntry != null) {
            PostStatistics statistics = new PostStatistics();
            statistics.setTitle(newEntry.getTitle());
            statistics.setTribeName(newEntry.getTribeName());
            statistics.track();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick (any result other than RESULT_OK) leaves the earlier choice in place.
        if (REQUEST_SELECT_TRIBE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the same "arg_tribe_entity" key that SelectTribeFragment's row click puts
                // into its result.
                TribeItemEntity tribe = (TribeItemEntity) data.getSerializableExtra("arg_tribe_entity");
                tribeId = String.valueOf(tribe.getId());
                btnSelectTribe.setText(tribe.getName());
            }
        }
    }
}
