/*
 * Pairs the search presenter, which runs keyword matching and stores history, with the view that
 * shows the matches and resets its toolbar.
 */
package com.calsalor.yiyoushuo.business.search;

import com.calsalor.yiyoushuo.data.entity.search.MatchingText;

public interface SearchContract {

    /** 搜索功能接口
     * 搜索结果
     * 记录历史记录
     */
    interface Presenter {

        void search(String query);

        void saveHistory(String text);
    }

    /**
     * 搜索UI功能接口
     */
    interface SearchView {
        /**
         * 显示匹配的数据的列表
         */
        void showMatchingResult(MatchingText response);


        void initToolbar();
    }


}
