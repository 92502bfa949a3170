/*
 * A serializable page of games carrying a hasMore flag and a showMore flag. It is passed through
 * fragment arguments and read by the list fragments.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;

import java.io.Serializable;
import java.util.List;

public class SimpleGameData implements Serializable {
    private boolean hasMore;
    private List<GameInfoData> data;
    /**
     * Defaults to true, so load-more stays enabled unless a sender sets it to false.
     */
    private boolean showMore = true;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public List<GameInfoData> getData() {
        return data;
    }

    public void setData(List<GameInfoData> data) {
        this.data = data;
    }
}
