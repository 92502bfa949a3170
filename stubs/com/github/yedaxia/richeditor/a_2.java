// Stand-in for the rich editor fork (com.github.yedaxia.richeditor, obfuscated class a_2): the editor's
// content as a list of elements a, in order. An element a_3 has the type a (1 text, 2 image, 3 video), b
// (the text as HTML, or the media's local path) and remote (the uploaded image's url, once known).
package com.github.yedaxia.richeditor;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public final List<a_3> a = new ArrayList<>();

    public static class a_3 {
        public int a;
        public String b;
        public String remote;

        a_3(int type, String value, String remote) {
            this.a = type;
            this.b = value;
            this.remote = remote;
        }
    }
}
