/*
 * Builds the editor from its arguments (tribe, game, video mode and an optional topic) and keeps
 * the send button in step with the content through updateSendState. submit runs a fixed chain:
 * text check, then uploadMedia, then publish, and the chain always ends in onPublished or
 * onPublishError. The submitting flag guards the whole chain. It blocks a second submit and,
 * through the suppliers given to ResourcePicker and VideoAttachment, tells them a publish is
 * running.
 */
package com.calsalor.yiyoushuo.business.post.dynamic;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.PostInfoArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.post.base.BaseEditToolBarFragment;
import com.calsalor.yiyoushuo.business.post.builder.ResStateBuilder;
import com.calsalor.yiyoushuo.business.post.component.ResourcePicker;
import com.calsalor.yiyoushuo.business.post.component.VideoAttachment;
import com.calsalor.yiyoushuo.component.compress.MediaItem;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.service.OssSecurityService;
import com.calsalor.yiyoushuo.data.api.service.TribeService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.view.TabButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The dynamic writer: text plus up to nine pictures (ResourcePicker) or one video
 * (VideoAttachment). Sending checks the text, compresses and uploads the media, then publishes
 * through TribeService.publishPostWithMedia.
 */
public class WriteDynamicFragment extends BaseEditToolBarFragment {

    private EditText etContent;
    private ResourcePicker picker;
    private VideoAttachment videoAttachment;

    /**
     * Both ids default to 0 when absent and are sent unchanged in the publish request and the
     * success report.
     */
    private long tribeId;
    private long gameId;
    /**
     * True from the start of submit until success or error.
     */
    private boolean submitting;

    public static WriteDynamicFragment newInstance(Bundle args) {
        WriteDynamicFragment fragment = new WriteDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_write_dynamic, container, false);
        // An empty Bundle stands in for missing arguments, so both ids read 0, video mode is off
        // and no topic is added.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        tribeId = args.getLong("arg_tribe_id");
        gameId = args.getLong("arg_game_id");
        boolean withVideo = args.getBoolean("arg_with_video");

