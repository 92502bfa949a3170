// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZMediaInterface): the media engine's
// volume. The stand-in plays no sound and only keeps the values.
package cn.jzvd;

public class JZMediaInterface {

    public float leftVolume = 1f;
    public float rightVolume = 1f;

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }
}
