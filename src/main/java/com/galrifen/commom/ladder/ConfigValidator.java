/*
 * Rejects an upload config by throwing IllegalArgumentException when the url is null or empty, or
 * when intervals or sizes do not hold exactly three entries.
 */
package com.galrifen.commom.ladder;

/**
 * Description: 配置的校验
 */
public class ConfigValidator {

    public void validate(UploadConfig config) {
        if (config.url == null || config.url.length() == 0) {
            throw new IllegalArgumentException("upload url should not be empty");
        }
        if (config.intervals.length != 3) {
            throw new IllegalArgumentException("upload interval must be 3 kinds of config");
        }
        if (config.sizes.length != 3) {
            throw new IllegalArgumentException("upload size must be 3 kinds of config");
        }
    }
}
