package com.calsalor.yiyoushuo.utils.html;

import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * Html结点，用于封装(纯)文本，图片等
 */
public interface IHtmlElement extends IEntry {
}
