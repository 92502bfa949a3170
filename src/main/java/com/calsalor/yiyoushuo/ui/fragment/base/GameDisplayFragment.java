/*
 * Reads the source, object id, list type, sort and filter from the arguments once in onCreate;
 * fetchPage then picks a service call by source. Sources 1, 2, 17 and 18 each have their own call,
 * and every other value falls through to a ranking call. Each response is mapped into a
 * SimpleGameData holding the hasMore flag and the game list. A filter change from the activity
 * stores the new type and calls loadData(false), so the next fetch uses it.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.business.gamelist.SimpleDisplayFragment;
import com.calsalor.yiyoushuo.business.gamelist.SimpleGameData;
import com.calsalor.yiyoushuo.data.api.service.CpHomeService;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.RankService;
import com.calsalor.yiyoushuo.util.PackageUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged game list chosen by the launch arguments of GameDisplayActivity: data_source 1 is a
 * developer's (CP) games, the other sources are ranking lists by type, optionally of one object
 * (a tag or a category) given by id; 2 is the installed games with an update, 17 and 18 my
 * followed and booked games. The filter of the title bar switches the list type.
 */
public class GameDisplayFragment extends SimpleDisplayFragment implements GameDisplayActivity.FilterListener {

    /**
     * Sources of the "my games" tabs: the games I follow and the games I booked.
     */
    public static final int MY_FOLLOWED = 17;
    public static final int MY_SUBSCRIBED = 18;

    /**
     * With no arguments every field keeps its Java default: 0 or false.
     */
    private int dataSource;
    private long id;
    private int type;
    private int sortType;
    private int filterType;
    private boolean showFilterType;

    public static GameDisplayFragment newInstance(Bundle args) {
        GameDisplayFragment fragment = new GameDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GameDisplayFragment newInstanceBySource(int dataSource) {
        Bundle args = new Bundle();
        // With show_filter_type false, fetchPage uses type as the list type instead of filterType.
        args.putInt("data_source", dataSource);
        args.putBoolean("show_filter_type", false);
        return newInstance(args);
    }

    public static GameDisplayFragment newInstanceByType(int type) {
        Bundle args = new Bundle();
        // 16 is not 1, 2, 17 or 18, so fetchPage takes a ranking branch and passes 16 on as the
        // data source.
        args.putInt("data_source", 16);
        args.putInt("type", type);
        args.putBoolean("show_filter_type", false);
        return newInstance(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dataSource = args.getInt("data_source");
            id = args.getLong("id");
            type = args.getInt("type");
            // A negative sort type is clamped, e.g. -1 becomes 0.
            sortType = Math.max(args.getInt("default_sort_type", 0), 0);
            filterType = args.getInt("default_filter_type", 0);
            // Defaults to true, so arguments without this key make the filter pick the list type.
            showFilterType = args.getBoolean("show_filter_type", true);
        }
    }

    @Override
    public Observable<Object> fetchPage(int page) {
        if (dataSource == 1) {
            return CpHomeService.getInstance().getCpHome(page, id)
                    .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
        }
        if (dataSource == 2) {
            List<String> names = new ArrayList<>();
            List<Integer> versions = new ArrayList<>();
            // names and versions are parallel lists: index i of each belongs to the same installed
            // package.
            for (PackageInfo info : PackageUtils.getInstance().getPackageInfos(true)) {
                names.add(info.packageName);
                versions.add(info.versionCode);
            }
            return GameService.getInstance().getMyUpdateGames(page, names, versions)
                    .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
        }
        if (dataSource == MY_FOLLOWED) {
            return GameService.getInstance().getMyFollowGames(page)
                    .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
        }
        if (dataSource == MY_SUBSCRIBED) {
            return GameService.getInstance().getMySubscribeGames(page)
                    .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
        }
        // For example, with showFilterType true, filterType 3 and type 5, the list type is 3.
        int listType = showFilterType ? filterType : type;
        // An id of 0, the default when absent, selects the plain ranking list rather than one
        // object's list.
        if (id > 0) {
            return RankService.getInstance().getRankGameListByObject(page, listType, sortType, id, dataSource)
                    .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
        }
        return RankService.getInstance().getRankGameList(page, listType, sortType, dataSource)
                .map(result -> toSimpleGameData(result.getHasMore(), result.getList()));
    }

    private static Object toSimpleGameData(int hasMore, List<com.calsalor.yiyoushuo.data.api.meta.GameInfoData> list) {
        SimpleGameData data = new SimpleGameData();
        // Only 1 means more pages; any other value gives false.
        data.setHasMore(hasMore == 1);
        data.setData(list);
        return data;
    }

    @Override
    public void onFilterChanged(String filterName, int filterType) {
        // Stored before loadData so the fetch it starts reads the new type.
        this.filterType = filterType;
        loadData(false);
    }
}
