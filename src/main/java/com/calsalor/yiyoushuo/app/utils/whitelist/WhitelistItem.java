/*
 * One settings entry for a whitelist screen: the Intent that opens the page, plus the title and
 * description to display. All three fields are public and can be changed after construction.
 */
package com.calsalor.yiyoushuo.app.utils.whitelist;

import android.content.Intent;

public class WhitelistItem {
    public String description;
    public Intent intent;
    public String title;

    public WhitelistItem(Intent intent, String title, String description) {
        this.intent = intent;
        this.title = title;
        this.description = description;
    }
}
