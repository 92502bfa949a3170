/*
 * Screen for arranging the feed tags in a four-column grid. loadData fetches the tag list and
 * caches it, and on a failed or empty reply it rebuilds a response from that cache. onDataLoaded
 * takes the tags the server did not mark as selected as the available ones, and takes the selected
 * ones from the local cache. Closing the screen or tapping a tag posts a TagSelectedEvent with the
 * selected list and the chosen index, finishes the activity and sends a selection stat.
 */
package com.calsalor.yiyoushuo.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.event.stat.TagSelectionTracker;
import com.calsalor.yiyoushuo.app.event.TagSelectedEvent;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.local.LocalStore;
import com.calsalor.yiyoushuo.data.remote.api.ApiService;
import com.calsalor.yiyoushuo.data.remote.api.ApiServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TagAdapter;
import com.calsalor.yiyoushuo.widget.recycler.touch.ItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTagFragment extends LoadingFragment {
    private RecyclerView labelList;
    private Button closeButton;

    /**
     * Both lists are handed by reference to TagAdapter, and publishSelection reads selectedTags as
     * it stands at that moment.
     */
    private List<TagEntity> selectedTags = new ArrayList<>();
    private List<TagEntity> availableTags = new ArrayList<>();

    private ApiService api;
    private LocalStore cache;

    public static SelectTagFragment newInstance() {
        SelectTagFragment f = new SelectTagFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setLoadOnStart(false);
        api = new ApiServiceImpl();
        cache = new LocalStore(AppGlobals.application);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_select_tag, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        ApiResponse<Tags> response = api.getTags(false, null);
        // Only a reply that is ok and non-empty counts, and its tags are cached only when the list
        // has at least one entry.
        if (response.isOk() && !response.isEmptyResult()) {
            List<TagEntity> tags = response.getData().getTags();
            if (tags != null && tags.size() > 0) {
                cache.putList("NetGetTagsKey", tags);
            }
        } else {
            // The network reply is replaced here. The new one is ok only when the cache holds a
            // non-empty list, so a failure with an empty cache still reports not ok.
            response = new ApiResponse<>();
            List<TagEntity> tags = cache.getList("NetGetTagsKey", TagEntity.class);
            if (tags != null && tags.size() > 0) {
                response.setOk(true);
                Tags d = new Tags();
                d.setTags(tags);
                response.setData(d);
            } else {
                response.setOk(false);
            }
        }
        return response;
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        Tags tags = (Tags) response.getData();
        List<TagEntity> tagList = tags.getTags();
        for (TagEntity t : tagList) {
            // Server-marked selected tags are left out here, because the selected set comes from
            // the local cache below.
            if (!t.isSelected()) availableTags.add(t); // 不是选中的列表
        }
        List<TagEntity> sl = cache.getList("SelectedTagsKey", TagEntity.class);
        if (sl != null) { // 设置已选中的列表
            // Entries are appended to what the list already holds.
            selectedTags.addAll(sl);
        }
        setupList();
    }

    private void bindViews(View view) {
        labelList = (RecyclerView) view.findViewById(R.id.rv_labels);
        closeButton = (Button) view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });
    }

    private void onCloseClicked(View view) {
        // -1 means no particular tag was tapped.
        publishSelection(-1);
    }

    private void setupList() {
        final GridLayoutManager manager = new GridLayoutManager(activity, 4);
        labelList.setLayoutManager(manager);
        final TagAdapter adapter = new TagAdapter(activity, selectedTags, availableTags);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // The adapter gets the helper so it can start drags from its own item views.
        adapter.setItemTouchHelper(helper);
        helper.attachToRecyclerView(labelList);
        // 标签只占一格
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // View types 1 and 3 are tag cells and take one of the 4 spans, and every other
                // type fills the whole row; for example, type 1 gives 1 and type 0 gives 4.
                return type != 1 && type != 3 ? 4 : 1;
            }
        });
        labelList.setAdapter(adapter);
        adapter.setOnTagClickListener(new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                // 点击
                publishSelection(position);
            }
        });
    }

    /**
     * The event is posted before finish(), and the stat is sent after it. finish() does not stop
     * this method, so the tracker still runs.
     */
    private void publishSelection(int currentTagIndex) {
        TagSelectedEvent event = new TagSelectedEvent(selectedTags);
        event.setCurrentIndex(currentTagIndex);
        EventBus.getDefault().post(event);

        activity.finish();

        TagSelectionTracker tracker = new TagSelectionTracker();
        tracker.setTags(selectedTags);
        tracker.send();
    }
}
