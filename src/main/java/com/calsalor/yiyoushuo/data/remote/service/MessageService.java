package com.calsalor.yiyoushuo.data.remote.service;

/**
 * Message source of the older system message screen (handed to its presenter).
 */
public class MessageService {
}
