// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib.JCUserAction): told of player actions
// (0 start, 3 pause, 4 resume).
package fm.jiecao.jcvideoplayer_lib;

public interface JCUserAction {
    void onEvent(int type, String url, int screen, Object... objects);
}
