/*
 * Holds one page of tribes: the paging fields plus an array of the static nested Data records,
 * each carrying only an id, an icon and a gameId. fastjson fills everything through the annotated
 * accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 部落列表
 */

public class TribeList implements Serializable {
    private int page;
    private int hasMore;
    private int totalPage;
    private long totalCount;
    /**
     * This field has no access modifier, so other classes in the same package can read or replace
     * it directly without going through setList; it is null when the list key is absent.
     */
    Data[] list;

    /**
     * Returns the stored array itself, so element changes made by a caller are seen by this
     * object.
     */
    @JSONField(name = "list")
    public Data[] getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(Data[] list) {
        this.list = list;
    }

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Declared static, so Data instances stand alone and need no enclosing TribeList; each entry
     * of the JSON list binds to one Data element.
     */
    public static class Data implements Serializable {
        private long    id;
        private String  icon;
        private long gameId;

        @JSONField(name = "gameId")
        public long getGameId() {
            return gameId;
        }

        @JSONField(name = "gameId")
        public void setGameId(long gameId) {
            this.gameId = gameId;
        }

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "icon")
        public String getIcon() {
            return icon;
        }

        @JSONField(name = "icon")
        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


}
