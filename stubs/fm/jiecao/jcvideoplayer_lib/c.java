// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): an obfuscated marker interface that player host
// activities implement; it declares nothing.
package fm.jiecao.jcvideoplayer_lib;

public interface c {
}
