/*
 * Fragment that composes a post with a title and a rich-text body, aimed at either a game or a
 * tribe. onCreate reads the target ids and an optional prefilled topic from the arguments.
 * onViewCreated wires up the media buttons and shows the current target, which the search screen
 * can replace through onActivityResult. submit validates the input, opens a progress dialog,
 * optionally runs a content check and then calls showPublishProgress. The two
 * dismissProgressDialog overloads later either publish the body or report an error. The submitting
 * flag and progressDialog are shared across these steps, and every success and failure path resets
 * both.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.PostInfoArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.post.base.AbsRichEditorFragment;
import com.calsalor.yiyoushuo.business.post.base.BaseEditToolBarFragment;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.business.search.SearchConfig;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TribeDetailResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.OssSecurityService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.data.api.service.TribeService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.github.yedaxia.richeditor.RichTextEditor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class WritePostFragment extends AbsRichEditorFragment {
    @BindView(R.id.rich_editor)
    RichTextEditor richEditor;
    @BindView(R.id.write_post_target_icon)
    ImageView mTargetIcon;
    @BindView(R.id.write_post_target_name)
    TextView mTargetName;
    @BindView(R.id.write_post_select_tip)
    CompatTextView mSelectTip;
    @BindView(R.id.write_post_select_container)
    View mSelectContainer;
    @BindView(R.id.write_post_title)
    EditText etTitle;
    @BindView(R.id.rich_editor_btn_image)
    TabButton btnImage;
    @BindView(R.id.rich_editor_btn_video)
    TabButton btnVideo;
    @BindView(R.id.rich_edit_tools_bar)
    LinearLayout llToolsBar;

    /**
     * Target ids hold 0 when nothing is chosen; a selection from the search screen leaves at most
     * one of them nonzero.
     */
    private long gameId;
    private long tribeId;
    /**
     * hotTopic replaces the editor content when the view is created; carryTopic is inserted as a
     * link only when hotTopic is empty, and it is reported again after a successful post.
     */
    private String hotTopic;
    private String carryTopic;
    private String carryUser;

    private MaterialDialog progressDialog;

    /**
     * Set when a submission starts and cleared on each failure path and at the end of success, so
     * repeated submits while publishing are ignored.
     */
    private boolean submitting = false;

    /**
     * 创建一个写贴fragment
     *
     * @param bundle bundle args
     * @return WritePostFragment
     */
    public static WritePostFragment newInstance(Bundle bundle) {

        WritePostFragment fragment = new WritePostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, or with keys missing, the ids stay 0 and the topics null, so the
        // screen opens with no target and an empty editor.
        if (args != null) {
            gameId = args.getLong("arg_game_id");
            tribeId = args.getLong("arg_tribe_id");
            hotTopic = args.getString("arg_hot_topic");
            carryTopic = args.getString("arg_carry_topic");
            carryUser = args.getString("arg_carry_user");
        }
    }

    @Override
    public RichTextEditor getEditor() {
        return richEditor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_write_post, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();

        // hotTopic takes precedence; for example, with both topics set, only hotTopic is used and
        // no link is inserted.
        if (StringUtil.isNotEmpty(hotTopic)) {
            setEditorContent(hotTopic);
        } else if (StringUtil.isNotEmpty(carryTopic)) {
            insertLinkAtFocus(richEditor, carryTopic, null);
        }
        mSelectContainer.setOnClickListener(this::onSelectClick);
        // Runs after the listeners and content are set, and shows either the selection prompt or
        // the chosen target.
        refreshTarget();
    }

    private void onSelectClick(View view) {
        openSearch();
    }

    private void initListeners() {

        // Both buttons share resSourceCallback, which caps how many items may be picked and
        // inserts the chosen media; the video hook only reports the event and returns true.
        bindImageButton(btnImage, resSourceCallback, type -> selectButtonClick(type));
        bindVideoButton(btnVideo, resSourceCallback, type -> {
            EventReporter.reportAddVideo();
            return true;
        });

        // Focus changes show or hide the toolbar, and each child added to or removed from the
        // editor recomputes button state, so the limits are rechecked after every insert or
        // delete.
        this.addFocusChangeListener((v, hasFocus) -> this.dispatchFocusChange(v, hasFocus));

        this.addChildViewListener(new RichTextEditor.OnChildViewAddOrRemoveListener() {

            @Override
            public void onChildViewAdded(View view) {
                WritePostFragment.this.updateToolButtons();
            }

            @Override
            public void onChildViewRemoved(View view) {
                WritePostFragment.this.updateToolButtons();
            }
        });
    }

    private void dispatchFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            llToolsBar.setVisibility(View.VISIBLE);
        } else {
            llToolsBar.setVisibility(View.GONE);
        }
        updateToolButtons();
    }

    /**
     * The image button stays on below 9 images and the video button below 1 video, and both are
     * off without editor focus; for example, after the 9th image is inserted the image button
     * turns off until one is removed.
     */
    private void updateToolButtons() {

        if (richEditor.hasFocus()) {
            btnImage.setEnabled(richEditor.getImageCount() < 9);
            btnVideo.setEnabled(richEditor.getVideoCount() < 1);
        } else {
            btnImage.setEnabled(false);
            btnVideo.setEnabled(false);
        }
    }

    private String getTitleText() {
        return etTitle.getText().toString();
    }

    protected void submit() {
        // Checks run in order (target, then title, then body), so the first missing piece is
        // reported; a missing target also opens the picker.
        if (tribeId == 0 && gameId == 0) {
            ToastUtils.showShort(context, "请选择圈子");
            openSearch();
            return;
        }
        if (StringUtil.isBlank(getTitleText())) {
            ToastUtils.showLong(context, "圈贴标题不能为空哦");
            return;
        }

        // The body counts as present if any one of the three checks is true; only when all are
        // false is it rejected as empty.
        if (!hasInvalidText() && !hasImage() && !hasVideo()) {
            ToastUtils.showLong(context, "圈贴正文不能为空哦");
            return;
        }
        // Stops before the dialog is built if the host activity is gone or closing, so no dialog
        // is shown on a dying screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (submitting) {
            return;
        }
        // The flag is raised before any async work, and it is lowered only in the result or error
        // handlers.
        submitting = true;
        // The dialog uses a 0 to 100 scale: it moves to 10 after the text check and to 90 once
        // publishing starts, and it cannot be dismissed by touching outside.
        progressDialog = new MaterialDialog.Builder(context)
                .title("正在发布")
                .progress(false, 100, true)
                .canceledOnTouchOutside(false)
                .c(false)
                .build();
        progressDialog.show();


        // 检查贴子内容
        String strTitle = getTitleText();
        // The title and the body HTML are checked as one joined string; on success the flow
        // continues through showPublishProgress, and on error the message is shown and the dialog
        // and flag are reset.
        if (StringUtil.isNotBlank(strTitle) || hasInvalidText()) {
            OssSecurityService.getInstance().checkTextContent(strTitle + getHtmlText())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        progressDialog.setProgress(10);
                        showPublishProgress();
                    }, o -> {
                        ToastUtils.showLong(context, ((Throwable) o).getMessage());
                        progressDialog.dismiss();
                        submitting = false;
                    });
        } else {
            showPublishProgress();
        }
    }

    /**
     * The argument carries the body content and is cast to String; the post goes to the tribe when
     * tribeId is nonzero, otherwise to the game, with the device brand and model attached.
     */
    @Override
    protected void dismissProgressDialog(Object objKeys) {
        super.dismissProgressDialog(objKeys);
        progressDialog.setProgress(90);
        String content = (String) objKeys;

        String brand = Build.BRAND;
        String model = Build.MODEL;

        String title = getTitleText();

        (tribeId != 0 ? TribeService.getInstance().publishTribePost(tribeId, title, content, brand,
                model)
                : gameId != 0 ? TribeService.getInstance().publishGamePost(gameId, title, content, brand,
                model) : null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handlePostResult(o), o -> {
                    ToastUtils.showLong(context, ((Throwable) o).getMessage());
                    progressDialog.dismiss();
                    submitting = false;
                });
    }

    /**
     * Closes the host screen, broadcasts the new post, reports it, shows a toast (a task reward if
     * the response carries one, a plain success message otherwise) and opens the post's detail
     * page.
     */
    private void handlePostResult(PostInfoData data) {
        getActivity().finish();
        EventBus.getInstance().post(EventCodes.publishPost, new PostInfoArgs(data));
        // Ids missing locally are taken from the response for the success report; for example,
        // with gameId 5 and tribeId 0, argTribeId comes from data.getTribeId() and argGameId stays
        // 5.
        long argTribeId = tribeId;
        if (argTribeId == 0) {
            argTribeId = data.getTribeId();
        }

        long argGameId = gameId;
        if (argGameId == 0 && data.getGameInfo() != null) {
            argGameId = data.getGameInfo().getId();
        }
        ReportService2.getInstance().report(5, gameId, tribeId + "").subscribe();
        // 发送成功上报
        EventReporter.reportSendSuccess(argGameId, argTribeId, hasImage(),
                hasVideo());

        DoTaskData doTask = data.getDoTaskData();
        if (doTask == null) {
            ToastUtils.showShort(context, "发布成功");
        } else {
            ToastUtils.showTaskReward(context, doTask);
        }

        PostDetailActivity.start(context, data.getId());

        if (StringUtil.isNotEmpty(carryTopic)) {
            EventReporter.reportTopicPageSend(carryTopic + "");
        }

        // The dialog and flag are reset only after navigation, so a second submit stays blocked
        // for the whole success path.
        progressDialog.dismiss();
        submitting = false;
    }


    /**
     * Error counterpart of the publishing step: it shows the message and resets the dialog and
     * flag so the user can submit again.
     */
    @Override
    protected void dismissProgressDialog(String errMsg) {
        super.dismissProgressDialog(errMsg);
        ToastUtils.showLong(context, errMsg);
        progressDialog.dismiss();
        submitting = false;
    }

    /**
     * 选择圈子
     */
    private void openSearch() {
        // Opens search for a result, limited to the tribe search type; the chosen target comes
        // back in onActivityResult under REQUEST_TO_SELECT_CIRCLE.
        SearchActivity.start(this, new SearchConfig().useFollowGamePage()
                .setSearchHint("搜索游戏、圈子").addSearchType(SearchConfig.TYPE_TRIBE).needReturn(REQUEST_TO_SELECT_CIRCLE));
    }


    /**
     * 刷新选中圈子内容
     */
    private void refreshTarget() {
        // Without a target it shows the prompt; otherwise it shows a loading label, which the
        // async lookup later replaces with the icon and name.
        if (tribeId == 0 && gameId == 0) {
            mSelectTip.setVisibility(View.VISIBLE);
            mTargetIcon.setVisibility(View.GONE);
            mTargetName.setVisibility(View.GONE);
        } else {
            mSelectTip.setVisibility(View.GONE);
            mTargetIcon.setVisibility(View.VISIBLE);
            mTargetName.setVisibility(View.VISIBLE);
            mTargetName.setText("加载中...");
        }
        // The game lookup is tried first, so the tribe is looked up only when gameId is 0.
        if (gameId != 0) {
            GameService.getInstance().getGameBase(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            showGameInfo((GameBaseResult) o);
                        }

                        public void showGameInfo(GameBaseResult data) throws Exception {
                            ImageLoader.with((Context) context)
                                    .load(ImageBuilder.create(data.getIcon()), mTargetIcon);
                            mTargetName.setText(data.getName());
                        }
                    });
        } else if (tribeId != 0) {
            TribeService.getInstance().getTribeDetail(tribeId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            showTribeInfo((TribeDetailResult) o);
                        }

                        public void showTribeInfo(TribeDetailResult data) throws Exception {
                            ImageLoader.with((Context) context)
                                    .load(ImageBuilder.create(data.getIcon()), mTargetIcon);
                            mTargetName.setText(data.getName());
                        }
                    });
        }
    }

    /**
     * Request code that matches results from the search screen opened by openSearch.
     */
    final static int REQUEST_TO_SELECT_CIRCLE = 0x101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data the current target is left unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_TO_SELECT_CIRCLE) {
            long gameId = data.getLongExtra("arg_game_id", 0);
            long tribeId = data.getLongExtra("arg_tribe_id",
                    0);
            // Choosing a game clears tribeId and choosing a tribe clears gameId; if both extras
            // are 0 the previous target is kept and not refreshed.
            if (gameId != 0) {
                this.gameId = gameId;
                this.tribeId = 0;
                refreshTarget();
            } else if (tribeId != 0) {
                this.tribeId = tribeId;
                this.gameId = 0;
                refreshTarget();
            }
        }
    }

    /**
     * Returns true after showing the exit confirmation, which happens when hasInvalidText() is
     * true, the title is non-blank, or an image or video is present; otherwise it returns false so
     * the caller handles back normally.
     */
    public boolean handleBackPressed() {
        if (hasInvalidText()) {
            showExitDialog();
            return true;
        }

        // 标题不为空 输入了正文
        if (StringUtil.isNotBlank(getTitleText()) || hasImage() || hasVideo()) {
            showExitDialog();
            return true;
        }

        return false;
    }

    /**
     * The negative button ("退出") closes the dialog and finishes the activity, discarding the
     * input; the positive button only closes the dialog.
     */
    private void showExitDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(this.context)
                .setTitle("编辑未完成")
                .setContent("退出后，已编辑的内容将不被保存")
                .setNegativeText("退出")
                .setPositiveText("继续编辑")
                .setNegativeClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * countOf gives the remaining image slots, for example 9 - 4 inserted = 5, and always 1 for
     * video; addMedia ignores null or empty lists, inserts each image by path in list order, and
     * passes videos to onMediaSelected.
     */
    private BaseEditToolBarFragment.ResSourceResult resSourceCallback = new BaseEditToolBarFragment.ResSourceResult() {
        @Override
        public int countOf(Type type) {
            if (type == Type.IMAGE) {
                return 9 - richEditor.getImageCount();
            } else {
                return 1;
            }
        }

        @Override
        public void addMedia(Type type, List<BaseMedia> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            if (type == Type.IMAGE) {
                for (BaseMedia media : list) {
                    richEditor.insertImage(media.getPath());
                }
            } else if (type == Type.VIDEO) {
                onMediaSelected(list);
            }
        }
    };

    /**
     * Returns true for every type.
     */
    private static boolean selectButtonClick(BaseEditToolBarFragment.ToolBtnClick.Type type) {
        return true;
    }
}
