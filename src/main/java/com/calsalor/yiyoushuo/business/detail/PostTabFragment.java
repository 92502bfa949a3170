/*
 * Shows a game's community post list: a tag and sort header, pinned posts with a divider, then
 * paged regular posts or an empty placeholder. The first load zips four requests and rebuilds
 * items from scratch; later pages are appended by loadPage, and the loading flag stops load-more
 * from starting while a request runs. Loading waits until the tab is visible, with
 * onGameInfoLoaded, onViewCreated and setUserVisibleHint sharing dataLoaded and pendingLoad.
 * EventBus messages for likes, comments, new posts, login and refresh either change posts in place
 * or reload the first page. The items list is shared with the MultiTypeAdapter, so each change
 * ends with notifyDataSetChanged.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.PostInfoArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.holders.CommonHeaderVH;
import com.calsalor.yiyoushuo.business.holders.DividerBinder;
import com.calsalor.yiyoushuo.business.holders.EmptyVH;
import com.calsalor.yiyoushuo.business.holders.PostTagsSortableHeaderVH;
import com.calsalor.yiyoushuo.business.holders.TagsBinder;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.business.holders.post.TopPostTvVH;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GamePostList;
import com.calsalor.yiyoushuo.data.api.meta.GamePostTopList;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.data.api.meta.TypeTagListEntity;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏详情tab Fragment
 *
 */
public class PostTabFragment extends Fragment implements DetailCallback, MessageHandler {
    private static final String TAG = PostTabFragment.class.getSimpleName();

    private GameBaseResult baseResult;
    private GameDetailResult detailResult;
    private EasyLoadingView loadingView;
    private EasyRecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance the adapter shows; it is only mutated in place and never reassigned,
     * holding DataWrapper and PostInfoData entries mixed.
     */
    private List<Object> items = new ArrayList<>();
    private PostTagsSortableHeaderVH.SortCallback sortListener;
    private String[] sortNames;
    /**
     * Kept across loadFirstPage, unlike tagId, and changed only through the sort callback.
     */
    private int sortType = SortType.DEFAULT.getValue();
    private SortType[] sortTypes;
    /**
     * loadFirstPage resets this to 0, and pinned posts are only added to page 1 while it is 0.
     */
    private long tagId = 0;//0 全部帖子
    /**
     * Last loaded page number, clamped to totalPage; loadMore asks for page + 1.
     */
    private int page = 0;
    private boolean loading = false;
    private long totalCount = 0;
    private int totalPage = 0;
    /**
     * Created once on first use and then reused for every placeholder.
     */
    private DataWrapper emptyWrapper;

    private GamePostTopList topPosts;
    private TopicListResult topicList;

    // 视频播放器
    private RecyclerPlayersController videoPlayer;

