/*
 * Fetches one page at a time of the games belonging to a single content-provider id. newInstance
 * stores the arg_load_on_start flag in the arguments, and onCreate reads the id from those
 * arguments. requestPage then fetches each page and swaps the response wrapper for its bare list.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.api.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.api.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import java.util.List;

public class ContentProviderFragment extends GameListFragment {

    /**
     * Stays null when the fragment has no arguments, and becomes an empty string when the bundle
     * lacks arg_cp_id; it is set only in onCreate, so requestPage depends on onCreate having run
     * first.
     */
    private String cpId;

    private GameRemoteApi gameApi = new GameServiceImpl();

    public static ContentProviderFragment newInstance(Bundle arg) {
        // A missing bundle is replaced with a new one, so the flag can always be stored.
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putBoolean("arg_load_on_start", true);

        ContentProviderFragment fragment = new ContentProviderFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cpId = bundle.getString("arg_cp_id", "");
        }
    }

    @Override
    protected ApiResponse requestPage(boolean autoLoad, int loadMode, int page) throws NetException {
        ApiResponse r = gameApi.getCpGameList(false, page, cpId, "", null);
        Object o = r.getData();
        // Only GameItems data is unwrapped; an empty list also marks the response as an empty
        // result, and any other data is returned as received.
        if (o instanceof GameItems) {
            List<GameItemEntity> list = ((GameItems) o).getList();
            if (ListUtils.isEmpty(list)) {
                r.setEmptyResult(true);
            }
            r.setData(list);
        }

        return r;
    }

    @Override
    protected boolean configureEmptyView(LoadingState loadingState) {
        loadingState.setViceEmptyTitle("暂无厂商游戏");
        return true;
    }
}
