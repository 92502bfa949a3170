/*
 * Related tab of the topic page: it loads pages of GameInfoData for the parent TopicFragment's
 * topic and shows them through TopicGameViewHolder. newInstance sets the title that TitleProvider
 * gives to the pager tabs. Topic id and name are read from the parent TopicFragment each time they
 * are needed, not stored here.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.topic.entity.BaseTopicEntity;
import com.calsalor.yiyoushuo.business.topic.title.TitleProvider;
import com.calsalor.yiyoushuo.business.topic.viewholder.TopicGameViewHolder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.RankList;
import com.calsalor.yiyoushuo.data.api.service.TopicService;

import io.reactivex.Observable;

import me.drakeet.multitype.ItemViewBinder;

public class TopicGameFragment extends BaseTopicFragment implements TitleProvider {

    private String title = "";

    public static TopicGameFragment newInstance(String title) {
        TopicGameFragment fragment = new TopicGameFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public Observable<BaseTopicEntity> requestPage(int page) {
        // When the parent of host is not a TopicFragment, the request is sent with the id -1.
        long topicId = host.getParentFragment() instanceof TopicFragment
                       ? ((TopicFragment) host.getParentFragment()).getTopicId()
                       : -1;
        return TopicService.getInstance()
                .getTopicRelevant(topicId, page)
                .map(list -> toEntity(list));
    }

    /**
     * Keeps the list as it is and turns the numeric flag into a boolean; hasMore 1 gives true and
     * any other value gives false.
     */
    private static BaseTopicEntity toEntity(RankList list) throws Exception {
        BaseTopicEntity<GameInfoData> ret = new BaseTopicEntity<>();
        ret.setHasMore(list.getHasMore() == 1);
        ret.setData(list.getList());
        return ret;
    }

    @Override
    protected ItemViewBinder getItemBinder() {
        // Falls back to an empty name when this page is not nested in a TopicFragment.
        String topicName = getParentFragment() instanceof TopicFragment
                           ? ((TopicFragment) getParentFragment()).getTopicName()
                           : "";
        return new TopicGameViewHolder(getContext(), topicName);
    }

    @Override
    protected Class getItemClass() {
        return GameInfoData.class;
    }

    @Override
    public String getTopicTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reports a tab-view event under the "yx" key, but only when the parent is a TopicFragment.
     */
    @Override
    public void onUserVisible() {
        if (getParentFragment() instanceof TopicFragment) {
            EventReporter.reportTopicTabClick(((TopicFragment) getParentFragment()).getTopicName(),
                                              "yx");
        }
    }

}
