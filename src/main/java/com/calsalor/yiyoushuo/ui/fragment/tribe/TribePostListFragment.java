/*
 * Shows a paged, pull-to-refresh list of posts, either for one tribe or, when no tribe id is
 * given, for one user's published posts. A loading container wraps a recycler view, and its
 * reload, refresh, load-more and retry hooks all lead into loadPage. loadPage picks the tribe API
 * or the user service and fills the shared posts list that the adapter displays. currentPage
 * advances only on a successful response. Event-bus messages for likes, deletions, new posts, user
 * changes and list refreshes patch or reload the list. A players controller follows the list's
 * visibility and the fragment lifecycle.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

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
import com.calsalor.yiyoushuo.business.holders.DividerBinder;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.business.holders.post.TopPostTvVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.UserPublishPostsResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePosts;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.MultiTypeAdapter;

public class TribePostListFragment extends Fragment implements MessageHandler {
    protected ImageLoader imageLoader;

    private EasyLoadingView loadingView;
    private EasyRecyclerView recyclerView;
    /**
     * -1 means no user. It is consulted only for loading when tribeId is 0, and for adding a newly
     * published post.
     */
    protected long userId = -1L;
    protected CompatLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private RecyclerPlayersController playerController;
    private TribeApi tribeRepository = new TribeApiImpl();
    /**
     * 0 means no tribe, which makes loadPage fall back to the user's posts.
     */
    private long tribeId = 0;
    private String tribeName = "";
    private int currentPage = 0;
    /**
     * 0 registers separate binders for top and normal posts and keeps new posts below the top
     * block. Any other value uses one binder and inserts new posts at the head.
     */
    private int pageStyle;
    /**
     * Holds PostInfoData items mixed with DataWrapper dividers. It is the list handed to the
     * adapter, so changes here are followed by adapter notify calls.
     */
    private List posts = new ArrayList();
    /**
     * Taken from the first page's response, decremented for each deleted post, and passed to
     * updateTotalCount.
     */
    private long totalCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(getContext());
        loadingView.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        // Reload and pull-to-refresh both request page 1 again.
        loadingView.setReloadClickListener(this::onReloadClick);
        loadingView.setOnRefreshListener(this::onRefreshClick);

        recyclerView = new EasyRecyclerView(getContext());
        recyclerView.setLoadMoreView(R.layout.layout_classic_load_more_view);
        layoutManager = new CompatLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setLoadMoreThreshold(5);
        // Load-more and its retry both request currentPage + 1. Because currentPage is set only on
        // success, a retry asks for the same page that failed.
        recyclerView.setOnLoadMoreListener(this::onLoadMore, this::onLoadMoreRetry);
        recyclerView.setOnRefreshChecker(this::canRefresh);

        loadingView.setMainView(recyclerView);
        loadingView.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        return loadingView;
    }

    private void onReloadClick() {
        loadPage(1);
    }

    private void onRefreshClick() {
        loadPage(1);
    }

    private void onLoadMore() {
        loadPage(currentPage + 1);
    }

    private void onLoadMoreRetry() {
        loadPage(currentPage + 1);
    }

    private boolean canRefresh() {
        return loadingView.isRefreshing();
    }

    /**
     * Missing keys fall back to no tribe (0), an empty name, no user (-1) and style 0.
     */
    protected void readArguments() {
        Bundle argument = getArguments();
        if (argument != null) {
            this.tribeId = argument.getLong("arg_tribe_id", 0);
            this.tribeName = argument.getString("arg_tribe_name", "");
            this.userId = argument.getLong("arg_user_id", -1L);
            this.pageStyle = argument.getInt("arg_page_style", 0);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Arguments must be read before the adapter is built because pageStyle selects the binder
        // setup. The image loader must also exist before createPostHolder uses it.
        readArguments();
        imageLoader = ImageLoader.withFragment(this);

        adapter = new MultiTypeAdapter();
        if (pageStyle == 0) {
            // The linker's result indexes the binders passed to `to`: 0 selects the normal post
            // holder and 1 selects TopPostTvVH.
            adapter.register(PostInfoData.class)
                    .to(createPostHolder(), new TopPostTvVH())
                    .withLinker((position, postInfoData) -> itemTypeOf(position, (PostInfoData) postInfoData));
        } else {
            adapter.register(PostInfoData.class, createPostHolder());
        }

        adapter.register(DataWrapper.class, new DividerBinder());
        adapter.setItems(posts);
        recyclerView.setAdapter(adapter);

        playerController = new RecyclerPlayersController(getContext()) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return adapter == null || adapter.getItemCount() == 0;
            }
        };
        playerController.bindRecyclerView(recyclerView);
        // The first page is loaded here through the delayed refresh, not in onCreate.
        refreshDelayed();
    }

    /**
     * For example, isTop 1 gives 1 (TopPostTvVH), and any other value gives 0.
     */
    private static int itemTypeOf(int position, PostInfoData postInfo) {
        return postInfo.getIsTop() == 1 ? 1 : 0;
    }

    /**
     * Subclass hooks that supply the tracking category and post-type flag handed to the
     * interaction wrapper that createPostHolder builds.
     */
    protected SynthesizePostInteractWrapper.TrackCate getTrackCate() {
        return SynthesizePostInteractWrapper.TrackCate.QZ;
    }

    protected int getPostTypeFlag() {
        return 32;
    }

    protected SynthesizePostViewBinder createPostHolder() {
        return SynthesizePostViewBinder
                .createMinimal(imageLoader)
                .setInteractWrapper(new SynthesizePostInteractWrapper(getActivity(),
                        getTrackCate(), getPostTypeFlag()));
    }

    private void refreshDelayed() {
        // Shows the spinner at once and starts the first-page load 500 ms later through the
        // loading view's message queue.
        loadingView.setRefreshing(true);
        loadingView.postDelayed(this::loadFirstPage, 500);
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five codes are handled in handleMessage and removed together in onDestroy.
        EventBus.getInstance().register(EventCodes.POST_LIKE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.POST_DELETED, this);
        EventBus.getInstance().register(EventCodes.POST_PUBLISHED, this);
        EventBus.getInstance().register(EventCodes.USER_STATE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.POST_LIST_REFRESH, this);
        imageLoader = ImageLoader.withFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is null if the view was never created.
        if (this.playerController != null) {
            this.playerController.onPause();
        }
        EventBus.getInstance().unregister(this);
    }

    private void loadPage(final int page) {
        // Tribe mode uses the callback-based tribe API. Otherwise the user's published posts come
        // from an Rx stream observed on the main thread, so its handlers can touch views.
        if (tribeId != 0) {
            tribeRepository.getTribePosts(true, tribeId, page, new AsyncCallback(this) {
                @Override
                public void onSuccess(ApiResponse response) {
                    // Set before the body is checked, so an empty first page still counts as page
                    // 1.
                    currentPage = page;
                    TribePosts data = (TribePosts) response.getData();
                    if (page == 1) {
                        // On the first page, hot posts come first, followed by the regular list,
                        // merged into one list.
                        List mixContent = new ArrayList();
                        if (CollectionUtils.isNotEmpty(data.getHotPost())) {
                            mixContent.addAll(data.getHotPost());
                        }
                        if (CollectionUtils.isNotEmpty(data.getList())) {
                            mixContent.addAll(data.getList());
                        }
                        // The old items are replaced only when the new page has content. An empty
                        // first page keeps any existing list and shows the empty state only when
                        // nothing is displayed.
                        if (mixContent.size() > 0) {
                            posts.clear();
                            DataWrapper dataWrapper = new DataWrapper();
                            totalCount = data.getTotalCount();
                            updateTotalCount(recyclerView, totalCount);
                            posts.add(0, dataWrapper);
                            posts.addAll(mixContent);
                            int topPostNumbers = 0;
                            // Counts the top posts after the first merged item, stopping at the
                            // first non-top one, to place a second divider after the top block.
                            // Example: merged [A top, B top, C normal] gives topPostNumbers 1.
                            // Behind the leading divider, the insert index is 2 + 1 = 3, so the
                            // list becomes [divider, A, B, divider, C].
                            for (int i = 1; i < mixContent.size(); i++) {
                                if (((PostInfoData) mixContent.get(i)).getIsTop() == 1) {
                                    topPostNumbers++;
                                } else {
                                    break;
                                }
                            }
                            if (topPostNumbers > 0) {
                                posts.add(2 + topPostNumbers, dataWrapper);
                            }
                            adapter.notifyDataSetChanged();
                            loadingView.showMain();
                            // Load-more stops once the server reports no further pages.
                            recyclerView.setLoadMoreFinish(!data.isHasMore());
                        } else {
                            if (adapter.getItemCount() == 0) {
                                loadingView.showEmpty();
                                recyclerView.setLoadMoreFinish(true);
                            }
                        }
                    } else {
                        // 如果是第二页开始需要向原数据末尾添加
                        if (CollectionUtils.isNotEmpty(data.getList())) {
                            // Later pages append only data.getList(), and only that new range is
                            // announced to the adapter.
                            posts.addAll(data.getList());
                            // Example: 20 existing items plus 10 new ones give posts.size() 30, so
                            // the insertion range starts at 20 and covers 10 items.
                            adapter.notifyItemRangeInserted(posts.size() - data.getList().size(), data.getList().size());
                        }
                        recyclerView.setLoadMoreFinish(!data.isHasMore());
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    super.onFailure(response);
                    // A failed later page keeps the list and shows a load-more error for retry. A
                    // failed first page shows the reload screen only when nothing is displayed.
                    if (page > 1) {
                        recyclerView.setLoadMoreError();
                    } else if (adapter.getItemCount() == 0) {
                        loadingView.showReload();
                        recyclerView.setLoadMoreFinish(true);
                    }
                }

                @Override
                public void onEmpty(ApiResponse response) {
                    super.onEmpty(response);
                    // An empty later page ends load-more. An empty first page shows the empty
                    // state only when the list is empty.
                    if (page > 1) {
                        recyclerView.setLoadMoreFinish(true);
                    } else{
                        if (adapter.getItemCount() == 0) {
                            loadingView.showEmpty();
                            recyclerView.setLoadMoreFinish(true);
                        }
                    }
                }

                @Override
                public void onFinish(ApiResponse response) {
                    super.onFinish(response);
                    // Hides the pull-to-refresh spinner at the end of a tribe request.
                    loadingView.setRefreshing(false);
                }
            });
        } else {
            // 根据用户ID加载
            UserService.getInstance().getPublishPosts(userId, page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> onPostsLoaded(page, result), (error) -> onLoadError(page, error));
        }
    }

    /**
     * Sets currentPage and stops the spinner before looking at the data. A non-empty first page
     * replaces the list without adding any dividers.
     */
    private void onPostsLoaded(int page, UserPublishPostsResult result) throws Exception {
        currentPage = page;
        loadingView.setRefreshing(false);

        List<PostInfoData> postData = result.getList();
        if (CollectionUtils.isNotEmpty(postData)) {
            if (page == 1) {
                totalCount = result.getTotalCount();
                updateTotalCount(recyclerView, totalCount);
                posts.clear();
                posts.addAll(postData);
                adapter.notifyDataSetChanged();
                loadingView.showMain();
            } else {
                posts.addAll(postData);
                adapter.notifyItemRangeInserted(posts.size() - postData.size(), postData.size());
            }
            // A page with fewer than 5 posts is treated as the last one: 3 posts end load-more,
            // while 5 leave it open.
            recyclerView.setLoadMoreFinish(postData.size() < 5);
        } else {
            if (page > 1) {
                recyclerView.setLoadMoreFinish(true);
            } else {
                loadingView.showEmpty();
                recyclerView.setLoadMoreFinish(true);
            }
        }
    }

    /**
     * Handles Rx errors the same way the tribe branch handles failures.
     */
    private void onLoadError(int page, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (page > 1) {
            recyclerView.setLoadMoreError();
        } else {
            if (adapter.getItemCount() == 0) {
                loadingView.showReload();
                recyclerView.setLoadMoreFinish(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on pause and resumed only while getUserVisibleHint marks this
        // page as visible.
        if (playerController != null && getUserVisibleHint()) {
            playerController.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerController != null && getUserVisibleHint()) {
            playerController.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are forwarded only once the controller exists, that is, after
        // onViewCreated.
        if (playerController != null) {
            playerController.onVisibilityChanged(isVisibleToUser);
        }
    }

    private void onTribeRefresh(UserArgs userArgs) {
        // A user change restarts loading from page 1 through the delayed refresh, with the spinner
        // shown.
        refreshDelayed();
    }

    private void onPostRefresh(EmptyArgs userArgs) {
        // A list-refresh request reloads page 1 the same way.
        refreshDelayed();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.POST_LIKE_CHANGED) {
            LongPairFlagArgs args = (LongPairFlagArgs) msg.obj;
            // Only code 1 updates likes. MultiTypeRemover receives a matcher for non-top posts
            // whose id equals the first value, and a callback that writes the like flag, with the
            // second value as the like count, into each match.
            if (args.getCode() == 1) {
                MultiTypeRemover.removeMatching(adapter, PostInfoData.class,
                        postInfo -> isNonTopWithId(args, postInfo),
                        (holder, position, postInfo) -> updateLikeState(args, holder, position, postInfo));
            }
        } else if (msg.what == EventCodes.POST_DELETED) {
            LongPairArgs args = (LongPairArgs) msg.obj;
            if (args.getCode() == 1) { // 删除贴子
                // Removes the posts whose id equals the second value. isSamePost lowers totalCount
                // for each match it sees.
                MultiTypeRemover.removeMatching(adapter,
                        PostInfoData.class,
                        postInfo -> isSamePost(args, postInfo));
            }
            // 刷新总数
            if (adapter.getItemCount() == 0){
                // After any delete message, the empty state is shown if nothing remains, and the
                // count is passed on again.
                loadingView.showEmpty();
                recyclerView.setLoadMoreFinish(true);
            }
            updateTotalCount(recyclerView, totalCount);
        }else if (msg.what == EventCodes.POST_PUBLISHED && adapter != null) {
            onPostAdded((PostInfoArgs) msg.obj);
        } else if (msg.what == EventCodes.USER_STATE_CHANGED) {
            onTribeRefresh((UserArgs) msg.obj);
        } else if (msg.what == EventCodes.POST_LIST_REFRESH) {
            onPostRefresh((EmptyArgs) msg.obj);
        }
    }

    private static boolean isNonTopWithId(LongPairFlagArgs args, PostInfoData postInfo) {
        return postInfo.getIsTop() != 1 && args.getFirstValue() == postInfo.getId();
    }

    private static boolean updateLikeState(LongPairFlagArgs args, Iterator holder, int position, PostInfoData postInfo) {
        // Mutates the matched post in place and returns true to the remover.
        postInfo.setIsLike(args.getFlag() ? 1 : 0);
        postInfo.setLikeCount(args.getSecondValue());
        return true;
    }

    private boolean isSamePost(LongPairArgs args, PostInfoData postInfo) {
        // The count is decremented as a side effect of matching, so it drops once per matched
        // post.
        boolean samePost = args.getSecondValue() == postInfo.getId();
        if (samePost) {
            totalCount--;
        }
        return samePost;
    }

    /**
     * Does nothing here; subclasses can override it to display totalCount.
     */
    protected void updateTotalCount(EasyRecyclerView recyclerView, long totalCount) {
    }

    /**
     * Ignores events that carry no data. In tribe mode, a post from another tribe is dropped; in
     * user mode, only posts written by this user are added, at the top.
     */
    public void onPostAdded(PostInfoArgs args) {
        if (args.getData() == null) {
            return;
        }
        if (tribeId != 0) {
            if (tribeId != args.getData().getTribeId()) {
                return;
            } else {
                // 查找最新帖子的位置
                int firstIndex = 0;
                // With pageStyle 0, the insert index skips leading dividers, top posts and posts
                // with id -1, stopping at the first regular post. Example: [divider, A top, B top,
                // divider, C] gives 4, so the new post lands just before C. With no regular post
                // it is appended at the end. Other styles insert at 0.
                if (pageStyle == 0) {
                    for (int i = 0; i < posts.size(); i++) {
                        if (posts.get(i) instanceof PostInfoData) {
                            PostInfoData postInfoData = (PostInfoData) posts.get(i);
                            if (postInfoData.getIsTop() == 1 || postInfoData.getId() == -1) {
                                firstIndex++;
                            } else {
                                break;
                            }
                        } else {
                            firstIndex++;
                        }
                    }
                }
                posts.add(firstIndex, args.getData());
                adapter.notifyItemInserted(firstIndex);
                return;
            }
        }
        // Reached only when tribeId is 0.
        if (userId != -1L) {
            if (userId == args.getData().getAuthor().getId()) {
                posts.add(0, args.getData());
                adapter.notifyItemInserted(0);
                return;
            }
        }
    }
}
