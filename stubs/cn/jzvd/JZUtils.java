// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZUtils): whether a player's sources hold a
// source.
package cn.jzvd;

public class JZUtils {

    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object source) {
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
