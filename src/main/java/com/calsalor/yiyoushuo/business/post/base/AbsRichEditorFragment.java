/*
 * Base for rich-text editor screens that turns the editor's ordered text, image and video elements
 * into HTML for publishing. Subclasses supply the editor through getEditor(), and onViewCreated
 * binds it and installs an error tracer. A picked video is validated, inserted when valid, and
 * kept in videoMedia for failure reports. On publish, showPublishProgress collects image and video
 * paths and hands them to ResStateBuilder. On completion, composeHtml rebuilds the content with
 * resolved remote URLs and passes the HTML to dismissProgressDialog; failures go through
 * handleResStateError.
 */
package com.calsalor.yiyoushuo.business.post.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.business.post.builder.ResStateBuilder;
import com.calsalor.yiyoushuo.component.compress.MediaItem;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.github.yedaxia.richeditor.RichTextEditor;
import com.github.yedaxia.richeditor.RichContent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRichEditorFragment extends BaseEditToolBarFragment {
    /**
     * The last video given to onMediaSelected, kept even when it fails validation; while it is
     * null, compress failures are not reported.
     */
    private VideoMedia videoMedia;

    /**
     * getEditor() must already return the editor at this point, because it is bound here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindEditor(getEditor());
        setErrorTracer((type, msg) -> onErrorTraced(type, msg));
    }

    private void onErrorTraced(ErrorTracerCallBack.Type type, String errorMsg) {
        // Only COMPRESS_VIDEO failures are handled; every other type is ignored.
        switch (type) {
            case COMPRESS_VIDEO:
                if (videoMedia != null) {
                    // Size goes in bytes to MB with two decimals, for example 5242880 gives
                    // "5.00"; getDuration() is divided by 1000, so 61500 gives 61.
                    EventReporter.reportVideoCompressFail(videoMedia.getMimeType(),
                            NumberFormatUtils.formatDecimalFixed(videoMedia.getSize() * 1.0 / 1024 / 1024, 2),
                            (int) (videoMedia.getDuration() / 1000),
                            errorMsg);
                }
                break;
            default:
                break;
        }
    }

    protected void setEditorContent(String html) {
        getEditor().setContent(html);
    }

    /**
     * Every helper below calls this again instead of keeping the editor in a field.
     */
    public abstract RichTextEditor getEditor();

    /**
     * True as soon as one text element (type 1) is non-blank after ContentFormatter.format. For
     * elements [blank text, image, "hi"], the first leaves false and the third sets true and ends
     * the loop. An empty list gives false.
     */
    protected boolean hasInvalidText() {
        List<RichContent.Element> dataList = getEditor().getContent().elements;
        boolean hasText = false;
        for (RichContent.Element data : dataList) {
            if (data.type == 1) {
                String text = ContentFormatter.format(data.value);
                hasText = StringUtil.isNotBlank(text);
            }
            if (hasText) {
                break;
            }
        }
        return hasText;
    }

    /**
     * True if any element has type 2, which showPublishProgress treats as an image; the loop stops
     * at the first one.
     */
    protected boolean hasImage() {
        List<RichContent.Element> dataList = getEditor().getContent().elements;
        boolean hasImage = false;
        for (RichContent.Element data : dataList) {
            if (data.type == 2) {
                hasImage = true;
            }
            if (hasImage) {
                break;
            }
        }
        return hasImage;
    }

    /**
     * The same scan for type 3, the video elements.
     */
    protected boolean hasVideo() {
        List<RichContent.Element> dataList = getEditor().getContent().elements;
        boolean hasVideo = false;
        for (RichContent.Element data : dataList) {
            if (data.type == 3) {
                hasVideo = true;
            }
            if (hasVideo) {
                break;
            }
        }
        return hasVideo;
    }

    /**
     * Keeps only text elements, each wrapped in <p>, and drops images and videos; ["a", image,
     * "b"] gives "<p>a</p><p>b</p>".
     */
    protected String getHtmlText() {
        RichContent contentList = getEditor().getContent();
        StringBuilder builder = new StringBuilder();
        for (RichContent.Element data : contentList.elements) {
            switch (data.type) {
                case 1:
                    builder.append("<p>");
                    builder.append(data.value);
                    builder.append("</p>");
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Precondition: the list is non-empty and its first item is a VideoMedia, otherwise get(0) or
     * the cast throws; any further items are ignored.
     */
    public void onMediaSelected(List<BaseMedia> imageList) {
        VideoMedia videoMedia = (VideoMedia) imageList.get(0);
        // Stored before validation, so it replaces any earlier video even if this one is rejected.
        this.videoMedia = videoMedia;
        // The editor gets the path only when validation passes; a failed check is reported through
        // showVideoResult according to its type.
        if (validateVideo(videoMedia, (type, msg) -> showVideoResult(type, msg))) {
            getEditor().insertVideo(videoMedia.getPath());
        }
    }


    /**
     * Maps each failure type to its EventReporter call; any other type is not reported.
     */
    private static void showVideoResult(VideoResult.Type type, String msg) {
        switch (type) {
            case Size:
                EventReporter.reportVideoSizeError(msg);
                break;
            case Format:
                EventReporter.reportVideoFormatError(msg);
                break;
            case Time:
                EventReporter.reportVideoTimeError(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void showPublishProgress() {
        super.showPublishProgress();
        // 进行富文本内容压缩合成
        RichContent editorContent = getEditor().getContent();

        // Paths go into two lists by element type, in editor order; text elements need no
        // processing and are skipped.
        List<MediaItem> imageItems = new ArrayList<>();
        List<MediaItem> videoItems = new ArrayList<>();

        for (RichContent.Element element : editorContent.elements) {
            if (element.type == 2) {
                imageItems.add(MediaItem.createImage(element.value));
            } else if (element.type == 3) {
                videoItems.add(MediaItem.createVideo(element.value));
            }
        }

        ResStateBuilder.create()
                .withImageStates(imageItems, true, true)
                .withVideoStates(videoItems, true, true)
                .build(new ResStateBuilder.ResStateListener() {
                    // The progress number is not used; only the current state is shown in the
                    // dialog.
                    @Override
                    public void onProgress(ResStateBuilder.ResState resState, int progress) {
                        showStateMessage(resState, getProgressDialog());
                    }

                    @Override
                    public void onDimensions(ResStateBuilder.ResState resState, int width, int height, int duration) {
                        updateStateProgress(resState, getProgressDialog(), width, height, duration);
                    }

                    @Override
                    public void onError(ResStateBuilder.ResState resState, String errorCode, String errorMsg) {
                        handleResStateError(resState, getProgressDialog(), errorCode, errorMsg);
                    }

                    // The content is read again at completion, so the HTML follows the editor as
                    // it is at that moment, not as it was when publishing started.
                    @Override
                    public void onComplete(List<MediaItem> imageItems, List<MediaItem> videoItems) {
                        composeHtml(imageItems, videoItems, getProgressDialog(), getEditor().getContent());
                    }
                });
    }

    /**
     * A video-compress failure gets an unsupported-format message and, when both an error code and
     * a picked video exist, a failure report. Upload failures get a network-error message. Any
     * other state only closes the dialog passed in.
     */
    private void handleResStateError(ResStateBuilder.ResState resState, MaterialDialog progressDialog, String errorCode, String errorMsg) {
        switch (resState) {
            case VIDEO_COMPRESS:
                dismissProgressDialog("视频压缩失败，视频格式不支持");
                if (errorCode != null && videoMedia != null) {
                    EventReporter.reportVideoCompressFail(videoMedia.getMimeType(),
                            NumberFormatUtils.formatDecimalFixed(videoMedia.getSize() * 1.0 / 1024 / 1024, 2),
                            (int) (videoMedia.getDuration() / 1000),
                            errorMsg);
                }
                break;
            case IMAGE_UPLOAD:
            case VIDEO_UPLOAD:
                dismissProgressDialog("网络异常，请稍后重试");
                break;
            default:
                break;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the editor content in order: text as <p>, images as <img>, and videos as <video>
     * with a poster, each URL resolved from the remote key on its MediaItem. A media element whose
     * path is not found in the result lists is left out. For an image with key k, width 640 and
     * height 480, the output is <p><img src="resolved k" width="640" height="480" /></p>.
     */
    @SuppressLint("DefaultLocale")
    private void composeHtml(List<MediaItem> imageItems, List<MediaItem> videoItems, MaterialDialog progressDialog, RichContent editorContent) {
        StringBuilder builder = new StringBuilder();

        for (RichContent.Element element : editorContent.elements) {
            if (element.type == 1) {
                builder.append(String.format("<p>%s</p>", element.value));
                continue;
            }
            if (element.type == 2) {
                MediaItem imageItem = MediaItem.findByPath(imageItems, element.value);
                if (imageItem != null) {
                    builder.append(String.format("<p><img src=\"%s\" width=\"%d\" height=\"%d\" /></p>",
                            ApiUrls.resolveUrl(imageItem.getRemoteKey()),
                            imageItem.getWidth(),
                            imageItem.getHeight()));
                }
            } else if (element.type == 3) {
                MediaItem videoItem = MediaItem.findByPath(videoItems, element.value);
                if (videoItem != null) {
                    builder.append(String.format("<p><video src=\"%s\" poster=\"%s\" width=\"%d\" height=\"%d\" ></video></p>",
                            ApiUrls.resolveUrl(videoItem.getRemoteKey()),
                            ApiUrls.resolveUrl(videoItem.getCoverKey()),
                            videoItem.getWidth(), videoItem.getHeight()));
                }
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The cast to Object makes Java choose an Object-typed dismissProgressDialog over any
        // String overload, keeping the finished HTML separate from the error-message calls.
        dismissProgressDialog((Object) builder.toString());
    }
}
