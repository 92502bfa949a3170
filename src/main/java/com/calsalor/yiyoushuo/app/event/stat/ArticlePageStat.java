package com.calsalor.yiyoushuo.app.event.stat;

/**
 * View of an article from a content provider (cp) page.
 */
public class ArticlePageStat extends StatRecord {

    public void setCpName(String cpName) {
        put("cpname", cpName);
    }

    /**
     * Sent on page "cparticle" with cpname and any title that was set.
     */
    public void report() {
        send("page_article", "cparticle");
    }
}
