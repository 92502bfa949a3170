/*
 * Serializable launch settings for the search activity, built with chained setters and passed as
 * an intent extra. It holds one page type for empty input, the list of result types, whether a
 * picked item is returned and with which request code, a hint and an empty-page resource.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchConfig implements Serializable {
    //搜索类型
    public static final int TYPE_GAME = 0;
    public static final int TYPE_TRIBE = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_POST = 3;

    //页面类型
    private static final int TYPE_HOT_SEARCH = 0;
    private static final int TYPE_FOLLOW_GAME = 1;
    private static final int TYPE_FOLLOW_TOPIC = 2;

    // 页面类型
    private int pageType;

    //是否需要返回值
    private boolean needReturn;
    private int requestCode;

    //搜索类型
    private List<Integer> searchTypes;

    private String searchHint;

    private Bundle arguments;

    /**
     * Stays -1 until set, and is passed to the follow-game page.
     */
    private int emptyRes = -1;


    /**
     * Defaults to the hot search page with no return value.
     */
    public SearchConfig() {
        useHotSearchPage();
        dontNeedReturn();
    }

    //*******************页面设置****************************
    public SearchConfig useHotSearchPage() {
        // The page types share one field, so the last page setter called wins.
        pageType = TYPE_HOT_SEARCH;
        return this;
    }

    public boolean isUseHotSearchPage() {
        return pageType == TYPE_HOT_SEARCH;
    }

    public SearchConfig useFollowGamePage() {
        pageType = TYPE_FOLLOW_GAME;
        return this;
    }

    public boolean isUseFollowGamePage() {
        return pageType == TYPE_FOLLOW_GAME;
    }

    public SearchConfig useFollowTopicPage() {
        pageType = TYPE_FOLLOW_TOPIC;
        return this;
    }

    public boolean isUseFollowTopicPage() {
        return pageType == TYPE_FOLLOW_TOPIC;
    }

    //*********************结果页设置*****************************
    public SearchConfig addSearchType(int type) {
        // The list is created on first add and keeps duplicates. Two or more entries make the
        // activity show the combined result page, and none leaves it null, which gives a blank
        // page.
        if (searchTypes == null)
            searchTypes = new ArrayList<>();

        searchTypes.add(type);
        return this;
    }

    public List<Integer> getSearchTypes() {
        return searchTypes;
    }

    public Bundle getArgments() {

        if (arguments == null)
            arguments = new Bundle();

        return arguments;
    }


    //*********************返回值设置*****************************

    public SearchConfig needReturn(int requestCode) {
        needReturn = true;
        // dontNeedReturn leaves requestCode as it is; it is read only when needReturn is true.
        this.requestCode = requestCode;
        return this;
    }

    public SearchConfig dontNeedReturn() {
        needReturn = false;
        return this;
    }

    public boolean isNeedReturn() {
        return needReturn;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public SearchConfig setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        return this;
    }

    public SearchConfig setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
        return this;
    }

    public int getEmptyRes() {
        return emptyRes;
    }


}
