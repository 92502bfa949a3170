package com.calsalor.yiyoushuo.data.entity;

import com.calsalor.yiyoushuo.data.api.meta.ShareResult;

/**
 * Share card: link, title, text and icon (the fields of ShareResult).
 */
public class ShareEntity extends ShareResult implements IEntry {
}
