/*
 * Lists the games that carry one tag. newInstance marks the arguments to load on start. onCreate
 * reads the tag entity and tag type from the arguments, keeps the tag id, and starts a stat
 * tracker named after the tag, which onDestroy stops. Each page request asks the remote API for
 * tag games using the offset, tag id, current sort type and tag type. parseListData unwraps a
 * GameItems result into its list.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.calsalor.yiyoushuo.app.event.stat.TagStatTracker;
import com.calsalor.yiyoushuo.data.entity.game.GameItems;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

import java.util.List;

public class GameTagListFragment extends GameListFragment {

    private Long tagId;
    private GameRemoteApi gameApi = new GameServiceImpl();
    private int sortType;
    private TagStatTracker tagTracker;
    private int tagType;

    public static GameTagListFragment newInstance(Bundle bundle) {
        // The bundle must not be null; it is written to directly.
        bundle.putBoolean("arg_load_on_start", true);
        GameTagListFragment fragment = new GameTagListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startLoading() {
        super.startLoading();
    }

    /**
     * Only stores the value. It takes effect on the next requestData call and does not trigger a
     * reload by itself.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            TagEntity tagEntity = (TagEntity) bundle.getSerializable("arg_tag_entity");
            tagType = bundle.getInt("arg_tag_type", 0);
            // The arguments must carry arg_tag_entity. If the entry is absent, getSerializable
            // returns null and this line throws.
            tagId = tagEntity.getTagId();
            tagTracker = new TagStatTracker(tagEntity.getTagName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tagTracker != null) {
            tagTracker.stop();
        }
    }

    @Override
    protected ApiResponse requestData(boolean useCache, int offset, int page) throws NetException {
        // The useCache and page parameters are ignored. The cache flag is always false, and paging
        // relies on offset alone.
        return gameApi.getTagGames(false, offset, tagId, sortType, tagType, null);
    }

    @Override
    protected List parseListData(Object object, boolean refresh) {
        // Any result that is not GameItems falls back to the base class parsing.
        if (object instanceof GameItems) {
            return ((GameItems) object).getList();
        }
        return super.parseListData(object, refresh);
    }
}
