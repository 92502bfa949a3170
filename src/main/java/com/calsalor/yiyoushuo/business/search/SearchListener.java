/*
 * Click callbacks for search result rows; game rows pass their id to onGameClick and the
 * empty-game row passes -1.
 */
package com.calsalor.yiyoushuo.business.search;

import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;

public interface SearchListener {

    void onTopicClick(TopicInfoData topicInfo);

    void onGameClick(long gameId);

    void onKeywordClick(String title);

    void onRelatedItemClick(long gameId, long topicId, int resultCount);

}
