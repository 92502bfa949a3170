// Stand-in for SmallBang (xyz.hanks.library.SmallBang): the "like" burst. attach2Window
// puts a transparent overlay over the activity's window; bang draws a ring of dots
// bursting out of the view's centre on that overlay while the view shrinks and springs back.
package xyz.hanks.library;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

public class SmallBang extends View {

    /**
     * The dot count and colours are fixed here, while the SmallBang library lets them be set with
     * setDotNumber and setColors.
     */
    private static final int DOTS = 12;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFE91E63, 0xFF03A9F4};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float maxRadius;
    private float fraction = 1f;

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        SmallBang bang = new SmallBang(activity);
        root.addView(bang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bang;
    }

    public void bang(final View view) {
        int[] overlay = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(overlay);
        view.getLocationOnScreen(target);
        centerX = target[0] - overlay[0] + view.getWidth() / 2f;
        centerY = target[1] - overlay[1] + view.getHeight() / 2f;
        maxRadius = Math.max(view.getWidth(), view.getHeight());

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();

        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(400).setInterpolator(new OvershootInterpolator(4f)).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fraction >= 1f) {
            return;
        }
        float radius = maxRadius * (0.5f + fraction);
        float dotRadius = maxRadius / 10f * (1f - fraction);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)),
                    centerY + (float) (radius * Math.sin(angle)), dotRadius, paint);
        }
    }
}
