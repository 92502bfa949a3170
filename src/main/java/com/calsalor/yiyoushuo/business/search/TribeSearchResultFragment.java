/*
 * Shows tribe search results with the tools panel hidden and reports the tribe count after each
 * load. A tapped tribe's id, game id and type go to the activity, which returns the id or picks
 * the page to open.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calsalor.yiyoushuo.app.event.IntPairArgs;
import com.calsalor.yiyoushuo.business.holders.game.TribeSearchVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TribeSearchResultFragment extends BaseSearchResultFragment<TribeItemEntity> {

    public static Fragment newInstance() {
        return new TribeSearchResultFragment();
    }

    @Override
    protected int getSearchType() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides the shared tools panel, which a topic result page may have shown earlier in the
        // same activity.
        super.onCreate(savedInstanceState);
        ((SearchHost) getActivity()).setToolsVisibility(View.GONE);
    }

    @Override
    protected boolean hasMoreData(SearchResult result) {
        return result != null && result.isHasMoreTribe();
    }

    @Override
    protected MultiTypeAdapter createAdapter(ImageLoader imageLoader) {
        MultiTypeAdapter mMyAdapter = new MultiTypeAdapter();
        // The holder's callback passes position and entity; only the entity is forwarded.
        mMyAdapter.register(TribeItemEntity.class, new TribeSearchVH(imageLoader, (position, entity) -> onTribeItemClick(position, entity)));
        return mMyAdapter;
    }

    private void onTribeItemClick(int position, TribeItemEntity entity) {
        ((SearchListener) getActivity()).onRelatedItemClick(entity.getId(),entity.getGameId(), entity.getType());
    }

    @Override
    protected void onResultLoaded(SearchResult result) {
        super.onResultLoaded(result);
        // The count is keyed by SearchConfig.TYPE_TRIBE.
        EventBus.getInstance().post(EventCodes.SEARCH_RESULT_COUNT, new IntPairArgs(SearchConfig.TYPE_TRIBE, result.getTribeCount()));
    }

    @Override
    protected List<TribeItemEntity> extractList(SearchResult result) {
        return result.getTribeList();
    }



}
