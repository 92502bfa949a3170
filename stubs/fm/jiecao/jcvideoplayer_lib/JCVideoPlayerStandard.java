// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard): the standard player
// with its views built in code: thumb, title, length text, start button, progress bar and a back button.
// The app reads some views by their obfuscated names: ak = thumb (also thumbImageView), ag = progress bar,
// ai = back button, z = start button; a(...) = setUp(...).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public ImageView ak;
    public SeekBar ag;
    public ImageView ai;
    public ImageView z;
    public TextView titleTextView;
    public TextView lengthTextView;
    private Object videoTip;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ak = thumbImageView;
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ai = new ImageView(context);
        ai.setImageResource(android.R.drawable.ic_menu_revert);
        addView(ai, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        z = new ImageView(context);
        z.setImageResource(android.R.drawable.ic_media_play);
        z.setOnClickListener(v -> onStartClick());
        addView(z, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        lengthTextView = new TextView(context);
        lengthTextView.setTextColor(Color.WHITE);
        addView(lengthTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        ag = new SeekBar(context);
        addView(ag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onStateChanged();
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean set = super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return set;
    }

    /** setUp (obfuscated name in the app). */
    public boolean a(String url, int screen, Object... objects) {
        return setUp(url, screen, objects);
    }

    public void setLengthText(String length) {
        lengthTextView.setText(length);
    }

    /** The tip the app shows before playing on mobile data; this stand-in only keeps it. */
    public void setmIVideoTip(Object tip) {
        this.videoTip = tip;
    }

    @Override
    protected void onStateChanged() {
        if (thumbImageView == null) {
            return;
        }
        boolean playing = currentState == STATE_PLAYING;
        thumbImageView.setVisibility(currentState == STATE_NORMAL ? View.VISIBLE : View.INVISIBLE);
        z.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        ag.setVisibility(currentState == STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
    }
}
