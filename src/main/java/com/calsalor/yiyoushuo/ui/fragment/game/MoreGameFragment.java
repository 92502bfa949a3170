/*
 * Lists the games of one discovery module. The module id and title come from the arguments.
 * requestData fetches that module's games from the given offset, replaces the GameItems wrapper in
 * the response with its list, and flags an empty list. If no module id was supplied, no request is
 * made and requestData returns null.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.utils.ListUtils;

import java.util.List;

public class MoreGameFragment extends GameListFragment {

    private String modelId;
    private GameRemoteApi gameApi = new GameServiceImpl();
    private String modelTitle;

    public static MoreGameFragment newInstance(Bundle bundle) {
        // A null bundle is replaced, so callers may pass none.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("arg_load_on_start", true);
        MoreGameFragment fragment = new MoreGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both values are read only when the id key is present. Otherwise modelId stays null.
        if (bundle != null && bundle.containsKey("arg_discover_model_id")) {
            modelId = bundle.getString("arg_discover_model_id");
            modelTitle = bundle.getString("arg_discover_model_title");
        }
    }

    @Override
    protected ApiResponse requestData(boolean useCache, int offset, int page) throws NetException {
        ApiResponse response = null;
        // Without a module id, no request is sent and null is returned to the base class.
        if (modelId != null) {
            response = gameApi.getModuleGames(false, modelId, offset, null);
            Object data = response.getData();
            if (data instanceof GameItems) {
                List<GameItemEntity> games = ((GameItems) data).getList();
                // With zero games, the response is flagged empty. The data then becomes the plain
                // list instead of the wrapper.
                if (ListUtils.isEmpty(games)) {
                    response.setEmptyResult(true);
                }
                response.setData(games);
            }
        }
        return response;
    }
}
