/*
 * Supplies a base fragment that wires a rich text editor and its toolbar for composing posts:
 * inserting topic and mention links, picking images and videos, checking picked videos and showing
 * publish progress. bindEditor hooks the editor's focus, selection and child-view callbacks to
 * three listener lists, which the add methods fill, so one editor event reaches many listeners.
 * The bind button methods store a media source and gate each click through a ToolBtnClick. The
 * picker result later arrives in onActivityResult, which routes it by request code to the stored
 * image or video source. Progress helpers build, update and dismiss a MaterialDialog held in a
 * field, and context must already be set by onAttach when any dialog is built.
 */
package com.calsalor.yiyoushuo.business.post.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.business.post.builder.ResStateBuilder;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.commonsware.cwac.richedit.RichEditText;
import com.commonsware.cwac.richedit.widget.RichExpandEditText;
import com.github.yedaxia.richeditor.RichTextEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * @file BaseEditToolBarFragment
 * @brief 将通用的业务功能分离出来 (包括ToolBar内所有图标功能的实现) 混合模式
 * 比如 @, 话题, 视频, 图片
 * 1.处理富文本数据的业务逻辑
 * 2.设置监听
 */

public abstract class BaseEditToolBarFragment extends Fragment {


    /**
     * Gate consulted before a toolbar action opens a picker; when it returns false the click does
     * nothing.
     */
    public interface ToolBtnClick {
        public enum Type {
            IMAGE,
            VIDEO,
            TOPIC,
            AT
        }

        /**
         * 是否可以点击对应类型
         * 进行前置操作
         */
        boolean canClick(Type type);
    }

    /**
     * Receiver of picked media; countOf supplies the number of images already held so the image
     * picker can be opened with it, and addMedia takes the list read from the picker result.
     */
    public interface ResSourceResult {
        public enum Type {
            IMAGE,
            VIDEO
        }

        int countOf(Type type);

        void addMedia(Type type, List<BaseMedia> datas);
    }

    /**
     * Callback for topic results; dispatchTopic forwards only TOPIC, with the name already
     * sanitized and the id either as a string or null.
     */
    private interface RichDataResult {
        enum Type {
            TOPIC,
            AT
        }

        void onRichData(Type type, String name, Object id);
    }

    /**
     * The three lists start null and are created lazily by the add methods; bindEditor calls each
     * add method with null just to create them, so dispatch never iterates a null list.
     */
    private ArrayList<RichTextEditor.OnChildViewAddOrRemoveListener> childViewListeners;
    private ArrayList<RichEditText.OnSelectionChangedListener> selectionListeners;
    private ArrayList<View.OnFocusChangeListener> focusListeners;

    /**
     * Set in onAttach; the dialogs in validateVideo and showPublishProgress are built with it.
     */
    protected Context context;
    private MaterialDialog progressDialog;
    /**
     * Set to this in onCreate so the retry buttons in the video error dialogs can reopen the
     * picker from inside anonymous listeners.
     */
    protected Fragment hostFragment;

