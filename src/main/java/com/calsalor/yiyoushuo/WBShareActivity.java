/*
 * Empty activity that inherits the share SDK's Weibo share callback handling unchanged.
 */
package com.calsalor.yiyoushuo;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
