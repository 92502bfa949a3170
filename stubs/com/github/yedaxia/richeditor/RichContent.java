// Stand-in for the rich editor fork (com.github.yedaxia.richeditor; its real name is obfuscated in the fork):
// the editor's content as a list of elements, in order. An Element has a type (1 text, 2 image, 3 video), a
// value (the text as HTML, or the media's local path) and remote (the uploaded image's url, once known).
package com.github.yedaxia.richeditor;

import java.util.ArrayList;
import java.util.List;

public class RichContent {

    public final List<Element> elements = new ArrayList<>();

    public static class Element {
        public int type;
        public String value;
        public String remote;

        Element(int type, String value, String remote) {
            this.type = type;
            this.value = value;
            this.remote = remote;
        }
    }
}
