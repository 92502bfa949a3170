package com.calsalor.yiyoushuo.business.topic.title;

/**
 * A topic pager page that names its own tab.
 */
public interface TitleProvider {
    /**
     * TopicDetailsFragment returns the title it was given in newInstance.
     */
    CharSequence getTopicTitle();
}
