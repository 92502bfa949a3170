// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard): the standard player
// with its views built in code: thumb, title, length text, start button, progress bar and a back button.
// setLengthText and setmIVideoTip are the app's fork's own.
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
    public SeekBar progressBar;
    public ImageView backButton;
    public ImageView startButton;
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
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        // Only the start button gets a click listener here, so taps on the back button do nothing;
        // in JCVideoPlayer's standard player the back button calls backPress.
        startButton.setOnClickListener(v -> onStartClick());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        lengthTextView = new TextView(context);
        lengthTextView.setTextColor(Color.WHITE);
        addView(lengthTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // No change listener is set on this bar, so dragging it does not seek; JCVideoPlayer seeks
        // when the user stops dragging its seek bar.
        progressBar = new SeekBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onStateChanged();
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean set = super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return set;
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
        boolean playing = currentState == CURRENT_STATE_PLAYING;
        thumbImageView.setVisibility(currentState == CURRENT_STATE_NORMAL ? View.VISIBLE : View.INVISIBLE);
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        progressBar.setVisibility(currentState == CURRENT_STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
    }
}
