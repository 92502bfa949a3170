// Stand-in for the rich editor fork's resource class (com.github.yedaxia.richeditor.R): the fork's ids are
// merged into the app's resources, so each names the app's id of the same name.
package com.github.yedaxia.richeditor;

public final class R {

    public static final class id {
        public static final int is_code_click = com.calsalor.yiyoushuo.R.id.is_code_click;
    }
}
