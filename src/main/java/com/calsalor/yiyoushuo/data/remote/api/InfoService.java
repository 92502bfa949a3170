package com.calsalor.yiyoushuo.data.remote.api;

/**
 * Article detail source of the older article screen (handed to its presenter).
 */
public class InfoService {
}