        etContent = (EditText) rootView.findViewById(R.id.et_dynamic_content);
        String topic = args.getString("arg_carry_topic");
        if (StringUtil.isNotEmpty(topic)) {
            // A carried topic is wrapped in # marks and followed by a space. The cursor moves to
            // the end so typing continues after it.
            etContent.setText("#" + sanitizeTopicName(topic) + "# ");
            etContent.setSelection(etContent.getText().length());
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendState();
            }
        });

        TabButton imageButton = (TabButton) rootView.findViewById(R.id.tb_dynamic_image);
        TabButton videoButton = (TabButton) rootView.findViewById(R.id.tb_dynamic_video);
        // A video dynamic carries one video and no pictures; a picture dynamic the reverse.
        imageButton.setVisibility(withVideo ? View.GONE : View.VISIBLE);
        videoButton.setVisibility(withVideo ? View.VISIBLE : View.GONE);
        // Each component gets a supplier that is true only while no publish is running.
        picker = new ResourcePicker(this, (RecyclerView) rootView.findViewById(R.id.rv_dynamic_images),
                imageButton, () -> !submitting);
        videoAttachment = new VideoAttachment(this, (FrameLayout) rootView.findViewById(R.id.fl_dynamic_video),
                videoButton, () -> !submitting);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the button already reflects a carried topic.
        updateSendState();
    }

    private boolean hasContent() {
        // Whitespace-only text does not count; one picture or an attached video is enough on its
        // own.
        return StringUtil.isNotBlank(etContent.getText().toString())
                || !picker.getSelectedMedia().isEmpty() || videoAttachment.getVideo() != null;
    }

    /**
     * The send button is live only while there is text, a picture or a video.
     */
    public void updateSendState() {
        // The pickers call this while they are being built, before both fields are set.
        if (getActivity() != null && picker != null && videoAttachment != null) {
            // The send button lives in the activity's layout, not in this fragment's view.
            getActivity().findViewById(R.id.tv_send_post).setEnabled(hasContent());
        }
    }

    public void submit() {
        // The empty check comes before the submitting check, so a tap with nothing to send always
        // shows the toast.
        if (!hasContent()) {
            ToastUtils.showLong(context, "动态内容不能为空哦");
            return;
        }
        if (submitting) {
            return;
        }
        // Set before any request starts, so a second tap during the check or the upload returns at
        // the guard above.
        submitting = true;
        showPublishProgress();
        String text = etContent.getText().toString();
        // Media are compressed and uploaded only after the text check passes. A failed check ends
        // the publish with the error's message.
        OssSecurityService.getInstance().checkTextContent(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> uploadMedia(), err -> onPublishError(err.getMessage()));
    }

    private void uploadMedia() {
        List<MediaItem> images = new ArrayList<>();
        // Selected picture paths become image items in picker order; the video, if any, becomes
        // the single video item.
        for (BaseMedia media : picker.getSelectedMedia()) {
            images.add(MediaItem.createImage(media.getPath()));
        }
        List<MediaItem> videos = new ArrayList<>();
        if (videoAttachment.getVideo() != null) {
            videos.add(MediaItem.createVideo(videoAttachment.getVideo().getPath()));
        }
        ResStateBuilder.create()
                .withImageStates(images, true, true)
                .withVideoStates(videos, true, true)
                .build(new ResStateBuilder.ResStateListener() {
                    @Override
                    public void onProgress(ResStateBuilder.ResState resState, int progress) {
                        // Progress and dimension callbacks only update the progress dialog owned
                        // by the base class.
                        showStateMessage(resState, getProgressDialog());
                    }

                    @Override
                    public void onDimensions(ResStateBuilder.ResState resState, int width, int height, int duration) {
                        updateStateProgress(resState, getProgressDialog(), width, height, duration);
                    }

                    @Override
                    public void onError(ResStateBuilder.ResState resState, String errorCode, String errorMsg) {
                        // Every upload error shows the same fixed message, whatever the error
                        // code.
                        onPublishError("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete(List<MediaItem> imageItems, List<MediaItem> videoItems) {
                        // Only a completed upload leads on to publish, and toJson reads the items'
                        // remote keys and sizes.
                        publish(imageItems, videoItems);
                    }
                });
    }

    /**
     * Builds a JSON array with one object per item: key, width and height, plus cover for videos.
     * One 800 by 600 image under key k gives [{"key":"k","width":800,"height":600}], though
     * HashMap key order may differ. An empty list gives [].
     */
    private static String toJson(List<MediaItem> items, boolean video) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MediaItem item : items) {
            Map<String, Object> map = new HashMap<>();
            map.put("key", item.getRemoteKey());
            map.put("width", item.getWidth());
            map.put("height", item.getHeight());
            if (video) {
                map.put("cover", item.getCoverKey());
            }
            list.add(map);
        }
        return JSON.toJSONString(list);
    }

    private void publish(List<MediaItem> imageItems, List<MediaItem> videoItems) {
        // The device brand and model are sent along with the text and both media arrays.
        TribeService.getInstance().publishPostWithMedia(tribeId, gameId, "", etContent.getText().toString(),
                Build.BRAND, Build.MODEL, toJson(imageItems, false), toJson(videoItems, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPublished, err -> onPublishError(err.getMessage()));
    }

    private void onPublished(PostInfoData data) {
        // Closes the dialog and resets submitting. Then it broadcasts the new post on the EventBus
        // and reports whether pictures or a video were sent. Last, it opens the post detail and
        // finishes the writer.
        dismissProgressDialog((Object) data);
        submitting = false;
        EventBus.getInstance().post(EventCodes.publishPost, new PostInfoArgs(data));
        EventReporter.reportSendSuccess(gameId, tribeId, !picker.getSelectedMedia().isEmpty(),
                videoAttachment.getVideo() != null);
        ToastUtils.showShort(context, "发布成功");
        PostDetailActivity.start(context, data.getId());
        getActivity().finish();
    }

    private void onPublishError(String msg) {
        // Every failure path ends here, and the flag reset lets the user send again. The toast
        // text comes from getMessage, which can be null.
        dismissProgressDialog(msg);
        submitting = false;
        ToastUtils.showLong(context, msg);
    }
}
