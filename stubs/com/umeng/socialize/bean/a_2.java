// Stand-in for an obfuscated Umeng share SDK class: its static field b is the label the app sets at
// start for the share board's copy-link button. The stand-in board lists the platforms only.
package com.umeng.socialize.bean;

public class a_2 {
    public static String b;
}
