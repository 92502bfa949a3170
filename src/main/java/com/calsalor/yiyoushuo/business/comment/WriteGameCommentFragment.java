/*
 * A screen where the user scores a game with stars, writes a plain-text review and can mark the
 * game as recommended. The arguments supply the game id, a preset score and the recommend state.
 * With no game id, the screen opens game search and loads the chosen game when it comes back
 * through onActivityResult. loadGameInfo fetches the game's header data and the user's existing
 * score; a positive existing score locks the stars. submitComment is triggered by the host's send
 * button. It doubles the star value into the submitted score, checks the content and the
 * submitting flag, and posts through CommentService. On success it closes the host, opens the new
 * comment's detail screen and posts GAME_COMMENT_UPDATE.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.business.search.SearchConfig;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.MyGameScore;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.GameScoreService;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 发表游戏点评
 */

public class WriteGameCommentFragment extends Fragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_grade)
    TextView tvGrade;

    @BindView(R.id.btn_game_recommend)
    Button mBtnRecommend;

    @BindView(R.id.prb_grade)
    RatingLayout prbGrade;

    @BindView(R.id.tv_grade_desc)
    TextView tvGradeDesc;

    @BindView(R.id.rich_editor)
    EditText mETComment;

    /**
     * gameId 0 means no game has been chosen yet. myScore starts from the arguments and is
     * replaced by the server value when that value is positive.
     */
    private long gameId;
    private float myScore;

    private boolean recommendGame = false;
    private boolean submitting = false;

    /**
     * Only the game-info request is kept, so that onDestroyView can dispose of it.
     */
    private Disposable gameInfoDisposable;

    /**
     * Captured in onAttach and used by the later callbacks for the keyboard listener, image
     * loading, toasts and finish.
     */
    private Activity hostActivity;

    public static WriteGameCommentFragment newInstance(Bundle bundle) {
        WriteGameCommentFragment fragment = new WriteGameCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View frag = inflater.inflate(R.layout.frag_write_game_comment, container, false);
        ButterKnife.bind(this, frag);
        return frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // When there are no arguments, gameId, myScore and recommendGame keep their defaults of 0,
        // 0 and false.
        if (bundle != null) {
            gameId = bundle.getLong("arg_game_id");
            myScore = bundle.getFloat("arg_game_my_score");
            recommendGame = bundle.getBoolean("arg_recommend_game", false);
        }

        // 设置 btn 点击的背景
        StateListDrawable btnBg = new StateListDrawable();
        // The button's activated state picks the drawable. That same state is what submitComment
        // reads as the recommend choice.
        btnBg.addState(new int[]{android.R.attr.state_activated}, ResourceUtils.getDrawable(R.drawable.ic_recommend_game));
        btnBg.addState(new int[]{-android.R.attr.state_activated}, ResourceUtils.getDrawable(R.drawable.ic_unrecommend_game));
        mBtnRecommend.setBackground(btnBg);

        mBtnRecommend.setActivated(recommendGame);

        // The height of one text line in pixels. For example, 40 px gives a threshold of 200 px
        // below.
        final float lineHeight = mETComment.getPaint().getFontMetrics().bottom - mETComment.getPaint().getFontMetrics().top;
        KeyboardUtils.addKeyboardChangeListener(hostActivity, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean open) {
                // When the keyboard opens and the editor is shorter than five lines, the avatar is
                // hidden to make room. It reappears only when the keyboard closes.
                if (open && mETComment.getHeight() < lineHeight * 5) {
                    ivAvatar.setVisibility(View.GONE);
                } else if (!open) {
                    ivAvatar.setVisibility(View.VISIBLE);
                }
            }
        });

        loadGameInfo();
    }

    private void loadGameInfo() {
        // With no game chosen yet, the screen asks for one instead of loading any data.
        if (gameId == 0) {
            openGameSearch();
        } else {
            gameInfoDisposable = GameService.getInstance().getGameBase(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GameBaseResult>() {
                        @Override
                        public void accept(GameBaseResult result) throws Exception {
                            tvGrade.setText("" + result.getScore());
                            ((WriteGameCommentActivity) getActivity()).setTitle(result.getName());
                            // Loads the game icon into the avatar view, cropped to a circle of 82
                            // dp.
                            ImageLoader.withActivity((androidx.fragment.app.FragmentActivity) hostActivity)
                                    .load(ImageRequest.ImageBuilder.create(result.getIcon())
                                            .addCircle(ScreenUtils.dp2px(82.0f))
                                            .setRandomPlaceholderColor(), ivAvatar);
                        }
                    });

            // 用户评分
            prbGrade.setStarClickListener(new RatingLayout.StarClickListener() {
                @Override
                public void onStarClick(float rating) {
                    prbGrade.setUserStars(rating);
                    // The rating selects a description by position. For example, 4 stars maps to
                    // index 3 of game_comment.
                    tvGradeDesc.setText(ResourceUtils.getTextArray(R.array.game_comment)[(int) rating - 1]);
                }
            });
            GameScoreService.getInstance().getMyGameScore(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MyGameScore>() {
                        @Override
                        public void accept(MyGameScore myGameScore) throws Exception {
                            // A positive score from the server locks the stars and overrides any
                            // score passed in the arguments.
                            if (myGameScore.getMyScore() > 0) {
                                prbGrade.setStarClickListener(null);
                                myScore = myGameScore.getMyScore();
                            }
                            // Shows the server score or the argument score after
                            // StarRating.roundToHalfStar, and picks the description from the
                            // integer part minus one.
                            if (myScore > 0) {
                                float approximateScore = StarRating.roundToHalfStar(myScore);
                                prbGrade.setUserStars(approximateScore);
                                tvGradeDesc.setText(ResourceUtils.getTextArray(R.array.game_comment)[(int) approximateScore - 1]);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btn_game_recommend)
    void toggleGameRecommend(Button button) {
        // Only flips the local state. Nothing is sent until submitComment.
        button.setActivated(!button.isActivated());
    }


    private void openGameSearch() {
        SearchConfig config = new SearchConfig()
                .useFollowGamePage()
                .setSearchHint("搜索游戏")
                .addSearchType(SearchConfig.TYPE_GAME)
                .needReturn(258);
        SearchActivity.start(this, config);
    }

    public final void submitComment() {
        float userStars = prbGrade.getUserStars();
        // The score sent is twice the star value. For example, 3.5 stars gives 7. Zero means no
        // star was chosen.
        float score = userStars * 2;

        if (score == 0) {
            ToastUtils.showLong(getActivity(), "请点击星星给游戏打个分吧");
            return;
        }

        // Formatting is removed only for the emptiness check. The normalized text, with its
        // formatting, is what gets sent.
        final String content = ContentFormatter.normalizeText(mETComment.getText().toString());

        if (StringUtil.isEmpty(ContentFormatter.removeFormatting(content))) {
            ToastUtils.showLong(getActivity(), "写一些游戏评价分享给小伙伴吧");
            return;
        }

        // This guard runs after both validations, so their toasts still appear while a submission
        // is pending.
        if (getActivity().isFinishing() || submitting) {
            return;
        }

        submitting = true;

        boolean isRecommend = mBtnRecommend.isActivated();
        // The device brand and model are sent along with the review.
        String brand = Build.BRAND;
        String model = Build.MODEL;

        CommentService.getInstance().submitComment(gameId, content, score, isRecommend, brand, model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentData>() {
                    @Override
                    public void accept(CommentData commentData) throws Exception {
                        onCommentSubmitted(commentData);
                    }

                    private void onCommentSubmitted(CommentData commentData) throws Exception {
                        DoTaskData doTaskData = commentData.getDoTaskData();
                        if (doTaskData == null) {
                            ToastUtils.showShort(hostActivity, "发布成功");
                        } else {
                            ToastUtils.showTaskReward(hostActivity, doTaskData);
                        }

                        // Closes the host first, then reports, opens the new comment's detail
                        // screen and broadcasts the update.
                        hostActivity.finish();
                        ReportService2.getInstance().report(6, gameId, "" + commentData.getId())
                                .subscribe();

                        // 到游戏评论详情界面
                        RichCommentDetailActivity.start(hostActivity, commentData.getId(), gameId, 0, false);

                        // Listeners of GAME_COMMENT_UPDATE receive the new comment together with
                        // the game id.
                        EventBus.getInstance().post(EventCodes.GAME_COMMENT_UPDATE, new PairArgs(1, commentData, Long.valueOf(gameId)));

                        submitting = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitError(throwable);
                    }

                    private void onSubmitError(Throwable throwable) throws Exception {
                        // Shows the error and clears the flag so the review can be sent again.
                        ToastUtils.showShort(hostActivity, throwable.getMessage());
                        submitting = false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 258 that carries data reloads the screen. Anything else, such
        // as search returning no Intent, closes the screen.
        if (requestCode == 258 && data != null) {
            // Keeps the current gameId if the extra is absent. If that leaves it at 0,
            // loadGameInfo opens search again.
            gameId = data.getLongExtra("arg_game_id", gameId);
            loadGameInfo();
        } else {
            getActivity().finish();
        }
    }


}
