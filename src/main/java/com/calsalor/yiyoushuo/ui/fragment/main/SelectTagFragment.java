/*
 * Lets the user arrange the feed tags: selected and unselected tags appear in a four-column grid
 * whose items can be dragged through ItemTouchHelper. loadData fetches the tag list and merges it
 * with the copy kept in LocalKeyValueStore. onDataLoaded splits the result into selectedTags and
 * unselectedTags for TagAdapter. Both closing and tapping a tag go through finishWithSelection,
 * which posts a TagChangedEvent, saves both lists and the selection, and finishes the activity.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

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
import com.calsalor.yiyoushuo.app.event.TagChangedEvent;
import com.calsalor.yiyoushuo.app.event.stat.TagSelectionStore;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.local.LocalKeyValueStore;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteService;
import com.calsalor.yiyoushuo.data.remote.service.ContentRemoteServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TagAdapter;
import com.calsalor.yiyoushuo.widget.recycler.touch.ItemTouchCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectTagFragment extends LoadingFragment {


    private RecyclerView recyclerView;
    private Button closeButton;

    /**
     * The same list objects are given to TagAdapter in setupTagList and read again by
     * finishWithSelection.
     */
    private List<TagEntity> selectedTags = new ArrayList<>();

    private List<TagEntity> unselectedTags = new ArrayList<>();

    private ContentRemoteService contentService;
    private LocalKeyValueStore localStore;

    public static SelectTagFragment newInstance() {

        Bundle args = new Bundle();

        SelectTagFragment fragment = new SelectTagFragment();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setLoadOnStart(false);
        contentService = new ContentRemoteServiceImpl();
        localStore = new LocalKeyValueStore(AppGlobals.application);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_select_tag, container, false);
        bindViews(view);
        return view;
    }


    @Override
    protected ApiResponse loadData() throws NetException {
        ApiResponse<Tags> resp = contentService.getTags(false, 0, null);
        // The merged response, not the raw remote one, is what reaches onDataLoaded.
        return TagDataMerger.merge(localStore, resp);
    }


    @Override
    protected void onDataLoaded(ApiResponse resp) {
        Tags tags = (Tags) resp.getData();
        List<TagEntity> entities = tags.getTags();
        // A null list shows the empty state and leaves the previous lists unchanged.
        if (entities == null) {
            showEmpty();
            return;
        }

        // Cleared first so that a reload does not duplicate tags. Within each list, tags keep the
        // order in which they were loaded.
        selectedTags.clear();
        unselectedTags.clear();

        for (TagEntity entity : entities) {
            if (entity.isSelected()) {
                selectedTags.add(entity);
            } else {
                unselectedTags.add(entity);
            }
        }

        setupTagList();
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_labels);
        closeButton = (Button) view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });


    }




    private void onCloseClicked(View view) {
        // A position of -1 marks a close with no tag chosen, while a tag tap passes its adapter
        // position instead.
        finishWithSelection(-1);

    }

    private void setupTagList() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter both renders the tags and handles drags: the touch callback is built on it,
        // and it is given the helper.
        final TagAdapter adapter = new TagAdapter(activity, selectedTags, unselectedTags);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        adapter.setItemTouchHelper(helper);
        helper.attachToRecyclerView(recyclerView);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                // 类型1和3占一列，其余占满整行
                return itemViewType == 1 || itemViewType == 3 ? 1 : 4;
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnTagClickListener(new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                finishWithSelection(position);
            }
        });
    }


    /**
     * The event carries the selected list and the position. The full list is then stored under
     * LocalGetTagsKey with selected tags first; for example, selected [A, B] and unselected [C]
     * are saved as [A, B, C]. TagSelectionStore saves the selected tags before the activity
     * closes.
     */
    private void finishWithSelection(int position) {
        TagChangedEvent event = new TagChangedEvent(selectedTags);
        event.setPosition(position);
        EventBus.getDefault().post(event);

        List<TagEntity> tags = new ArrayList<>();
        tags.addAll(selectedTags);
        tags.addAll(unselectedTags);
        localStore.put("LocalGetTagsKey", tags);
        TagSelectionStore store = new TagSelectionStore();
        store.setSelected(selectedTags);
        store.save();
        activity.finish();
    }


}
