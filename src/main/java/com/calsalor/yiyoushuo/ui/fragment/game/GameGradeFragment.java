/*
 * Lets the user give a game a star rating and write a comment, then submit both through a
 * presenter. onCreate requires a GameInfoEntity in the arguments; the fragment then shows the
 * game's icon and score and preselects the user's own score. The star rating sets a description
 * line, and the text field turns the host activity's publish button on and off. onViewClick checks
 * the input, turns publishing off and submits; the presenter reports back through onPublishSuccess
 * or onPublishError.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PublishActivity;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.app.event.track.CommentTrackEvent;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentRemoteSource;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.listener.PublishStateListener;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.NumberUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

public class GameGradeFragment extends BaseFragment implements PublishActivity.PublishListener, GameGradeContract.GradeView {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.prb_grade)
    ProperRatingBar mPrbGrade;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private GameGradeContract.Presenter presenter;
    private GameInfoEntity gameInfo;

    public static GameGradeFragment newInstance(Bundle args) {
        GameGradeFragment fragment = new GameGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Both the missing bundle and the missing key throw, so the fragment cannot be created
        // without the game info that setupViews and the submit step read.
        if (arguments == null || !arguments.containsKey("arg_publish_info")) {
            throw new IllegalArgumentException("must pass bundle argument");
        }
        gameInfo = (GameInfoEntity) arguments.getSerializable("arg_publish_info");
        presenter = new GameGradePresenter(new CommentRemoteSource(), this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_game_grade, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }


    private void setupViews() {
        ImageLoader2.with(this).load(gameInfo.getIcon(), mIvAvatar);
        mTvGrade.setText(NumberUtils.format(gameInfo.getScore(), 1));

        mPrbGrade.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                // Ratings run from 1 up while the array starts at 0, so a rating of 3 shows
                // element 2 of the game_comment array.
                int index = ratingBar.getRating() - 1;
                mTvDesc.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
                mTvDesc.setText(activity.getResources().getTextArray(R.array.game_comment)[index]);
            }
        });
        // Preselects the stars from the user's earlier score stored on the game info.
        mPrbGrade.setRating(gameInfo.mSelfScore);

        mEtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked untrimmed, so text of only spaces turns publishing on;
                // onViewClick trims it and asks for content anyway.
                if (s.length() > 0) {
                    if (activity instanceof PublishStateListener) {
                        ((PublishStateListener) activity).setPublishEnabled(true);
                    }
                } else {
                    if (activity instanceof PublishStateListener) {
                        ((PublishStateListener) activity).setPublishEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onPublishError(String msg) {
        // onViewClick turned publishing off before submitting, so it is turned back on here to
        // allow a retry.
        if (activity instanceof PublishStateListener) {
            ((PublishStateListener) activity).setPublishEnabled(true);
        }
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onPublishSuccess(CommentEntity entity) {
        if (entity != null) {
            // Event type 2 is passed as the code gives it; tracking is reported only when an
            // entity came back.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommentEvent(entity, 2));
            trackCommentPublished(entity);
        }
        // The screen closes after success even when the returned entity is null.
        activity.onBackPressed();
    }

    private void trackCommentPublished(CommentEntity entity) {
        CommentTrackEvent builder = new CommentTrackEvent();
        builder.setGameName(gameInfo.getName());
        builder.setGameTags(gameInfo.getGameTags());
        builder.setScore(String.valueOf(entity.getScore()));
        builder.report();
    }


    @Override
    public void onViewClick(View v) {
        String comment = mEtContent.getText().toString().trim();
        int rating = mPrbGrade.getRating();
        // The rating is checked before the text, so with both missing only the rating prompt is
        // shown.
        if (rating == 0) {
            ToastUtils.show(activity, "请评分后再提交评论");
        } else if (StringUtil.isEmpty(comment)) {
            ToastUtils.show(activity, "请输入评论内容");
        } else {
            if (activity instanceof PublishStateListener) {
                ((PublishStateListener) activity).setPublishEnabled(false);
            }
            presenter.submitComment(gameInfo.getId(), rating, comment);
        }
    }
}