    private RichDataResult richDataResult;
    /**
     * Kept in fields because onActivityResult arrives later, outside the click that opened the
     * picker.
     */
    private ResSourceResult imageSource, videoSource;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment = this;
    }


    /**
     * 绑定Editor
     */
    public void bindEditor(RichTextEditor editor) {
        // The lists exist before the editor callbacks are set, so an early event finds an empty
        // list; listeners added after binding are still reached because dispatch reads the live
        // lists.
        addFocusChangeListener(null);
        addSelectionListener(null);
        addChildViewListener(null);
        // Posted so focus and the keyboard are requested only after the editor has been attached
        // and laid out.
        editor.post(editor::focusAndShowKeyboard);
        editor.setFocusListener((view, hasFocus) -> dispatchFocusChange(view, hasFocus));
        editor.setSelectChangeListener((start, end, textStyleChangeListeners) -> dispatchSelectionChanged(start, end, textStyleChangeListeners));
        editor.setChildViewAddOrRemoveListener(new RichTextEditor.OnChildViewAddOrRemoveListener() {
            @Override
            public void onChildViewAdded(View view) {
                for (RichTextEditor.OnChildViewAddOrRemoveListener listener : childViewListeners) { listener.onChildViewAdded(view); }
            }

            @Override
            public void onChildViewRemoved(View view) {
                for (RichTextEditor.OnChildViewAddOrRemoveListener listener : childViewListeners) { listener.onChildViewRemoved(view); }
            }
        });
    }

    /**
     * Fans one editor focus change out to every registered listener, in the order they were added.
     */
    private void dispatchFocusChange(View view, boolean hasFocus) {
        for (View.OnFocusChangeListener listener : focusListeners) {
            listener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Passes the editor's selection range and style span list unchanged to each listener.
     */
    private void dispatchSelectionChanged(int startIndex, int endIndex, List styleSpanList) {
        for (RichEditText.OnSelectionChangedListener listener : selectionListeners) {
            listener.onSelectionChanged(startIndex, endIndex, styleSpanList);
        }
    }

    public void addFocusChangeListener(View.OnFocusChangeListener listener) {
        if (focusListeners == null) { focusListeners = new ArrayList<>(); }
        if (listener != null) { focusListeners.add(listener); }
    }

    public void addSelectionListener(RichEditText.OnSelectionChangedListener listener) {
        if (selectionListeners == null) { selectionListeners = new ArrayList<>(); }
        if(listener != null) { selectionListeners.add(listener); }
    }

    public void addChildViewListener(RichTextEditor.OnChildViewAddOrRemoveListener listener) {
        if(childViewListeners == null) { childViewListeners = new ArrayList<>(); }
        if(listener != null) { childViewListeners.add(listener); }
    }

    /**
     * 话题 @
     */
    public void insertLinkSpan(RichExpandEditText spaner,
                               String atName, String linkUrl) {
        // The name passes through sanitizeTopicName first, so spaces, @, #, semicolons and angle
        // brackets never reach the span; the link is tinted with the app's primary color.
        spaner.insertTopic(sanitizeTopicName(atName),
                linkUrl,
                getResources().getColor(R.color.colorPrimary),
                false);
    }

    public void insertLinkAtFocus(RichTextEditor editor,
                               String atName,
                               String linkUrl) {
        // Inserts into the edit box that last held focus, which is not necessarily the one focused
        // now.
        RichExpandEditText spaner = editor.getLastFocusEdit();
        insertLinkSpan(spaner, atName, linkUrl);
    }

    /**
     * 视频被点击&&视频按钮显示
     */
    public void bindVideoButton(TabButton button, ResSourceResult source, ToolBtnClick clickHandler) {
        // A null button only skips wiring the click; the source is still stored so a picker opened
        // elsewhere can deliver videos to it.
        if(null != button) {
            enableButton(button);
            button.setOnClickListener(v -> onVideoButtonClick(clickHandler, v));
        }
        videoSource = source;
    }

    private void onVideoButtonClick(ToolBtnClick clickHandler, View v) {
        // Request code 2 is the one onActivityResult routes to videoSource.
        if (clickHandler.canClick(ToolBtnClick.Type.VIDEO)) {
            DeviceUtils.openPicker(this, 2);
        }
    }

    /**
     * 图片被点击&&图片按钮显示
     */
    public void bindImageButton(TabButton button,
                                ResSourceResult source,
                                ToolBtnClick clickHandler) {
        if(null != button) {
            enableButton(button);
            // The source is captured per click, and pickImages stores it again as imageSource when
            // the picker opens.
            button.setOnClickListener(v -> onImageButtonClick(clickHandler, source, v));
        }
        imageSource = source;
    }

    private void onImageButtonClick(ToolBtnClick clickHandler, ResSourceResult source, View v) {
        if (clickHandler.canClick(ToolBtnClick.Type.IMAGE)) {
            pickImages(source);
        }
    }

    public void pickImages(ResSourceResult source) {
        // Passes request code 1, which onActivityResult routes to imageSource, plus the number of
        // images the source already holds; storing the source here also covers callers that never
        // bound a button.
        DeviceUtils.openPicker(this, 1, source.countOf(ResSourceResult.Type.IMAGE));
        imageSource = source;
    }

    /**
     * 选择结果处理逻辑
     * 三种请求
     * 图片 视频 话题
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent, or with no source stored, are dropped silently.
        if (requestCode == 1) {  // pick images
            if(null == data || null == imageSource) { return; }
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            imageSource.addMedia(ResSourceResult.Type.IMAGE, medias);
        } else if (requestCode == 2) {  // pick video
            if(null == data || null == videoSource) { return; }
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            videoSource.addMedia(ResSourceResult.Type.VIDEO, medias);
        } else if (requestCode == 259) {
            // 话题: data == null 时名称和id均为空
            // 话题id为0时 posId 为 null
            if (data == null) {
                dispatchTopic(RichDataResult.Type.TOPIC, null, null);
                return;
            }
            TopicInfoData topic = (TopicInfoData) data.getSerializableExtra("arg_select_topic");
            if (topic != null){
                dispatchTopic(RichDataResult.Type.TOPIC, topic.getName(),
                        topic.getId() == 0? null : String.valueOf(topic.getId()));
            }else {
                dispatchTopic(RichDataResult.Type.TOPIC, null, null);
            }
        }
    }
    private void dispatchTopic(RichDataResult.Type topic, String topicName, String posId) {
        // Nothing is sent while no receiver is set.
        if (richDataResult != null && topic == RichDataResult.Type.TOPIC) {
            richDataResult.onRichData(topic, sanitizeTopicName(topicName), posId);
        }
    }

    /**
     * 删除话题中多余的字符
     */
    public String sanitizeTopicName(String topicName) {
        // Null and empty names come back unchanged; otherwise spaces, half-width and full-width @
        // and # signs, semicolons and angle brackets are removed, e.g. " #旅行 @ " becomes "旅行".
        if (!TextUtils.isEmpty(topicName)) {
            topicName = topicName.replace(" ", "");
            topicName = topicName.replace("@", "");
            topicName = topicName.replace("\uFF20", "");
            topicName = topicName.replace("#", "");
            topicName = topicName.replace("\uFF03", "");
            topicName = topicName.replace(";", "");
            topicName = topicName.replace("<", "");
            topicName = topicName.replace(">", "");
        }
        return topicName;
    }

    /**
     * A button is enabled, made clickable and shown only when bound; before that its state comes
     * from the layout.
     */
    private void enableButton(TabButton button) {
        button.setEnabled(true);
        button.setClickable(true);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 对pick的视频进行校验
     * mp4格式 x
     * 最大500mb x
     * 播放时长>=5s x
     * 三种错误Type
     * Time, Size, Format
     * true 通过
     */
    public interface VideoResult {
        enum Type {
            Time, Size, Format
        }
        /**
         * detailError carries the MIME type for Format, the size in megabytes for Size and whole
         * seconds for Time.
         */
        void getMsg(Type type, String detailError);
    }

    /**
     * Checks run in the order format, size, duration; the first failure reports to result, shows a
     * dialog whose positive button reopens the video picker, and returns false without running
     * later checks. result must be non-null whenever a check fails.
     */
    public boolean validateVideo(VideoMedia videoMedia, VideoResult result) {
        String mineType = videoMedia.getMimeType();
        // Only exactly "video/mp4" passes; a null MIME type fails and is reported as null.
        if (!"video/mp4".equals(mineType)){
            // 不是mp4
            result.getMsg(VideoResult.Type.Format, mineType);
            new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setTitle("视频添加失败")
                    .setContent("目前仅支持上传MP4格式的视频哦")
                    .setNegativeText("我知道了")
                    .setPositiveText("重新选择视频")
                    .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            DeviceUtils.openPicker(hostFragment, 2);
                        }
                    })
                    .build()
                    .show();
            return false;
        }
        long size = videoMedia.getSize();
        // The limit is 500 × 1024 × 1024 = 524288000 bytes, computed as a long; a 629145600-byte
        // file fails and is reported as 600 (bytes divided twice by 1024), formatted with 2 as the
        // digits argument.
        if (size > 500L * 1024 * 1024) {
            // 视频不能超过500m
            String mb = NumberFormatUtils.formatDecimalFixed(1.0 * size / 1024 / 1024, 2);
            result.getMsg(VideoResult.Type.Size, mb);
            new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setTitle("视频添加失败")
                    .setContent("为了保证您的视频上传体验，被添加的视频文件不要超过500MB哦 ~")
                    .setNegativeText("我知道了")
                    .setPositiveText("重新选择视频")
                    .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            DeviceUtils.openPicker(hostFragment, 2);
                        }
                    })
                    .build()
                    .show();
            return false;
        }
        // Duration is compared in milliseconds; 3700 ms fails and reports "3" because the division
        // truncates, while exactly 5000 ms passes.
        if (videoMedia.getDuration() < 5000) {
            // 视频不能少于5s
            int seconds = (int) (videoMedia.getDuration() / 1000);
            result.getMsg(VideoResult.Type.Time, seconds + "");
            new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setTitle("视频添加失败")
                    .setContent("为了保证视频播放体验，目前仅支持上传播放时长不少于5秒的视频哦")
                    .setNegativeText("我知道了")
                    .setPositiveText("重新选择视频")
                    .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            DeviceUtils.openPicker(hostFragment, 2);
                        }
                    })
                    .build()
                    .show();
            return false;
        }
        return true;
    }

    public interface ErrorTracerCallBack {
        public enum Type {
            COMPRESS_VIDEO, VIDEO
        }

        void callback(Type type, String feedBackLog);
    }

    /**
     * Stored and returned here; it stays null until setErrorTracer is called.
     */
    private ErrorTracerCallBack errorTracer;

    public void setErrorTracer(ErrorTracerCallBack errorTracer) {
        this.errorTracer = errorTracer;
    }

    public ErrorTracerCallBack getErrorTracer() {
        return errorTracer;
    }



    /**
     * 获取progressDialog
     */
    public MaterialDialog getProgressDialog() {
        // Null until showPublishProgress has run.
        return progressDialog;
    }

    /**
     * 展示当前状态
     */
    public void showStateMessage(ResStateBuilder.ResState state, MaterialDialog progressDialog) {
        // The dialog passed in is updated, not the field; any state outside the four listed leaves
        // the text empty.
        String tip = "";
        switch (state) {
            case IMAGE_COMPRESS:
                tip = "开始压缩图片";
                break;
            case VIDEO_COMPRESS:
                tip = "开始压缩视频";
                break;
            case IMAGE_UPLOAD:
                tip = "开始上传图片";
                break;
            case VIDEO_UPLOAD:
                tip = "开始上传视频";
                break;
        }
        if (progressDialog != null) {
            // Progress is reset to 0 at the start of each stage.
            progressDialog.setProgress(0);
            progressDialog.setContent(tip);
        }
    }


    @SuppressLint("DefaultLocale")
    public void updateStateProgress(ResStateBuilder.ResState state, MaterialDialog progressDialog,
                                     int percent, int progress, int total) {
        // 视频状态沿用传入的进度值, 图片状态按数量计算
        int shownPercent = percent;
        String tip = "";
        switch (state) {
            case IMAGE_COMPRESS:
                // progress arrives zero-based and is shown one-based; for images the percent is
                // recomputed from the count, e.g. progress 2 with total 4 shows 3/4 and 75, and a
                // total of 0 throws ArithmeticException.
                progress ++;
                shownPercent = progress * 100 / total;
                tip = String.format("正在压缩图片: %d/%d", progress, total);
                break;
            case VIDEO_COMPRESS:
                // Video stages keep the caller's percent; only the count text changes.
                progress ++;
                tip = String.format("正在压缩视频: %d/%d", progress, total);
                break;
            case IMAGE_UPLOAD:
                progress ++;
                shownPercent = progress * 100 / total;
                tip = String.format("正在上传图片: %d/%d", progress, total);
                break;
            case VIDEO_UPLOAD:
                progress ++;
                tip = String.format("正在上传视频: %d/%d", progress, total);
                break;
            default:
                // Unknown states show an empty text and 0.
                shownPercent = 0;
                break;
        }
        if (progressDialog != null) {
            progressDialog.setContent(tip);
            progressDialog.setProgress(shownPercent);
        }
    }

    /**
     * Dismisses the dialog built by showPublishProgress, if any; the field keeps its reference
     * afterwards.
     */
    protected void dismissProgressDialog(Object response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 关闭进度条
     */
    protected void dismissProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 发布进度条显示
     */
    protected void showPublishProgress() {
        // Builds a determinate dialog with a maximum of 100 that touches outside do not cancel,
        // replacing any earlier one in the field without dismissing it.
        progressDialog = new MaterialDialog.Builder(context)
                .title("正在发布")
                .progress(false, 100, true)
                .canceledOnTouchOutside(false)
                .c(false)
                .build();
        progressDialog.show();
    }

}
