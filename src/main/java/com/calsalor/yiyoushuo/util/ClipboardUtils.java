/*
 * Puts a string on the system clipboard as an unlabelled plain-text clip through the application
 * context, replacing the current primary clip.
 */
package com.calsalor.yiyoushuo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;

public class ClipboardUtils {
	/**
	 * 把字符串复制到剪贴板
	 */
	public static void copyToClipboard(String str) {
		ClipboardManager cm = (ClipboardManager) AppGlobals.application
		        .getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, str));
	}
}
