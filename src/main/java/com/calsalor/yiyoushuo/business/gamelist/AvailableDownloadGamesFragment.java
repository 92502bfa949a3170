/*
 * Shows a list of games in a vertical list inside a host activity, with a load-more button and a
 * close button. newInstance stores a SimpleGameData in the arguments. onViewCreated reads it back,
 * registers a row binder for GameInfoData and fills the list once. It shows the load-more button
 * only when the data reports more entries. Both buttons finish the host activity, and load-more
 * then opens MyGameActivity at index 1. ButterKnife injects the views in onCreateView, so the list
 * can only be set up afterwards, in onViewCreated.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MyGameActivity;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AvailableDownloadGamesFragment extends Fragment {

    @BindView(R.id.recycler_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_more_btn)
    public TextView mLoadMoreBtn;

    /**
     * The adapter is given the same list object as items, so adding to items and then notifying
     * the adapter is what updates the rows.
     */
    private MultiTypeAdapter adapter;
    private List<Object> items;
    /**
     * Cached in onAttach so the button handlers can finish the host. The cast means the fragment
     * can only be attached to an Activity context; anything else throws ClassCastException.
     */
    private Activity activity;

    /**
     * The key "gameData" must match the one read back in onViewCreated, and the data travels as a
     * Serializable.
     */
    public static AvailableDownloadGamesFragment newInstance(SimpleGameData data) {
        AvailableDownloadGamesFragment fragment = new AvailableDownloadGamesFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("gameData", data);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_available_download_games, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new MultiTypeAdapter();
        // Both boolean flags are passed as false. The callbacks add event reporting on top of
        // opening the detail screen.
        SimpleGameItemViewBinder viewBinder = new SimpleGameItemViewBinder(getContext(), false, false, new SimpleGameItemViewBinder.GameActionListener() {
            @Override
            public void openDetail(long gameId, int position, int rankType) {
                // Opens the detail screen for the tapped game with its rank type, then reports the
                // tap.
                GameDetailActivity.start(getActivity(), gameId, rankType);
                EventReporter.reportDownPopGame(gameId);
            }

            @Override
            public void runWithLogin(Runnable task) {

            }

            @Override
            public void onDownPopDown(long gameId, String name) {
                // The super call keeps the listener's default handling, and the report is added
                // after it.
                super.onDownPopDown(gameId, name);
                EventReporter.reportDownPopDown(gameId);
            }
        });
        adapter.register(GameInfoData.class, viewBinder);
        mRecyclerView.setLayoutManager(new CompatLinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

        items = new ArrayList<>();
        adapter.setItems(items);

        // If the arguments or the data are missing, the list stays empty and the button keeps its
        // layout visibility.
        if (getArguments() != null) {
            SimpleGameData data = (SimpleGameData) getArguments().getSerializable("gameData");

            if (data != null) {
                // The button's visibility mirrors hasMore: true gives VISIBLE, false gives GONE.
                if (data.isHasMore()) {
                    mLoadMoreBtn.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreBtn.setVisibility(View.GONE);
                }

                // items is a fresh empty list here, so after addAll it holds exactly the passed
                // games.
                items.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finishing is requested first, then the game screen is launched at index 1 from the
     * fragment's context.
     */
    @OnClick(R.id.load_more_btn) void clickLoadMoreButton() {
        if (!activity.isFinishing()) {
            activity.finish();
        }

        MyGameActivity.startWithIndex(getContext(), 1);
    }

    @OnClick(R.id.bind_phone_close_btn) void closeBindPhoneDialog() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
