/*
 * Shows one topic's user posts as a paged list with a sortable header, and keeps the list in step
 * with app-wide events. requestPage takes the topic id from the enclosing TopicFragment, when
 * there is one, plus the current sortType, and convertResult turns each DynamicResult page into a
 * BaseTopicEntity. Picking an option in the header's action sheet changes sortType and reloads.
 * Four EventBus codes registered in onCreate reach handleMessage, which patches like state,
 * removes deleted posts or reloads on user changes. A RecyclerPlayersController, created in
 * initView, follows the fragment's visibility and lifecycle for video playback.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.business.topic.entity.BaseTopicEntity;
import com.calsalor.yiyoushuo.business.topic.title.TitleProvider;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.DynamicData;
import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.service.TopicService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TopicListFragment extends BaseTopicFragment implements TitleProvider, MessageHandler {

    private String keyword = "";
    private RecyclerPlayersController player;
    private ImageLoader imageLoader;

    private TextView sortText;
    /**
     * Labels for the action sheet; an option's index in this array is the value stored in
     * sortType, so the order must match the header texts in getHeaderView and onSortSelected.
     */
    private String[] sortOptions = new String[]{"发布时间", "话题热度"};

    /**
     * 0，发布时间
     * 1，话题热度
     */
    private int sortType = 0;

    private ActionSheet.ActionSheetCallback sortListener;

    public static TopicListFragment newInstance(String keyword) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setKeyword(keyword);
        return fragment;
    }

    /**
     * Created on first use so that getItemBinder and any later callers share one loader tied to
     * this fragment.
     */
    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.withFragment(this);
        }
        return imageLoader;
    }

    @Override
    public Observable<BaseTopicEntity> requestPage(int page) {
        // Stays -1 when the host's parent fragment is not a TopicFragment, so the request is then
        // not scoped to a topic id from a parent.
        long topicId = -1;
        if (host.getParentFragment() instanceof TopicFragment) {
            topicId = ((TopicFragment) host.getParentFragment()).getTopicId();
        }

        // Asks for 10 items per page in the current sort order, so changing sortType only affects
        // pages requested afterwards.
        return TopicService.getInstance().getTopicUgc(topicId, page, 10, sortType)
                .map(TopicListFragment::convertResult);
    }

    /**
     * Copies every DynamicData from the response into a new list; hasMore is true only when the
     * response reports exactly 1, so 0 or 2 both end paging.
     */
    private static BaseTopicEntity convertResult(DynamicResult input) throws Exception {
        BaseTopicEntity result = new BaseTopicEntity();
        result.setHasMore(input.getHasMore() == 1);
        List<DynamicData> list = new ArrayList<>();
        for (DynamicData data : input.getList()) {
            list.add(data);
        }
        result.setData(list);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations are undone by the single unregister(this) in onDestroy; each code
        // registered here must have a branch in handleMessage.
        EventBus.getInstance().register(EventCodes.POST_LIKE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.POST_REMOVED, this);
        EventBus.getInstance().register(EventCodes.USER_CHANGED, this);
        EventBus.getInstance().register(EventCodes.USER_CLEARED, this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The player is built only after the base view is ready, because it binds to the base
        // class's recyclerView.
        player = new RecyclerPlayersController(getContext()) {
            @Override
            protected boolean isAutoPlayAllowed() {
                // Autoplay is allowed only while the adapter is missing or its list from getItems()
                // is empty.
                return adapter == null || CollectionUtils.isEmpty(adapter.getItems());
            }
        };
        player.bindRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // Null checks guard against lifecycle callbacks that arrive before initView has created
        // the player.
        if (null != player) {
            player.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can fire before the view exists, so the player is told about
        // visibility only once it has been created.
        if (null != player) {
            player.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes or is released only while this page is the visible one.
        if (null != player && getUserVisibleHint()) {
            player.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != player && getUserVisibleHint()) {
            player.releasePlayer();
        }
    }

    @Override
    protected ItemViewBinder getItemBinder() {
        // Rows use the compact post layout; the interact wrapper tags interactions with the TOPIC
        // track category and the value 54.
        return SynthesizePostViewBinder.createCompact(getImageLoader())
                .setInteractWrapper(new SynthesizePostInteractWrapper(getActivity(), SynthesizePostInteractWrapper.TrackCate.TOPIC, 54));
    }

    @Override
    protected Class getItemClass() {
        return DynamicData.class;
    }

    @Override
    protected View getHeaderView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_detail, null);
        sortText = (TextView) headView.findViewById(R.id.tv_sort);
        // The label follows the current sortType, so a rebuilt header still shows the chosen
        // order.
        sortText.setText(sortType == 0 ? "发布时间排序" : "话题热度排序");
        // The whole header is clickable, not just the sort label.
        headView.setOnClickListener(v -> bindRootView(v));
        return headView;
    }

    private void bindRootView(View v) {
        ActionSheet.show(getContext(), "话题排序", ActionSheet.buildItems(sortOptions, null), getSortListener());
    }

    @Override
    public void onUserVisible() {
        if (getParentFragment() instanceof TopicFragment) {
            // Reports the parent topic's name with the tag "ht" each time this page becomes
            // visible to the user.
            EventReporter.report(((TopicFragment) getParentFragment()).getTopicName(),
                    "ht");
        }
    }

    public ActionSheet.ActionSheetCallback getSortListener() {
        // Built once and reused, so every action sheet shown from the header gets the same
        // callback.
        if (null == sortListener) {
            sortListener = (index, label, value) -> {
                onSortSelected(index, label, value);
            };
        }

        return sortListener;
    }

    private void onSortSelected(int index, String label, Object value) {
        // Any index other than 0 or 1 is ignored and leaves the sort and the list unchanged.
        switch (index) {
            case 0:
                sortType = 0;
                sortText.setText("发布时间排序");
                // Reloads with true, whereas the user events in handleMessage reload with false.
                loadData(true);
                break;
            case 1:
                sortType = 1;
                sortText.setText("话题热度排序");
                loadData(true);
                break;
        }
    }

    @Override
    public String getTopicTitle() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void onRefreshRequested(UserArgs args) {
        loadData(false);
    }

    private void onRefreshRequested(EmptyArgs args) {
        loadData(false);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events can arrive after the fragment has gone, so they are dropped unless it is still
        // alive.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.POST_LIKE_CHANGED) {
            // 对帖子点赞
            LongPairFlagArgs likeArgs = (LongPairFlagArgs) msg.obj;
            // Only events with type 1 are handled; the matching row's like flag and count are
            // updated in place by updateLikeState.
            if (likeArgs.getType() == 1) {
                MultiTypeRemover.removeMatching(adapter, DynamicData.class,
                        data -> isTargetItem(likeArgs, data),
                        (iterator, position, data) -> updateLikeState(likeArgs, iterator, position, data));
            }
        } else if (msg.what == EventCodes.POST_REMOVED) {
            // 移除对应的帖子
            LongPairArgs removeArgs = (LongPairArgs) msg.obj;
            // For a removal, the post id is the second value of the args, unlike the like event,
            // which uses the first value.
            if (removeArgs.getType() == 1) {
                MultiTypeRemover.removeMatching(adapter, DynamicData.class,
                        data -> matchesCommentItem(removeArgs, data));
            }

            // 列表为空时显示空状态
            if (adapter.getItemCount() == 0) {
                stateLayout.showEmpty();
            }
        } else if (msg.what == EventCodes.USER_CHANGED) {
            UserArgs userArgs = (UserArgs) msg.obj;
            onRefreshRequested(userArgs);
        } else if (msg.what == EventCodes.USER_CLEARED) {
            EmptyArgs emptyArgs = (EmptyArgs) msg.obj;
            onRefreshRequested(emptyArgs);
        }
    }

    /**
     * Items whose getIsTop() is 1 never match, so their like state is not updated by this event.
     */
    private static boolean isTargetItem(LongPairFlagArgs args, DynamicData data) {
        return data.getIsTop() != 1 && args.getFirstValue() == data.getId();
    }

    private static boolean updateLikeState(LongPairFlagArgs args, Iterator iterator, int position, DynamicData data) {
        // The flag maps to 1 for liked and 0 for not liked; the count is taken from the event
        // rather than computed here.
        data.setIsLike(args.getFlag() ? 1 : 0);
        data.setLikeCount(args.getSecondValue());
        return true;
    }

    private static boolean matchesCommentItem(LongPairArgs args, DynamicData data) {
        return args.getSecondValue() == data.getId();
    }
}
