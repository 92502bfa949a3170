// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): the user-action listener under the obfuscated
// name one app version implements; a(...) = onEvent(...).
package fm.jiecao.jcvideoplayer_lib;

public interface f {
    void a(int type, String url, int screen, Object... objects);
}
