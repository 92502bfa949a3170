/*
 * Shows a game's gift list with paging, inside a loading view that switches between loading,
 * empty, reload and main states. onViewCreated reads the WeChat URL from configuration and
 * requests page 1. A response either shows the empty state or stores the page count and items,
 * building the container, list and adapter on the first success. Reaching the end of the list
 * requests the next page when no request is running and pages remain. Item actions go to
 * GiftHelper and write the returned gift back at its position. onGameInfoLoaded swaps in new game
 * info and reloads from page 1.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.business.detail.DetailCallback;
import com.calsalor.yiyoushuo.business.detail.viewholder.GiftItemVH;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.CommonUlrConf;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.data.api.service.GiftService;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.calsalor.yiyoushuo.widget.easyloading.ReloadClickListener;
import com.calsalor.yiyoushuo.widget.rcy.CustomRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class GameGiftListFragment extends Fragment implements DetailCallback {

    /**
     * currentPage is the last page loaded successfully (0 before any), totalPages comes from the
     * response (-1 until known), and loadingInProgress blocks overlapping next-page requests.
     */
    private int currentPage = 0;
    private int totalPages = -1;
    private boolean loadingInProgress = false;

    LinearLayout container;
    private CustomRecyclerView recyclerView;
    private GiftListAdapter adapter;
    private EasyLoadingView loadingView;

    private GameBaseResult gameBaseResult;
    private GameDetailResult gameDetailResult;
    /**
     * Holds only the latest page's items, which are passed to the adapter after each load.
     */
    private GiftList.GiftData[] gifts;

    /**
     * Built once by itemListener() and reused for every page.
     */
    private GiftItemVH.GiftItemListener itemListener;

    private String wechatUrl = "";

    /**
     * Collects each request's subscription so onDestroyView can drop pending responses.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public static GameGiftListFragment newInstance(Bundle bundle) {
        GameGiftListFragment fragment = new GameGiftListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // These keys are written by the launching caller. gameBaseResult must be present because
        // loadGifts calls getId() on it.
        gameBaseResult = (GameBaseResult) args.getSerializable("arg_game_base_info");
        gameDetailResult = (GameDetailResult) args.getSerializable("arg_game_detail_info");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(getActivity());
        loadingView.setRefreshEnabled(false);
        // Reload always restarts at page 1, which clears the existing items if the list was
        // already built.
        loadingView.setReloadClickListener(new ReloadClickListener() {
            @Override
            public void onReloadClick() {
                loadGifts(1);
            }
        });
        loadingView.setBackgroundColor(Color.WHITE);
        return loadingView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the dialog's loop, this one has no break, so the last entry with a non-empty URL
        // wins.
        List<CommonUlrConf> urlConfs = ActConfManager.getUrlConfs("WECHAT_POPUP_SETTING");
        if (!urlConfs.isEmpty()) {

            for (CommonUlrConf urlConf : urlConfs) {
                if (urlConf == null || TextUtils.isEmpty(urlConf.getUrl())) {
                    continue;
                }

                wechatUrl = urlConf.getUrl();
            }

        }

        // currentPage starts at 0, so the first call asks for page 1.
        loadGifts(currentPage + 1);
    }

    private void loadGifts(final int page) {
        // Only the first page covers the screen with the loading state; later pages load behind
        // the visible list.
        if (page == 1) {
            loadingView.showLoading();
        }
        loadingInProgress = true;

        disposables.add(GiftService.getInstance().getMoreGiftList(gameBaseResult.getId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GiftList>() {
                    @Override
                    public void accept(GiftList giftList) throws Exception {

                        // An empty or missing list returns early and leaves currentPage,
                        // totalPages and loadingInProgress unchanged. With loadingInProgress still
                        // true, onReachEnd requests nothing more until another page-1 load or
                        // onDestroyView resets it. Only page 1 switches to the empty state.
                        if (giftList.getGiftList() == null || giftList.getGiftList().length <= 0) {
                            if (page == 1) {
                                loadingView.showEmpty();
                            }
                            return;
                        }

                        totalPages = giftList.getTotalPage();
                        gifts = giftList.getGiftList();
                        currentPage = page;

                        // On the first success, page 1 builds the list. A later page-1 load
                        // (reload or new game info) clears the adapter first, so old items are
                        // replaced rather than kept.
                        if (currentPage == 1) {
                            if (recyclerView == null) {
                                initContainer();
                            } else {
                                adapter.clearItems();
                                adapter.setGifts(gifts, itemListener());
                            }

                            loadingView.showMain();
                        } else {
                            // Later pages go to the adapter after the earlier ones. For example,
                            // after page 2 of 3, currentPage is 2, so reaching the end again asks
                            // for page 3.
                            adapter.setGifts(gifts, itemListener());
                        }

                        loadingInProgress = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, even on a later page, replaces the list with the reload
                        // state, whose button restarts at page 1.
                        loadingView.showReload();
                        loadingInProgress = false;
                    }
                }));
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        loadingView.setMainView(container);

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new GiftListAdapter(getContext());
        // The end callback is the only trigger for later pages. Its two guards prevent a second
        // request while one is running and any request past the last page.
        recyclerView = CustomRecyclerView.Builder
                .create(getContext())
                .build(new CustomRecyclerView.EdgeCallback() {
                    @Override
                    public void onReachEnd() {
                        if (!loadingInProgress && currentPage < totalPages) {
                            loadGifts(currentPage + 1);
                        }
                    }

                    @Override
                    public void onReachStart() {
                    }
                });
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView, LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The provider is evaluated when the adapter asks, so it reflects currentPage and
        // totalPages at that moment.
        adapter.setStatusProvider(() -> hasMorePages());
        // Uses the gifts stored by the page-1 response that called initContainer.
        adapter.setGifts(gifts, itemListener());
    }

    // 1: 还有更多页, 0: 没有更多
    private int hasMorePages() {
        // For example, page 2 of 3 gives 1, page 3 of 3 gives 0, and before any load (0 against
        // -1) it gives 0.
        return currentPage < totalPages ? 1 : 0;
    }

    private GiftItemVH.GiftItemListener itemListener() {
        if (itemListener == null) {
            itemListener = new GiftItemVH.GiftItemListener() {
                @Override
                public void onBookGift(int position, GiftList.GiftData giftData) {
                    // position is captured from the click, so the gift returned by the callback
                    // replaces the item at that same index.
                    GiftHelper.bookGift(GameGiftListFragment.this,
                            giftData, wechatUrl,
                            gameBaseResult.getId(), new GiftHelper.GiftCallback() {
                                @Override
                                public void onResult(GiftList.GiftData giftData) {
                                    adapter.setItemData(giftData, position);
                                }
                            });
                }

                @Override
                public void onGetGiftCode(int position, GiftList.GiftData giftData) {
                    // The download URL comes from gameDetailResult, which must already hold a
                    // game, supplied by the arguments or by onGameInfoLoaded, before a code is
                    // requested.
                    GiftHelper.checkAndAchieveGift(GameGiftListFragment.this,
                            giftData, gameBaseResult, gameDetailResult.getGame().getGameDownloadUrl(),
                            new GiftHelper.GiftUpdateListener() {
                                @Override
                                public void onUpdate(GiftList.GiftData giftData) {
                                    adapter.setItemData(giftData, position);
                                }
                            });
                }


                @Override
                public void onPauseClicked() {
                    // Only triggers the login requirement for this fragment; no gift state
                    // changes.
                    LoginGuard.requireLoginFragment(GameGiftListFragment.this);
                }

            };
        }
        return itemListener;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests and still lets the container accept new ones if the
        // view is created again. loadingInProgress is reset because a disposed request never
        // reaches the callbacks that would reset it.
        disposables.clear();
        loadingInProgress = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGameInfoLoaded(GameBaseResult gameInfo, GameDetailResult detailInfo) {
        this.gameBaseResult = gameInfo;
        gameDetailResult = detailInfo;

        loadGifts(1);
    }

    @Override
    public void scrollToTop() {
        // Scrolls only when the list exists and has items, so a call before the first successful
        // load does nothing.
        if (recyclerView != null
                && adapter != null
                && adapter.getItemCount() > 0) {
            recyclerView.scrollToPositionSmooth(0);
        }
    }
}
