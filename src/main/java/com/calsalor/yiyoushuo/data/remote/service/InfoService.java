package com.calsalor.yiyoushuo.data.remote.service;

/**
 * Article detail source of the older article screens (handed to their presenters).
 */
public class InfoService {
}
