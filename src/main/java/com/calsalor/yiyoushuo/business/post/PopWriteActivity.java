/*
 * Shows a popup of compose options (comment, post, dynamic and video), routes each tap to the
 * matching editor, and then closes itself. The caller passes a WriteBuilder through start, and
 * onCreate reads it back into writeBuilder. Every click handler then consults that shared builder
 * for the game id, tribe id, carried topic and stat page. Each option runs its work through
 * LoginGuard's runIfLoggedInOrDefer, reports a click to EventReporter, launches an editor and
 * calls finish. The post, dynamic and video options pick their target in the same order: game id
 * first, then tribe id, then the carried topic.
 */
package com.calsalor.yiyoushuo.business.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.comment.WritePostActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.dynamic.WriteDynamicActivity;
import com.calsalor.yiyoushuo.util.StringUtil;

public class PopWriteActivity extends BaseTitleBarActivity {

    @BindView(R.id.pop_write_window)
    View mWriteWindow;
    @BindView(R.id.ic_pop_write_comment)
    View mWriteComment;
    @BindView(R.id.ic_pop_write_post)
    View mWritePost;
    @BindView(R.id.ic_pop_write_dynamic)
    View mWriteDynamic;
    @BindView(R.id.ic_pop_write_video)
    View mWriteVideo;

    /**
     * Read from the intent in onCreate. Every handler below dereferences it, so start must be
     * given a non-null builder.
     */
    private WriteBuilder writeBuilder;

    /**
     * Entry point for callers. The builder travels as an intent extra under the key "builder",
     * which onCreate reads back with getSerializableExtra, so both sides must keep the same key.
     */
    public static void start(Context context, WriteBuilder writeBuilder) {
        Intent intent = new Intent(context, PopWriteActivity.class);
        intent.putExtra("builder", writeBuilder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_write);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            writeBuilder = (WriteBuilder) getIntent().getSerializableExtra("builder");
        }

        // Tapping the window area acts like Back and dismisses the popup without launching any
        // editor.
        mWriteWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The comment option is shown only when the builder asks for it. The other options keep
        // their layout visibility.
        if (writeBuilder.isShowComment()) {
            mWriteComment.setVisibility(View.VISIBLE);
        } else {
            mWriteComment.setVisibility(View.GONE);
        }

        mWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.of(PopWriteActivity.this).runIfLoggedInOrDefer(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero game id opens the game-scoped comment editor, and zero opens
                        // it unscoped. Tribe id and topic are not consulted for comments.
                        if (writeBuilder.getGameId() != 0) {
                            EventReporter.reportSendClickGame(writeBuilder.getStatPage(), "pj", writeBuilder.getGameId());
                            WriteGameCommentActivity.launch(PopWriteActivity.this, writeBuilder.getGameId());
                        } else {
                            EventReporter.reportSendClick(writeBuilder.getStatPage(), "pj");
                            WriteGameCommentActivity.launch(PopWriteActivity.this);
                        }
                        // Finishing after the launch means Back from the editor returns to the
                        // caller rather than to this menu.
                        finish();
                    }
                });
            }
        });

        mWritePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.of(PopWriteActivity.this).runIfLoggedInOrDefer(new Runnable() {
                    @Override
                    public void run() {
                        // Branch order matters. With game id 5 and tribe id 7, only the game
                        // branch runs. The topic is used only when both ids are zero, and an empty
                        // topic falls back to the plain editor.
                        if (writeBuilder.getGameId() != 0) {
                            EventReporter.reportSendClickGame(writeBuilder.getStatPage(), "qt", writeBuilder.getGameId());
                            WritePostActivity.launchWithGame(PopWriteActivity.this, writeBuilder.getGameId());
                        } else if (writeBuilder.getTribeId() != 0) {
                            EventReporter.reportSendClickTribe(writeBuilder.getStatPage(), "qt", writeBuilder.getTribeId());
                            WritePostActivity.launchWithTribe(PopWriteActivity.this, writeBuilder.getTribeId());
                        } else if (StringUtil.isEmpty(writeBuilder.getCarryTopic())) {
                            EventReporter.reportSendClick(writeBuilder.getStatPage(), "qt");
                            WritePostActivity.launch(PopWriteActivity.this);
                        } else {
                            EventReporter.reportSendClickTopic(writeBuilder.getStatPage(), "qt", writeBuilder.getCarryTopic());
                            WritePostActivity.launchWithTopic(PopWriteActivity.this, writeBuilder.getCarryTopic());
                        }
                        finish();
                    }
                });
            }
        });

        mWriteDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.of(PopWriteActivity.this).runIfLoggedInOrDefer(new Runnable() {
                    @Override
                    public void run() {
                        // false selects the dynamic editor. The video option below calls the same
                        // startDynamic with true.
                        startDynamic(false);
                    }
                });
            }
        });
        mWriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.of(PopWriteActivity.this).runIfLoggedInOrDefer(new Runnable() {
                    @Override
                    public void run() {
                        startDynamic(true);
                    }
                });
            }
        });
    }

    /**
     * Shared by the dynamic and video options. withVideo both picks the stat tag ("sp" for video,
     * "dt" otherwise) and is forwarded to the editor. Targets follow the same game, tribe, topic
     * order as the post option, and a null topic is passed when the carried topic is empty.
     */
    private void startDynamic(boolean withVideo) {
        if (writeBuilder.getGameId() != 0) {
            EventReporter.reportSendClickGame(writeBuilder.getStatPage(), withVideo ? "sp" : "dt", writeBuilder.getGameId());
            WriteDynamicActivity.startWithGame(PopWriteActivity.this, writeBuilder.getGameId(), withVideo);
        } else if (writeBuilder.getTribeId() != 0) {
            EventReporter.reportSendClickTribe(writeBuilder.getStatPage(), withVideo ? "sp" : "dt", writeBuilder.getTribeId());
            WriteDynamicActivity.startWithTribe(PopWriteActivity.this, writeBuilder.getTribeId(), withVideo);
        } else if (StringUtil.isEmpty(writeBuilder.getCarryTopic())) {
            EventReporter.reportSendClick(writeBuilder.getStatPage(), withVideo ? "sp" : "dt");
            WriteDynamicActivity.startWithTopic(PopWriteActivity.this, null, withVideo);
        } else {
            EventReporter.reportSendClickTopic(writeBuilder.getStatPage(), withVideo ? "sp" : "dt", writeBuilder.getCarryTopic());
            WriteDynamicActivity.startWithTopic(PopWriteActivity.this, writeBuilder.getCarryTopic(), withVideo);
        }
        finish();
    }
}