    /**
     * dataLoaded marks that a visible load has started; pendingLoad marks new game info that
     * arrived while the tab was hidden and still needs a reload.
     */
    private boolean dataLoaded = false;
    private boolean pendingLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() must be present and carry the base info, because every load calls
        // baseResult.getId().
        baseResult = (GameBaseResult) args.getSerializable("arg_game_base_info");
        detailResult = (GameDetailResult) args.getSerializable("arg_game_detail_info");
        // All five registrations are removed together by the unregister call in onDestroy.
        EventBus.getInstance().register(EventCodes.POST_LIKED,this);//点赞
        EventBus.getInstance().register(EventCodes.POST_COMMENTED,this);//评论
        EventBus.getInstance().register(EventCodes.POST_PUBLISHED,this);//发帖
        EventBus.getInstance().register(EventCodes.LOGIN_FINISHED, this);//登陆完成
        EventBus.getInstance().register(EventCodes.PAGE_REFRESH, this);//刷新界面

    }

    @Override
    public void onGameInfoLoaded(GameBaseResult baseResult, GameDetailResult detailResult) {
        // When hidden, pendingLoad stays true so the next setUserVisibleHint(true) reloads with
        // the new game info.
        pendingLoad = true;
        this.baseResult = baseResult;
        this.detailResult = detailResult;
        if (getUserVisibleHint()) {
            dataLoaded = true;
            pendingLoad = false;
            loadFirstPage();
        }
    }

    @Override
    public void scrollToTop() {
        // Only scrolls once the view exists and holds items.
        if (recyclerView != null && !isItemsEmpty()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // sortNames and sortTypes are parallel arrays: index 0 pairs DEFAULT with the reply-time
        // label, 1 NEWEST with the time label, 2 HOTTEST with the hot-post label.
        sortNames = new String[]{getString(R.string.label_sort_by_reply_time), getString(R.string.label_sort_by_time), getString(R.string.label_sort_by_hot_post)};
        sortTypes = new SortType[]{SortType.DEFAULT, SortType.NEWEST, SortType.HOTTEST};

        loadingView = new EasyLoadingView(getActivity());
        // The loading view wraps the list and is returned as the fragment's root; its reload
        // button restarts the first-page load.
        loadingView.setRefreshEnabled(false);
        loadingView.setReloadClickListener(() -> reload());
        recyclerView = new EasyRecyclerView(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreView(R.layout.layout_classic_load_more_view);
        // Both load-more callbacks ask for the next page and do nothing while a request is
        // running.
        recyclerView.setOnLoadMoreListener(() -> loadMore(), () -> loadMoreFallback());
        recyclerView.setOnRefreshChecker(() -> isLoading());
        loadingView.setBackgroundColor(0xffffffff);
        loadingView.setMainView(recyclerView);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // The player controller is bound to the list after the adapter is set up; the visibility
        // and lifecycle callbacks below forward to it.
        videoPlayer = new RecyclerPlayersController(getContext(), true) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return isItemsEmpty();
            }
        };

        // The linker returns the wrapper's type as an index into this binder list: 0 EmptyVH (the
        // placeholder), 1 the tag and sort header, 2 the divider after pinned posts, 3
        // CommonHeaderVH, 4 TagsBinder.
        adapter.register(DataWrapper.class).to(new EmptyVH(), new PostTagsSortableHeaderVH(sortTypes, sortNames, getSortListener()),
                new DividerBinder(), new CommonHeaderVH(), new TagsBinder())
                .withLinker((index, instance) -> getWrapperType(index, (DataWrapper) instance));

        // getIsTop picks the binder: 0 the full post view, 1 TopPostTvVH; addTopPosts sets 1 on
        // pinned posts so they get the compact row that opens the post when tapped.
        adapter.register(PostInfoData.class).to(SynthesizePostViewBinder.createDefault(ImageLoader.with(getContext())).
                        setInteractWrapper(new SynthesizePostInteractWrapper(getActivity(), SynthesizePostInteractWrapper.TrackCate.QZ, 4)),
                new TopPostTvVH((index, data) -> openPost(index, data)))
                .withLinker((index, instance) -> getTopFlag(index, (PostInfoData) instance));

        // Set once; later changes to items show only after a notify call.
        adapter.setItems(items);

        videoPlayer.bindRecyclerView(recyclerView);
        return loadingView;
    }

    private void reload() {
        loadFirstPage();
    }

    private void loadMore() {
        if (!loading) {
            loadPage(page + 1);
        }
    }

    private void loadMoreFallback() {
        if (!loading) {
            loadPage(page + 1);
        }
    }

    private boolean isLoading() {
        return loading;
    }

    private static int getWrapperType(int index, DataWrapper instance) {
        return instance.getType();
    }

    private void openPost(int index, PostInfoData data) {
        // Needs both detailResult and baseResult; the tribe id comes from the detail result's
        // game.
        EventReporter.reportGamePostPageView(detailResult.getGame().getTribeId(), data.getId(), baseResult.getId());
        PostDetailActivity.start(getActivity(), data.getId());
    }

    private static int getTopFlag(int index, PostInfoData instance) {
        return instance.getIsTop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the tab is already visible when its view is created, the first page loads
        // immediately.
        if (getUserVisibleHint()) {
            pendingLoad = false;
            loadFirstPage();
        }
    }


    //帖子列表是否为空
    private boolean isItemsEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only once the view exists (loadingView is set), and reloads on the first visible
        // showing or when new game info is pending; the reload is posted to the main thread. The
        // player hears every visibility change.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loadingView != null) {
            if (!dataLoaded || pendingLoad) {
                dataLoaded = true;
                pendingLoad = false;
                EventReporter.reportCommunityGame(baseResult.getId());
                ThreadDispatcher.getInstance().postToMain(() -> refreshData());
            }
        }
        if (videoPlayer != null) {
            videoPlayer.onVisibilityChanged(isVisibleToUser);
        }
    }

    private void refreshData() {
        loadFirstPage();
    }

    private PostTagsSortableHeaderVH.SortCallback getSortListener() {
        // Created once and shared by the header binder and the tag wrapper, so both report to the
        // same callback.
        if (sortListener == null) {
            sortListener = new PostTagsSortableHeaderVH.SortCallback() {

                @Override
                public int getSortType() {
                    return sortType;
                }

                @Override
                public void onSortChanged(long tagId, int sortType) {
                    // Choosing the current tag and sort again does nothing.
                    if (PostTabFragment.this.tagId == tagId
                            && sortType == PostTabFragment.this.sortType) {
                        return;
                    }

                    // Resets paging and removes the posts while keeping the header, then loads
                    // page 1 with the new tag and sort. For example, switching from tag 0 to tag 5
                    // leaves only the header wrapper, and pinned posts are not added again because
                    // tagId is no longer 0.
                    page = 0;
                    PostTabFragment.this.sortType = sortType;
                    PostTabFragment.this.tagId = tagId;
                    clearPostItems();

                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.setLoadMoreFinish(false);
                    adapter.notifyDataSetChanged();
                    EventReporter.reportPostSortClick(baseResult.getId(), PostTabFragment.this.tagId);
                    loadPage(1);
                }

                @Override
                public String getTitle() {
                    // Fixed title returned to the header.
                    return "圈子";
                }
            };
        }
        return sortListener;
    }

    /**
     * Removes every post, pinned ones included, and every wrapper except type 1, so only the tag
     * and sort header survives; iterator.remove is used so the list can change during the loop.
     */
    private void clearPostItems() {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof PostInfoData) {
                iterator.remove();
            } else if (item instanceof DataWrapper) {
                if (((DataWrapper) item).getType() != 1) {
                    iterator.remove();
                }
            }
        }
    }

    private boolean hasReachedLastPage() {
        // For example, page 3 with totalPage 3 means the last page is reached.
        return page >= totalPage;
    }


    private void loadFirstPage() {
        loading = true;
        // tagId is reset before the requests are built, so page 1 is always unfiltered while the
        // current sort is kept.
        tagId = 0;
        loadingView.showLoading();

        // zip emits only after all four requests succeed, and any failure goes to
        // onFirstPageError. The results are packed into an Object[] in fixed order and read back
        // by index; they are handled on the main thread because the handler touches views.
        Observable.zip(
                GamePostService.getInstance().getGamePostTopList(baseResult.getId()),
                GamePostService.getInstance().getGamePostList(baseResult.getId(), 1, sortType, tagId),
                GamePostService.getInstance().getGameUgcTypes(baseResult.getId()),
                GamePostService.getInstance().getGameHotTopics(baseResult.getId(), 1, 10),
                (topPostList, postList, typeTagListEntity, topicList) -> new Object[]{topPostList, postList, typeTagListEntity, topicList}
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFirstPageLoaded(result), throwable -> onFirstPageError(throwable));
    }

    private void onFirstPageLoaded(Object[] result) throws Exception {
        // Rebuilds the list from scratch: header wrapper, pinned posts and divider, then posts or
        // the empty placeholder.
        items.clear();
        topPosts = (GamePostTopList) result[0];
        GamePostList postList = (GamePostList) result[1];
        TypeTagListEntity typeTags = (TypeTagListEntity) result[2];
        topicList = (TopicListResult) result[3];

        items.add(new DataWrapper(typeTags.getList(), getSortListener()).setType(1));
        totalCount = postList.getTotalCount();
        totalPage = postList.getTotalPage();
        page = 1;
        // With totalPage 0 the page is clamped to 0.
        if (page > totalPage) {
            page = totalPage;
        }

        addTopPosts(topPosts);
        // A total of 0 shows the placeholder and turns load-more off, even if pinned posts were
        // added.
        if (totalCount == 0) {
            items.add(getEmptyWrapper());

            recyclerView.setLoadMoreFinish(true);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setLoadMoreEnabled(true);
            addPosts(postList);
            recyclerView.setLoadMoreFinish(hasReachedLastPage());
        }

        adapter.notifyDataSetChanged();
        loadingView.showMain();
        loading = false;
    }

    private void onFirstPageError(Throwable throwable) throws Exception {
        // On failure the reload screen is shown, and its button calls loadFirstPage again.
        loading = false;
        loadingView.showReload();
    }

    private void loadPage(int pageNo) {
        loading = true;
        // pageNo is captured so the response is recorded as that page, using the sort and tag
        // current at request time.
        GamePostService.getInstance().getGamePostList(baseResult.getId(), pageNo, sortType, tagId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postList -> onPageLoaded(pageNo, postList), throwable -> onPageError(throwable));
    }

    private void onPageLoaded(int pageNo, GamePostList postList) throws Exception {
        totalCount = postList.getTotalCount();
        totalPage = postList.getTotalPage();
        page = pageNo;
        if (page > totalPage) {
            page = totalPage;
        }

        // Pinned posts are only added for the unfiltered first page, which is what the sort
        // callback loads; in every other case the flag is true, so emptiness depends on the
        // regular posts alone.
        boolean addTopPosts = tagId == 0 && pageNo == 1 ? addTopPosts(topPosts) : true;
        // Both helpers return true when they added nothing. For example, tag 5 page 2 with an
        // empty list gives true and true, so the placeholder is appended and load-more is
        // disabled.
        boolean noMoreData = addPosts(postList) && addTopPosts;
        if (noMoreData) {
            items.add(getEmptyWrapper());
            recyclerView.setLoadMoreFinish(true);
            recyclerView.disableLoadMore();
        } else {
            recyclerView.setLoadMoreFinish(hasReachedLastPage());
        }
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private void onPageError(Throwable throwable) throws Exception {
        // Clearing the flag lets a later load-more retry; nothing on screen changes.
        loading = false;
    }

    private DataWrapper getEmptyWrapper() {
        if (emptyWrapper == null) {
            emptyWrapper = new DataWrapper(EmptyVH.newArguments(R.drawable.bg_girl_sad, "说出你的感想吧"));
            // Type 0 sends this wrapper to EmptyVH through the linker.
            emptyWrapper.setType(0);
        }
        return emptyWrapper;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is only released or resumed while this tab is the visible one.
        if (videoPlayer != null && getUserVisibleHint()) {
            videoPlayer.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && getUserVisibleHint()) {
            videoPlayer.onResume();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        // Removes this handler from every event code it registered in onCreate.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events that arrive after the fragment is gone are ignored.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        int what = msg.what;
        if (what == EventCodes.POST_LIKED) {
            LongPairFlagArgs likeArgs = (LongPairFlagArgs) msg.obj;
            // Only code 1 is handled; the adapter's PostInfoData items are filtered by
            // matchesLikeEvent and paired with applyLikeEvent.
            if (likeArgs.getCode() == 1) {
                MultiTypeRemover.removeMatching(adapter, PostInfoData.class,
                        data -> matchesLikeEvent(likeArgs, data),
                        (iterator, index, data) -> applyLikeEvent(likeArgs, iterator, index, data));
            }
        } else if (what == EventCodes.POST_COMMENTED) {
            //评论
            LongPairArgs commentArgs = (LongPairArgs) msg.obj;
            // Only code 1 is handled; matchesCommentEvent selects posts by the second value of the
            // args.
            if (commentArgs.getCode() == 1) {
                MultiTypeRemover.removeMatching(adapter, PostInfoData.class,
                        data -> matchesCommentEvent(commentArgs, data));
            }
        } else if (what == EventCodes.POST_PUBLISHED) {
            //发帖
            PostInfoArgs postArgs = (PostInfoArgs) msg.obj;
            if (postArgs.getData() != null && postArgs.getData().getGameInfo() != null) {
                // Reloads only when the new post belongs to this game.
                if (baseResult.getId() == postArgs.getData().getGameInfo().getId()) {
                    loadFirstPage();
                }
            }
        } else if (what == EventCodes.LOGIN_FINISHED) {
            // A finished login and a page refresh both reload the first page.
            onUserEvent((UserArgs) msg.obj);
        } else if (what == EventCodes.PAGE_REFRESH) {
            onRefreshEvent((EmptyArgs) msg.obj);
        }
    }

    private void onUserEvent(UserArgs user) {
        loadFirstPage();
    }

    private void onRefreshEvent(EmptyArgs args) {
        loadFirstPage();
    }
    private static boolean matchesLikeEvent(final LongPairFlagArgs likeArgs, final PostInfoData data) {
        // Pinned posts (isTop 1) never match; others match when their id equals the first value.
        return (data.getIsTop() != 1) && (likeArgs.getFirstValue() == data.getId());
    }

    private static boolean applyLikeEvent(final LongPairFlagArgs likeArgs, final Iterator iterator, final int index, final PostInfoData data) {
        // The like flag becomes 1 or 0 from the boolean, and the count comes from the second
        // value.
        data.setIsLike(likeArgs.getFlag() ? 1 : 0);
        data.setLikeCount(likeArgs.getSecondValue());
        return true;
    }

    private static boolean matchesCommentEvent(final LongPairArgs commentArgs, final PostInfoData data) {
        return (commentArgs.getSecondValue() == data.getId());
    }

    /**
     * Returns true when nothing was added, that is when the total is 0 or the list is empty. Each
     * post is marked isTop 1 so the linker picks TopPostTvVH, and a type 2 divider follows them;
     * the marks stay on the cached topPosts objects.
     */
    private boolean addTopPosts(GamePostTopList postList) {
        long totalCount = postList.getTotalCount();
        boolean noTopPosts = true;
        if (totalCount > 0) {
            List<PostInfoData> list = postList.getList();
            if (CollectionUtils.isNotEmpty(list)) {
                noTopPosts = false;
                for (int i = 0; i < list.size(); i++) {
                    PostInfoData postInfo = list.get(i);
                    postInfo.setIsTop(1);
                    items.add(postInfo);
                }
                items.add(new DataWrapper(null).setType(2));
            }
        }
        return noTopPosts;
    }

    private boolean addPosts(GamePostList postList) {
        // Returns true when the page held no posts.
        boolean noDatas = true;
        List<PostInfoData> list = postList.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            noDatas = false;
            items.addAll(list);
        }
        return noDatas;
    }

}
