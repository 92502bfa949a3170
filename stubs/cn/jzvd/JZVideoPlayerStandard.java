// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZVideoPlayerStandard): the standard player;
// all its views come from JZVideoPlayer, so it has no layout of its own.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The library returns its standard layout here; zero skips inflating.
        return 0;
    }
}
