/*
 * Shows the hot topic ranking through the paging of its base fragment: each requested page is
 * fetched 20 topics at a time and wrapped into the entity type the base expects. Rows are bound by
 * TopicVH. A row tap opens the topic, and the follow button passes the login guard before flipping
 * the follow state on the server and then in the row.
 */
package com.calsalor.yiyoushuo.ui.fragment.dynamic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.business.holders.TopicVH;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.business.topic.entity.BaseTopicEntity;
import com.calsalor.yiyoushuo.business.topic.fragment.BaseTopicFragment;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.data.api.service.TopicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.ItemViewBinder;

/**
 * The hot topic ranking, page by page; a row opens its topic and its button follows or unfollows
 * it.
 */
public class HotTopicFragment extends BaseTopicFragment {

    public static Fragment newInstance(Bundle bundle) {
        HotTopicFragment fragment = new HotTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Observable<BaseTopicEntity> requestPage(int page) {
        // Page size is fixed at 20, and the service result is converted by toEntity before the
        // base fragment sees it.
        return TopicService.getInstance().getTopicHotRank(page, 20).map(HotTopicFragment::toEntity);
    }

    private static BaseTopicEntity toEntity(TopicListResult result) {
        BaseTopicEntity<TopicListResult.TopicData> entity = new BaseTopicEntity<>();
        // Only a hasMore value of exactly 1 means more pages; 0 or any other number ends paging.
        entity.setHasMore(result.getHasMore() == 1);
        entity.setData(result.getTopics());
        return entity;
    }

    @Override
    protected ItemViewBinder getItemBinder() {
        return new TopicVH(2, new TopicVH.TopicActionListener() {
            @Override
            public void onItemClick(int position, Object topicData) {
                TopicActivity.start(getContext(), ((TopicListResult.TopicData) topicData).getTopicId());
            }

            @Override
            public void onFollowClick(int position, TopicListResult.TopicData topicData) {
                // The follow request runs only for a logged-in user, as decided by LoginGuard.
                LoginGuard.of(HotTopicFragment.this).runIfLoggedIn(() -> toggleFollow(topicData));
            }
        });
    }

    private void toggleFollow(TopicListResult.TopicData topicData) {
        // Requests the opposite of the current state: 1 becomes 0, and 0 or any other value
        // becomes 1.
        int state = topicData.getState() == 1 ? 0 : 1;
        TopicService.getInstance().setTopicFocus(topicData.getTopicId(), state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The local state changes only after the server accepts, so a request that
                    // errors leaves the row as it was. The whole list is then redrawn.
                    topicData.setState(state);
                    adapter.notifyDataSetChanged();
                }, err -> { });
    }

    @Override
    protected Class getItemClass() {
        return TopicListResult.TopicData.class;
    }
}
