// Stand-in for the app's fork of JiaoZiVideoPlayer 6: JZUtils under its obfuscated name.
// a(sources, source) = dataSourceObjectsContainsUri.
package cn.jzvd;

public class d {

    public static boolean a(Object[] dataSourceObjects, Object source) {
        if (dataSourceObjects == null || source == null) {
            return false;
        }
        for (Object object : dataSourceObjects) {
            if (source.equals(object)) {
                return true;
            }
        }
        return false;
    }
}
