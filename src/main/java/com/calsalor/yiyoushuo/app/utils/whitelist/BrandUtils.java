/*
 * Reports the device brand by checking whether Build.MANUFACTURER contains a fixed brand name,
 * ignoring case.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.os.Build;

public final class BrandUtils {

  /** 是否是华为品牌 */
  public static boolean isHuawei() {
    // Both sides are lowercased, so a manufacturer of "HUAWEI" becomes "huawei" and matches.
    return Build.MANUFACTURER.toLowerCase().contains("Huawei".toLowerCase());
  }

  /** 是否是小米品牌 */
  public static boolean isXiaomi() {
    return Build.MANUFACTURER.toLowerCase().contains("Xiaomi".toLowerCase());
  }

  /** 是否是vivo手机 */
  public static boolean isVivo() {
    return Build.MANUFACTURER.toLowerCase().contains("vivo".toLowerCase());
  }

  /** 是否是Oppo手机 */
  public static boolean isOppo() {
    return Build.MANUFACTURER.toLowerCase().contains("OPPO".toLowerCase());
  }

  /** 是否是魅族手机 */
  public static boolean isMeizu() {
    return Build.MANUFACTURER.toLowerCase().contains("Meizu".toLowerCase());
  }

  /** 是否是三星手机 */
  public static boolean isSamsung() {
    // This is a substring match, so any manufacturer string that contains "samsung", such as
    // "samsung electronics", also returns true.
    return Build.MANUFACTURER.toLowerCase().contains("samsung".toLowerCase());
  }
}
