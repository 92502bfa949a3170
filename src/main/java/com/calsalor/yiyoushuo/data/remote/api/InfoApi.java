package com.calsalor.yiyoushuo.data.remote.api;

/**
 * Article data source of the older article screens (handed to their presenters).
 */
public class InfoApi {
}
