/*
 * Holds a comment's text, game id and score, and turns them into the request parameters for
 * posting.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

/**
 * A game comment with its rating, as posted to submitComment.
 */
public class CommentForm {

    private String content;
    private long gameId;
    private int score;

    public CommentForm(String content, long gameId, int score) {
        this.content = content;
        this.gameId = gameId;
        this.score = score;
    }

    public RequestParams toRequestParams() {
        RequestParams result = new RequestParams();
        // The game id is sent under the key "id": CommentForm("Nice", 42, 5) yields id=42,
        // content=Nice, score=5.
        result.put("id", gameId);
        result.put("content", content);
        result.put("score", score);
        return result;
    }
}
