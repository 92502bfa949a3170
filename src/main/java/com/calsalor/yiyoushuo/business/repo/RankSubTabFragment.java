/*
 * Loads pages of one rank list for a shared list fragment. The rank type comes from the fragment
 * arguments in onCreate, before any page is fetched. Each page request passes it to RankService
 * and maps the response into SimpleGameData with the list and a has-more flag.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.os.Bundle;

import com.calsalor.yiyoushuo.business.gamelist.SimpleDisplayFragment;
import com.calsalor.yiyoushuo.business.gamelist.SimpleGameData;
import com.calsalor.yiyoushuo.business.gamelist.SimpleGameItemViewBinder;
import com.calsalor.yiyoushuo.data.api.meta.RankList;
import com.calsalor.yiyoushuo.data.api.service.RankService;

import io.reactivex.Observable;

import me.drakeet.multitype.MultiTypeAdapter;

public class RankSubTabFragment extends SimpleDisplayFragment {
    /**
     * Stays -1 when there are no arguments or no rankType key, and -1 is then sent as is.
     */
    private int rankType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args= getArguments();
        if (args != null) {
            rankType = args.getInt("rankType", rankType);
        }
    }

    @Override
    public Observable<Object> fetchPage(final int page) {
        return RankService.getInstance().getRankList(page, rankType)
                .map(rankList -> toSimpleGameData(rankList));
    }

    private static Object toSimpleGameData(RankList rankList) throws Exception {
        SimpleGameData simpleGameData = new SimpleGameData();
        // Only a hasMore value of 1 means more pages. Any other value, 0 included, ends paging.
        simpleGameData.setHasMore(rankList.getHasMore() == 1);
        simpleGameData.setData(rankList.getList());
        return simpleGameData;
    }

    @Override
    protected void registerItemViews(MultiTypeAdapter adapter) {
        new SimpleGameItemViewBinder(getContext(), true, true);


    }
}
