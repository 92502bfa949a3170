/*
 * Reads share and login modes from a URL's urlcmd query parameter. parse starts from the defaults
 * and sets both modes to 0 for a non-http(s) URL. Otherwise it splits urlcmd into key:value pairs
 * and applies them in order, so a later pair overrides an earlier one. Unknown keys, unknown
 * values and malformed pairs are ignored.
 */
package com.calsalor.yiyoushuo.component.webview;

import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.UrlUtils;

import java.util.Map;

/**
 * Page options read from the "urlcmd" query parameter, e.g. "share:1|login:0".
 */
public class UrlCommand {
    /**
     * These defaults are kept for an empty URL or when urlcmd gives no valid value; share accepts
     * 0 to 2 and login accepts 0 or 1.
     */
    public int shareMode = 2;
    public int loginMode = 0;

    private UrlCommand() {

    }

    public static UrlCommand parse(String url) {
        UrlCommand result = new UrlCommand();
        if (StringUtil.isEmpty(url)) {
            return result;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            result.shareMode = 0;
            result.loginMode = 0;
            return result;
        }

        Map params = UrlUtils.parseQuery(url);
        String urlcmd = (String) params.get("urlcmd");
        if (StringUtil.isNotEmpty(urlcmd)) {
            // split takes a regex, so the pipe is escaped; "share:1|login:0" gives two pairs.
            String[] cmds = urlcmd.split("\\|");
            if (CollectionUtils.isNotEmpty(cmds)) {
                for (String cmd : cmds) {
                    String[] cmdArr = cmd.split(":");
                    // A pair without exactly one colon, such as "share" or "a:b:c", is skipped.
                    if (CollectionUtils.size(cmdArr) != 2) {
                        continue;
                    }
                    if (cmdArr[0].equals("share")) {
                        // A value outside these cases leaves the current mode unchanged.
                        switch (cmdArr[1]) {
                            case "0":
                                result.shareMode = 0;
                                break;
                            case "1":
                                result.shareMode = 1;
                                break;
                            case "2":
                                result.shareMode = 2;
                                break;
                        }
                    } else if (cmdArr[0].equals("login")) {
                        switch (cmdArr[1]) {
                            case "0":
                                result.loginMode = 0;
                                break;
                            case "1":
                                result.loginMode = 1;
                                break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
