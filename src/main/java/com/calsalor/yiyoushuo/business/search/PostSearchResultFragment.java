/*
 * Lists post search results with inline media playback and keeps the list in step with app-wide
 * events. The base search fragment drives loading, and this class supplies the adapter, the post
 * list, the more-pages flag and a post count report after each load. Handlers for four event codes
 * are registered in onCreate and dropped in onDestroy. Like changes patch matching items in place,
 * removals delete items, and user changes reload from page 1. A player controller is bound to the
 * recycler view once the view exists, and it follows the fragment's visibility, pause, resume and
 * destroy.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.IntPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PostSearchResultFragment extends BaseSearchResultFragment<PostInfoData> implements MessageHandler {

    private RecyclerPlayersController playerView;

    public static Fragment newInstance() {
        return new PostSearchResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchHost) getActivity()).setToolsVisibility(View.GONE);
        EventBus.getInstance().register(EventCodes.POST_LIKE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.POST_REMOVED, this);
        EventBus.getInstance().register(EventCodes.USER_CHANGED, this);
        EventBus.getInstance().register(EventCodes.USER_RESET, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built after super.onViewCreated so the inherited recyclerView is in place when bound;
        // the lifecycle forwarders below null-check it for calls that come earlier.
        playerView = new RecyclerPlayersController(getContext(), false) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return adapter == null || CollectionUtils.isEmpty(adapter.getItems());
            }
        };
        playerView.bindRecyclerView(recyclerView);
    }

    @Override
    protected int getSearchType() {
        return 6;
    }

    @Override
    protected boolean hasMoreData(SearchResult result) {
        return result != null && result.isHasMorePostPic();
    }

    @Override
    protected MultiTypeAdapter createAdapter(ImageLoader imageLoader) {
        MultiTypeAdapter myAdapter = new MultiTypeAdapter();
        myAdapter.register(PostInfoData.class, SynthesizePostViewBinder.createMinimal(imageLoader)
                .setInteractWrapper(new SynthesizePostInteractWrapper(getActivity(), SynthesizePostInteractWrapper.TrackCate.SS, 25)));
        return myAdapter;
    }

    @Override
    protected void onResultLoaded(SearchResult result) {
        super.onResultLoaded(result);
        // Count is keyed by SearchConfig.TYPE_POST; result is dereferenced here, unlike in
        // extractList and hasMoreData.
        EventBus.getInstance().post(EventCodes.SEARCH_RESULT_COUNT, new IntPairArgs(SearchConfig.TYPE_POST, result.getPostPicCount()));
    }

    @Override
    protected List<PostInfoData> extractList(SearchResult result) {
        return result == null ? null : result.getPostPicList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (playerView != null) {
            playerView.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page the user can see pauses or resumes its player.
        if (playerView != null && getUserVisibleHint()) {
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null && getUserVisibleHint()) {
            playerView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register calls in onCreate; the player is released afterwards so
        // playback does not outlive the fragment.
        EventBus.getInstance().unregister(this);
        if (playerView != null) {
            playerView.releasePlayer();
        }
    }

    private void onUserChanged(UserArgs args) {
        loadPage(1);
    }

    private void onUserReset(EmptyArgs args) {
        loadPage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events that arrive after the fragment is detached or destroyed are ignored.
        if (!BaseFragment.isFragmentAlive(this)) return;

        if (msg.what == EventCodes.POST_LIKE_CHANGED && adapter != null) {

            LongPairFlagArgs postLikeArgs = (LongPairFlagArgs) msg.obj;
            // Only like events of type 1 touch this list.
            if (postLikeArgs.getType() != 1) return;

            // Items whose id equals the event's first value take the new like state; e.g. first
            // value 42, flag true and second value 10 mark post 42 as liked with 10 likes.
            MultiTypeRemover.updateMatching(adapter, PostInfoData.class, data -> isLikeTarget(postLikeArgs, data), (iterator, index, data) -> applyLike(postLikeArgs, iterator, index, data));
            return;

        }

        if (msg.what == EventCodes.POST_REMOVED && adapter != null) {

            LongPairArgs postRemoveArgs = (LongPairArgs) msg.obj;
            if (postRemoveArgs.getType() == 1) {
                MultiTypeRemover.removeMatching(adapter, PostInfoData.class, data -> isCommentTarget(postRemoveArgs, data));
            }
            // Checked after every removal event, even one of another type, so an emptied list
            // switches to the empty view.
            if (adapter.getItemCount() == 0) {
                loadingView.showEmpty();
            }
            return;

        }

        // Both user events drop the loaded pages by reloading from page 1.
        if (msg.what == EventCodes.USER_CHANGED) {
            onUserChanged((UserArgs) msg.obj);
            return;
        }

        if (msg.what == EventCodes.USER_RESET) {
            onUserReset((EmptyArgs) msg.obj);
            return;
        }
    }

    private static boolean isLikeTarget(LongPairFlagArgs args, PostInfoData data) {
        return args.getFirstValue() == data.getId();
    }

    private static boolean applyLike(LongPairFlagArgs args, Iterator iterator, int index, PostInfoData data) {
        // Flag true maps to isLike 1 and false to 0; the second value is the new total like count.
        data.setIsLike(args.getFlag() ? 1 : 0);
        data.setLikeCount(args.getSecondValue());

        return true;
    }

    private static boolean isCommentTarget(LongPairArgs args, PostInfoData data) {
        return args.getSecondValue() == data.getId();
    }

}
