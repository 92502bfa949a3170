/*
 * Checked exception type that adds nothing beyond Exception itself.
 */
package com.calsalor.yiyoushuo.app.apk.download;

public class StopException extends Exception {

}
