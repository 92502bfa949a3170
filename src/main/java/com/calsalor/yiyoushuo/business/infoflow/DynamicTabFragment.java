/*
 * Shows a feed of recommended user posts in a recycler list, fetching pages from RecommendService
 * and merging each new page at the top, with anchor rows between old and new content. A refresh
 * goes through loadData, which blocks overlapping refreshes, arms a 10 s timeout, then calls
 * fetchDynamics after 750 ms; results land in onDynamicsLoaded or onLoadError on the main thread.
 * Event-bus messages registered in onCreate update like and follow state in place, remove deleted
 * posts, or scroll to top and reload. Messages raised while the tab is hidden are kept and toasted
 * once it becomes visible.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.HotTopicActivity;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.holders.HotTopicListVH;
import com.calsalor.yiyoushuo.business.holders.RefreshAnchorBinder;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.business.infoflow.dynamicTab.DynamicDataHelper;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.DynamicData;
import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.data.api.service.RecommendService;
import com.calsalor.yiyoushuo.data.local.multiVHData.RefreshAnchorData;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.dynamic.RecyclerViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 动态tab Fragment
 */

public class DynamicTabFragment extends RecyclerViewFragment implements MessageHandler {

    public static final String TAG = "DynamicTabFragment";



    /**
     * Left at the default 0, so insertIndex is also 0 and each new page is inserted at the head of
     * the list.
     */
    private static int baseIndex;
    private static int insertIndex = baseIndex;
    /**
     * Stored as the anchor's index; anchorListener reports "2" for the refresh anchor and "1" for
     * any other, so these two values must differ.
     */
    private static int moreAnchorType=1;
    private static int refreshAnchorType=2;

    /**
     * Set by showMessage when a message arrives while the tab is hidden; setUserVisibleHint reads
     * and clears it.
     */
    private boolean hasPendingMessage = false;
    /**
     * Lets one call to loadData get past the already-refreshing check; requestRefresh sets it and
     * loadData clears it before the request starts.
     */
    private boolean forceRefresh = false;

    private DynamicDataHelper dataHelper;
    private RecyclerPlayersController player;

    /**
     * Created lazily by mergeResult and then reused; the same instance is removed before being
     * re-added, so each anchor appears at most once.
     */
    private RefreshAnchorData moreAnchor;
    private RefreshAnchorData refreshAnchor;

    /**
     * Shared by both anchors: the anchor's index picks the value reported, and a tap on either one
     * scrolls to top and reloads.
     */
    private RefreshAnchorBinder.RefreshCallback anchorListener = (data) -> {
        RefreshAnchorData.RefreshAnchor ra = (RefreshAnchorData.RefreshAnchor) data.getData();
        if (ra.getIndex() == refreshAnchorType) {
            EventReporter.reportNewsRefresh("2");
        } else {
            EventReporter.reportNewsRefresh("1");
        }
        scrollToTopAndRefresh();
    };

