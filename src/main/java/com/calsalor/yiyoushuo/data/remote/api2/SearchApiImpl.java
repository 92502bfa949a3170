/*
 * Runs searches with GET requests. matchText sends the typed text to the suggest endpoint, search
 * turns a page number into an offset-and-size window, and getPageStrings fetches a page from the
 * hot game search endpoint as a raw String.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class SearchApiImpl implements SearchApi {

    @Override
    public ApiResponse<MatchingText> matchText(boolean async, String text, AsyncCallback<MatchingText> callback) {
        RequestParams params = RequestParams.of("content", text);
        ApiResponse<MatchingText> requestResult = ApiRequester.getRequest(async, ApiUrls.SEARCH_SUGGEST_URL,
                params, MatchingText.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<SearchResult> search(boolean async, int page, int searchType, String keyword, AsyncCallback<SearchResult> callback) {

        RequestParams params = RequestParams.of("content", keyword);
        params.put("searchType", searchType);
        // 每页固定10条
        params.put("start", (page - 1) * 10);
        params.put("hit", 10);
        ApiResponse<SearchResult> requestResult = ApiRequester.getRequest(async, ApiUrls.NEW_SEARCH_URL,
                params, SearchResult.class, callback);
        return requestResult;
    }
    /**
     * This method is not declared in SearchApi, so it can only be called through SearchApiImpl; it
     * asks for the reply as String.class rather than as an entity.
     */
    public ApiResponse<String> getPageStrings(boolean async, int page, int pageSize, AsyncCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiResponse<String> requestResult = ApiRequester.getRequest(async, ApiUrls.HOT_GAME_SEARCH_URL,
                params, String.class, callback);
        return requestResult;
    }
}
