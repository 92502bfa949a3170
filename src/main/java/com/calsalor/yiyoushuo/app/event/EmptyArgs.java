package com.calsalor.yiyoushuo.app.event;

/**
 * Payload of events that carry no data (logout).
 */
public class EmptyArgs {
}
