/*
 * Runs the screen for writing a game comment with a star rating. newInstance stores the game in
 * the arguments, and onActivityCreated reads it back, fills the header and rating bar, then calls
 * releaseEditor. onSubmitClick checks the rating and the content before calling startSubmit. The
 * uploadHtml override posts a CommentForm built from the content, the game id and the rating. The
 * onUploadSuccess override stamps that rating on the returned comment, broadcasts it, reports a
 * tracking event and closes the activity.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.track.CommentTrackEvent;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.api.GameServiceImpl;
import com.calsalor.yiyoushuo.data.remote.form.CommentForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseRichWriteFragment;
import com.calsalor.yiyoushuo.utils.NotificationIds;
import com.calsalor.yiyoushuo.utils.StringUtils;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

/**
 * 游戏评论编辑页，包含评分
 */

public class WriteGameCommentFragment extends BaseRichWriteFragment {
    /**
     * Null until onActivityCreated runs; every later method dereferences it, so none may run
     * before that.
     */
    private GameInfoEntity gameInfo;
    private GameRemoteApi commentRepository = new GameServiceImpl();

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.prb_grade)
    ProperRatingBar prbGrade;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_grade_desc)
    TextView tvGradeDesc;
    /**
     * Written in onSubmitClick, then read by uploadHtml and onUploadSuccess, so the form and the
     * broadcast entity carry the rating that passed validation.
     */
    private int rating;

    /**
     * The "arg_game_info" key must stay identical to the one read in onActivityCreated.
     */
    public static WriteGameCommentFragment newInstance(GameInfoEntity gameInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_game_info", gameInfo);
        WriteGameCommentFragment fragment = new WriteGameCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_write_game_comment_rating_bar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is only filled when the fragment was created through newInstance.
        gameInfo = (GameInfoEntity) getArguments().getSerializable("arg_game_info");
        startUpload();
        releaseEditor();
    }

    /**
     * Binds the game icon and formatted overall score, then configures the rating bar in one of
     * two modes chosen by isScore().
     */
    private void startUpload() {
        ImageLoader3.with(this).displayImage(gameInfo.getIcon(), ivAvatar);
        tvGrade.setText(NotificationIds.formatDecimal(gameInfo.getScore(), 1));
        if (gameInfo.isScore()) {
            prbGrade.setClickable(false);
            // The cast truncates, so a stored score of 4.6 shows 4 stars and description entry 3
            // of the game_comment array.
            int starCount = (int) gameInfo.getMyScore();
            prbGrade.setRating(starCount);
            tvGradeDesc.setText(activity.getResources().getTextArray(R.array.game_comment)[starCount - 1]);
        } else {
            prbGrade.setClickable(true);
            // When isScore() is false the bar stays tappable and starts from mSelfScore.
            prbGrade.setRating(gameInfo.mSelfScore);
        }

        prbGrade.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                // Star counts start at 1 and the array at 0, so picking 5 stars shows entry 4.
                int startCount = ratingBar.getRating() - 1;
                tvGradeDesc.setText(activity.getResources().getTextArray(R.array.game_comment)[startCount]);
            }
        });
    }

    public final void onSubmitClick(View view) {
        String content = getHtmlContent();
        // The rating is checked before the content, so with neither set only the rating prompt
        // appears.
        rating = prbGrade.getRating();
        if (rating == 0) {
            ToastUtils.showToast(activity, "请评分后再提交评论");
        } else {
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(activity, "请输入评论内容");
                return;
            }
            startSubmit();
        }

    }

    @Override
    protected ApiResponse uploadHtml(String content) {
        // Uses the rating saved at submit time rather than re-reading the bar.
        CommentForm commentForm = new CommentForm(content, gameInfo.getId(), rating);
        return commentRepository.postComment(false, commentForm, null);
    }

    @Override
    protected void onUploadSuccess(ApiResponse apiResponse) {
        CommentItemEntity commentEntity = (CommentItemEntity) apiResponse.getData();
        // The comment returned by the server gets the locally chosen score before it is broadcast
        // and tracked, so both see the same value.
        commentEntity.setScore(rating);
        BusPoster.post(new CommentAddEvent(commentEntity, 2));
        trackCommentEvent(commentEntity);
        activity.finish();
    }

    private void trackCommentEvent(CommentItemEntity commentItemEntity) {
        CommentTrackEvent event = new CommentTrackEvent();
        event.setGameName(gameInfo.getName());
        event.setGameTags(gameInfo.getGameTags());
        // Reads the score just set in onUploadSuccess, so the reported string equals the submitted
        // rating.
        event.setScore(String.valueOf(commentItemEntity.getScore()));
        event.report();
    }
}
