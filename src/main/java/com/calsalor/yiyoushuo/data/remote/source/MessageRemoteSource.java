package com.calsalor.yiyoushuo.data.remote.source;

/**
 * Message source of the older message screen (handed to its presenter).
 */
public class MessageRemoteSource {
}
