package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * One page of ranked games; hasMore is 1 while more pages follow.
 */
public class RankGameList implements Serializable {
    private int hasMore;
    private List<GameInfoData> list;

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "list")
    public List<GameInfoData> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<GameInfoData> list) {
        this.list = list;
    }
}
