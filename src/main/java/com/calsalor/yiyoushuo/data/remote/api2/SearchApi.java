/*
 * Declares a paged search filtered by a search type and a keyword, plus a text-matching call that
 * takes partial input and returns MatchingText. Both take an async flag and a typed callback.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface SearchApi {

    ApiResponse<SearchResult> search(boolean async, int page, int searchType, String keyword, AsyncCallback<SearchResult> callback);

    ApiResponse<MatchingText> matchText(boolean async, String content, AsyncCallback<MatchingText> callback);

}
