// Stand-in for the app's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): a marker interface, obfuscated in the
// library the app shipped and named here after its use, that the activities hosting a player implement; it
// declares nothing.
package fm.jiecao.jcvideoplayer_lib;

public interface JCVideoPlayerHost {
}
