/*
 * Shows a game's list of user content entries in a list that loads one page at a time, with
 * pull-to-refresh turned off. onCreate reads the GameInfoEntity from the arguments and creates the
 * remote service and the scan history store. The RecycleViewFragment base then calls loadData for
 * each page. Entries already viewed are flagged from the shared scan history before the list is
 * handed back, and every row is drawn by a VHGameInfo holder that receives the same history store.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameUgcs;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;
import com.calsalor.yiyoushuo.data.local.store.ScanHistoryStore;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.adapter.VHGameInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;

public class GameInfoFragment extends RecycleViewFragment {

    private GameInfoEntity gameInfo;

    private GameRemoteApi gameUgcRequest;
    private ScanHistoryStore scanHistory;

    public static GameInfoFragment newInstance(GameInfoEntity gameInfo) {

        Bundle args = new Bundle();
        // The entity travels as a Serializable; onCreate reads it back under the same key.
        args.putSerializable("arg_game_info", gameInfo);
        args.putBoolean("arg_load_on_start", true);

        GameInfoFragment frag = new GameInfoFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // A missing bundle or key throws at once, so an instance must be built with newInstance or
        // given arg_game_info some other way.
        if (args != null && args.containsKey("arg_game_info")) {

            gameInfo = (GameInfoEntity) args.getSerializable("arg_game_info");
        } else {

            throw new IllegalArgumentException("Must pass argument mImageLoader bundle");
        }

        gameUgcRequest = new GameServiceImpl();
        // Uses the host activity, so it must be created in onCreate or later rather than at
        // construction.
        scanHistory = new ScanHistoryStore(activity);

        setRefreshEnabled(false);
    }

    @Override
    protected ItemViewHolder createViewHolder(int viewType) {

        // The view type is ignored, so every row uses the same holder.
        return new VHGameInfo(this, scanHistory);
    }

    @Override
    protected ApiResponse loadData(boolean isRefresh, int offset, int page) throws NetException {

        // Each call asks for up to 10 entries of the given page for this game's id; the response
        // is updated in place before it is returned.
        ApiResponse<GameUgcs> gameUgcResponse = gameUgcRequest.getGameUgcs(false, gameInfo.getId(), page, 10, null);
        markScannedUgcs(gameUgcResponse);
        return gameUgcResponse;
    }

    // Flags already viewed entries and replaces the payload with the plain entry list.
    public void markScannedUgcs(ApiResponse response) {

        // The early return needs both conditions: a failed response that still carries data
        // continues, and so does a successful but empty one.
        if (!response.isOk() && response.isEmptyResult()) {

            return;
        }

        Object dataSource = response.getData();

        // Payloads of any other type are left unchanged.
        if (dataSource instanceof GameUgcs) {

            GameUgcs gameUgcs = (GameUgcs) dataSource;
            if (null != gameUgcs.getList()) {
                // Each entry is looked up by id in the scan history; entries not found keep their
                // current flag rather than being set to false.
                for (UgcEntity ugcEntity : gameUgcs.getList()) {

                    if (scanHistory.hasScanned(ugcEntity.getId())) {

                        ugcEntity.setHasScan(true);
                    }
                }
            }
            // After this the payload is the bare list, or null when the list was null; a second
            // call on the same response fails the instanceof check and changes nothing.
            response.setData(gameUgcs.getList());
        }

    }

}