    private HotTopicListVH.HotTopicListener hotTopicListener = new HotTopicListVH.HotTopicListener() {
        @Override
        public void onMoreClick() {
            HotTopicActivity.start(getContext());
            EventReporter.reportMoreClick("newsflow");
        }

        @Override
        public void onTopicClick(int position, TopicListResult.TopicData data) {
            TopicActivity.start(getContext(), data.getTopicId());
            EventReporter.reportTopicPageBy("newsflow", data.getTopicName());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(EventCodes.LIKE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.POST_DELETED, this);
        EventBus.getInstance().register(EventCodes.FOLLOW_CHANGED, this);
        EventBus.getInstance().register(EventCodes.CONTENT_CHANGED, this);
        EventBus.getInstance().register(EventCodes.STATE_CHANGED, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_title_layout, container, false);
        View view = super.onCreateView(inflater, root, savedInstanceState);

        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }


    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        dataHelper = new DynamicDataHelper();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        loadingView.setOnRefreshListener(() -> {
            requestRefresh();
        });
        loadingView.setReloadClickListener(() -> {
            onReload();
        });
        // Autoplay is permitted only while the adapter is missing or holds no items.
        player = new RecyclerPlayersController(getContext()) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return adapter == null || adapter.getItemCount() == 0;
            }
        };
        player.bindRecyclerView(recyclerView);
    }


    /**
     * Pull-to-refresh path; forceRefresh makes loadData proceed even if the loading view already
     * reports refreshing.
     */
    private void requestRefresh() {
        forceRefresh = true;
        loadInitialData();
    }

    /**
     * Retries with the parameters onLoadError stored on the loading view after a failed first
     * load; if none were stored, nothing happens.
     */
    private void onReload() {
        DynamicDataHelper.WrapperParam wrap = (DynamicDataHelper.WrapperParam) loadingView.getTag(R.id.empty_view_tag);
        if (wrap != null) {
            loadData(wrap);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Shows the message that showMessage deferred once the tab becomes visible, clearing
            // the flag first so it is shown only once.
            if (hasPendingMessage) {
                hasPendingMessage = false;
                String msg = (String) loadingView.getTag(R.id.delay_message);
                if (StringUtil.isNotEmpty(msg)) {
                    ToastUtils.showShort(getContext(), msg);
                }
            }
        } else {
            // Stops playback when the tab leaves view.
            if (player != null) {
                player.releasePlayer();
            }
        }
    }

    @Override
    protected void registerViewTypes() {
        // Maps each item class that can sit in items to its binder: hot topic lists, the anchor
        // rows added by mergeResult, and posts.
        adapter.register(TopicListResult.class, new HotTopicListVH(hotTopicListener));
        adapter.register(RefreshAnchorData.class, new RefreshAnchorBinder());
        adapter.register(DynamicData.class, SynthesizePostViewBinder.createCompact(ImageLoader.withFragment(this))
                .setInteractWrapper(new SynthesizePostInteractWrapper(getActivity(), SynthesizePostInteractWrapper.TrackCate.DT, 40)));
    }

    private void loadData(DynamicDataHelper.WrapperParam wrap) {
        if (wrap.isFirstRun) {
            loadingView.showLoading();
        }
        // 正在刷新且不是强制刷新时，避免重复刷新
        if (loadingView.isRefreshing() && !forceRefresh) {
            return;
        }
        // Cleared here so a forced refresh gets past the check only once.
        forceRefresh = false;

        // 10s 之后强制取消刷新状态
        ThreadDispatcher.getInstance().postToMainDelayed(() -> {
            stopRefreshingIfNeeded();
        }, 10000L);

        // The 10 s timeout posted above ends the refreshing state even if neither callback in
        // fetchDynamics has run by then.
        loadingView.setRefreshing(true);

        // The request itself starts 750 ms later; an unforced loadData in that window returns
        // early because refreshing is already true.
        ThreadDispatcher.getInstance().postToMainDelayed(() -> {
            fetchDynamics(wrap);
        }, 750L);
    }

    private void stopRefreshingIfNeeded() {
        if (loadingView.isRefreshing()) {
            loadingView.setRefreshing(false);
        }
    }


    private void fetchDynamics(DynamicDataHelper.WrapperParam wrap) {

        // Passes the paging window from wrap; both callbacks run on the Android main thread, so
        // they can touch views.
        RecommendService.getInstance().getRecUgcList(wrap.minId, wrap.maxId, wrap.limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    onDynamicsLoaded(result);
                }, (e) -> {
                    onLoadError(wrap, e);
                });
    }

    private void onDynamicsLoaded(DynamicResult result) throws Exception {
        // A null result only ends the loading state; an empty list shows a content message and
        // leaves items as they are; otherwise the page is merged and handed to
        // dataHelper.saveResult.
        if (result != null) {
            if (CollectionUtils.size(result.getList()) > 0) {
                mergeResult(result);
                dataHelper.saveResult(result);
            } else {
                showMessage(ResourceUtils.getString(R.string.dynamic_tab_content_error));
            }
        }
        loadingView.showMain();
        loadingView.setRefreshing(false);
    }

    private void onLoadError(DynamicDataHelper.WrapperParam wrap, Throwable e) throws Exception {
        e.printStackTrace();
        // The network message is skipped when the fragment is not visible.
        if (isVisible()) {
            showMessage(ResourceUtils.getString(R.string.dynamic_tab_network_error));
        }
        // Only a failed first load switches to the reload screen and stores wrap under
        // empty_view_tag for onReload.
        if (wrap.isFirstRun) {
            loadingView.showReload();
            loadingView.setTag(R.id.empty_view_tag, wrap);
        }
        loadingView.setRefreshing(false);
    }


    private void showMessage(String msg) {
        // While the tab is hidden, a newer message overwrites any earlier pending one, so only the
        // last is shown later.
        if (!getUserVisibleHint()) {
            hasPendingMessage = true;
            loadingView.setTag(R.id.delay_message, msg);
        } else {
            ToastUtils.showShort(getContext(), msg);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the player of the tab the user sees is released or resumed with the lifecycle.
        if (player != null && getUserVisibleHint()) {
            player.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && getUserVisibleHint()) {
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onPause();
        }
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void loadInitialData() {
        // Every full load, including anchor taps and bus-driven reloads, passes dataHelper.params
        // to loadData.
        loadData(dataHelper.params);
    }


    private void mergeResult(DynamicResult result) {
        if (result != null) {
            ArrayList<DynamicData> items = result.getList();
            // A more anchor is placed only when the list already has content, so the very first
            // page gets none.
            if (this.items.size() > insertIndex) {
                if (moreAnchor != null) {
                    this.items.remove(moreAnchor);
                } else {
                    moreAnchor = new RefreshAnchorData("上次看到这里，点击看更多",
                            moreAnchorType, anchorListener);
                }
                this.items.add(insertIndex, moreAnchor);
            }
            // Example: items [A, B, R] with refresh anchor R and page [X, Y] gives [M, A, B, R]
            // after the anchor insert, then [X, Y, M, A, B, R]; on an empty list the page becomes
            // [X, Y] and R is appended.
            this.items.addAll(insertIndex, items);

            if (refreshAnchor == null) {
                refreshAnchor = new RefreshAnchorData("点击刷新，看更多新内容",
                        refreshAnchorType, anchorListener);
            } else {
                this.items.remove(refreshAnchor);
            }
            // The refresh anchor is always moved to the end, after the older content.
            this.items.add(refreshAnchor);
            adapter.notifyDataSetChanged();
        }
    }


    private void onContentChanged(UserArgs args) {
        scrollToTopAndRefresh();
    }

    private void onStateChanged(EmptyArgs args) {
        scrollToTopAndRefresh();
    }


    @Override
    public void handleMessage(Message msg) {
        // Bus messages arriving after the fragment is gone are ignored.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.LIKE_CHANGED) {
            LongPairFlagArgs likeArgs = (LongPairFlagArgs) msg.obj;
            // Likes and deletions are applied only for source 1; follow changes apply whatever the
            // source.
            if (likeArgs.getSource() == 1) {
                MultiTypeRemover.updateMatching(adapter, DynamicData.class, (data) -> matchesLikeId(likeArgs,data), (iterator, index, data) -> applyLikeState(likeArgs,iterator,index,data));
            }
        } else if (msg.what == EventCodes.POST_DELETED) {
            LongPairArgs deleteArgs = (LongPairArgs) msg.obj;
            if (deleteArgs.getSource() == 1) {
                MultiTypeRemover.removeMatching(adapter, DynamicData.class, (data) -> matchesPostId(deleteArgs,data));
            }
        } else if (msg.what == EventCodes.FOLLOW_CHANGED) {
            TimestampFlagAlt followArgs = (TimestampFlagAlt) msg.obj;
            MultiTypeRemover.updateMatching(adapter, DynamicData.class, (data) -> matchesAuthor(followArgs,data),
                    (iterator, index, data) -> applyFollowState(followArgs,iterator,index,data));
        } else if (msg.what == EventCodes.CONTENT_CHANGED) {
            UserArgs args = (UserArgs) msg.obj;
            onContentChanged(args);
        } else if (msg.what == EventCodes.STATE_CHANGED) {
            EmptyArgs args = (EmptyArgs) msg.obj;
            onStateChanged(args);
        }
    }

   /**
    * Compares the event's first value with the post id.
    */
   private static boolean matchesLikeId(LongPairFlagArgs args, DynamicData data){
       return args.getFirstValue()==data.getId();
   }

   /**
    * Sets the like flag to 1 or 0 and takes the like count from the second value; the boolean goes
    * back to MultiTypeRemover.updateMatching, false here but true in applyFollowState.
    */
   private static boolean applyLikeState(LongPairFlagArgs args,Iterator iterator,int index,DynamicData data){
       data.setIsLike(args.getFlag()?1:0);
       data.setLikeCount(args.getSecondValue());
       return false;
   }

   /**
    * For deletions the post id is the event's second value, not the first.
    */
   private static boolean matchesPostId(LongPairArgs args,DynamicData data){
       return args.getSecondValue()==data.getId();
   }

   /**
    * Matches posts whose author id equals the event's timestamp field, so every post by that
    * author is updated.
    */
   private static boolean matchesAuthor(TimestampFlagAlt args,DynamicData data){
       return args.timestamp == data.getAuthor().getId();
   }

   private static boolean applyFollowState(TimestampFlagAlt args,Iterator iterator,int index,DynamicData data){
       data.getAuthor().setFollow(args.flag);
        return true;
   }

    /**
     * Does nothing while the view is gone or the list is empty, so it never triggers the very
     * first load.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null && CollectionUtils.size(items) > 0) {
            recyclerView.scrollToPosition(0);
            loadInitialData();
        }
    }

}
