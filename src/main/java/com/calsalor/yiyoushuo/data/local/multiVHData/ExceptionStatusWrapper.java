/*
 * Describes the placeholder shown for a failed or empty load as an ExceptionStatusData of type
 * ERROR or EMPTY, plus a click callback. Each of the two data objects is created on first use and
 * then kept. setDefaultDataWithStatusType chooses which one getData returns, filling it with the
 * built-in image and text only if it does not exist yet. setData fills or overwrites one kind
 * without changing which one is current. ErrorCallbackAdapter narrows click handling to the error
 * state.
 */
package com.calsalor.yiyoushuo.data.local.multiVHData;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.io.Serializable;

/**
 * 异常状态(ERROR, EMPTY)包装
 *
 */
public class ExceptionStatusWrapper implements Serializable {
    //错误状态data
    private ExceptionStatusData errorData;
    //空数据状态data
    private ExceptionStatusData emptyData;
    //当前状态data
    private ExceptionStatusData currentData;
    //状态回调
    private StatusCallback callback;

    public ExceptionStatusWrapper(StatusType statusType, StatusCallback callback) {
        setDefaultDataWithStatusType(statusType);
        this.callback = callback;
    }

    /**
     * Leaves currentData null, so getData returns null until setDefaultDataWithStatusType is
     * called.
     */
    public ExceptionStatusWrapper(StatusCallback callback) {
        this.callback = callback;
    }

    /**
     * 使用默认的文本和图片
     */
    public void setDefaultDataWithStatusType(final StatusType statusType) {
        // Any type other than EMPTY, null included, selects the error data.
        if (statusType == StatusType.EMPTY) {
            // An existing emptyData, such as one given custom text through setData, is kept as it
            // is rather than reset to the defaults.
            if (emptyData == null) {
                applyDefaultData(StatusType.EMPTY);
            }
            currentData = emptyData;
        } else {
            if (errorData == null) {
                applyDefaultData(StatusType.ERROR);
            }
            currentData = errorData;
        }
    }

    /**
     * 获取当前data
     */
    public ExceptionStatusData getData() {
        return currentData;
    }

    public StatusCallback getCallback() {
        return callback;
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    /**
     * 应用默认data
     */
    private void applyDefaultData(StatusType statusType) {
        // Passes 0 so setData falls back to its built-in image, and an empty description for its
        // default-message check.
        setData(statusType, 0, "");
    }

    /**
     * 配置data对象属性
     */
    public void setData(StatusType statusType, int drawableRes, String description) {

        // A null statusType matches neither branch, so nothing is created or changed.
        if (statusType == StatusType.EMPTY) {
            if (emptyData == null) {
                emptyData = new ExceptionStatusData();
            }
            emptyData.setStatusType(statusType);
            // A drawableRes of 0 selects the built-in empty-state drawable; any other id is stored
            // unchanged.
            emptyData.setDrawableRes(drawableRes == 0 ? R.drawable.bg_girl_lying : drawableRes);
            // A description that StringUtil.isEmpty rejects is replaced by the built-in
            // empty-state message.
            emptyData.setDescription(StringUtil.isEmpty((CharSequence) description) ? "暂无信息" : description);
        } else if (statusType == StatusType.ERROR) {
            if (errorData == null) {
                errorData = new ExceptionStatusData();
            }
            errorData.setStatusType(statusType);
            errorData.setDrawableRes(drawableRes == 0 ? R.drawable.bg_girl_sad : drawableRes);
            errorData.setDescription(StringUtil.isEmpty((CharSequence) description) ? "啊呀，加载失败了，请检查网络" : description);
        }
    }

    /**
     * data回调
     */
    public interface StatusCallback {
        void onStatusClick(ExceptionStatusData data);
    }

    /**
     * 错误回调适配器
     */
    public static abstract class ErrorCallbackAdapter implements ExceptionStatusWrapper.StatusCallback {

        @Override
        public void onStatusClick(ExceptionStatusData data) {
            if (data.statusType == StatusType.ERROR) {
                onError();
            }
        }

        /**
         * 当错误时的处理方式
         */
        public abstract void onError();
    }

    /**
     * 异常状态data
     */
    public static class ExceptionStatusData implements Serializable {

        /**
         * Leaves all three fields at their defaults. Each setter returns this, so values can be
         * filled in one chain.
         */
        public ExceptionStatusData() {

        }

        public ExceptionStatusData(StatusType statusType, int drawableRes, String description) {
            this.statusType = statusType;
            this.drawableRes = drawableRes;
            this.description = description;
        }

        private StatusType statusType;
        private int drawableRes;
        private String description;

        public StatusType getStatusType() {
            return statusType;
        }

        public ExceptionStatusData setStatusType(StatusType statusType) {
            this.statusType = statusType;
            return this;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public ExceptionStatusData setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public ExceptionStatusData setDescription(String description) {
            this.description = description;
            return this;
        }
    }

    /**
     * 状态类型
     */
    public enum StatusType {
        EMPTY,
        ERROR
    }
}
