/*
 * Receives taps on highlighted tokens: their kind and their text.
 */
package com.calsalor.yiyoushuo.widget.text.hytext;

public interface IHyperTextClickListener {

    void hyperTextClick(HyperType type, String url);

    public enum HyperType {
        TOPIC, AT
    }
}
