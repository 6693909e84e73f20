/*
 * Draws a spinner as one arc painted twice: a wide blurred glow underneath and a narrower solid
 * stroke on top. Three property animators run together. Two move the arc's start and end angles
 * from 0 toward 360 on different easing curves over the same period, and a slower third adds an
 * overall rotation. Each animator calls a setter that stores the angle and invalidates, and onDraw
 * paints the arc from those three fields. The animation starts on the first draw and is cancelled
 * on detach, and the arc rectangle is recomputed from the view size minus an inset.
 */
package mobile.morgan.neonprogress;

import androidx.core.content.res.ResourcesCompat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import mobile.morgan.game.R;

public class MaterialNeonProgressBar extends View {

    public Paint bodyPaint, glowPaint;
    public AnimatorSet animatorSet;
    /**
     * Only endAngle gets a starting value, so before the animators run the arc spans 0 to 270
     * degrees.
     */
    public float startAngle, endAngle = 270f;
    public float rotationAngle;
    public RectF arcBounds;
    public float inset;

    public MaterialNeonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter is not applied under hardware acceleration, so this view renders in a
        // software layer for the glow to show.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        float glowStrokeWidth = strokeWidth * 2;
        float glowBlurRadius = strokeWidth * 1.5f;
        // Keeps the wide blurred glow stroke inside the view bounds
        inset = glowStrokeWidth / 2 + glowBlurRadius;

        Resources resources = getContext().getResources();
        int bodyColor = ResourcesCompat.getColor(resources, R.color.neon_body, null);
        bodyPaint = new Paint();
        bodyPaint.setAntiAlias(true);
        bodyPaint.setColor(bodyColor);
        bodyPaint.setStrokeWidth(strokeWidth);
        bodyPaint.setStyle(Paint.Style.STROKE);
        bodyPaint.setStrokeJoin(Paint.Join.ROUND);
        bodyPaint.setStrokeCap(Paint.Cap.ROUND);

        int glowColor = ResourcesCompat.getColor(resources, R.color.neon_glow, null);
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setColor(glowColor);
        glowPaint.setMaskFilter(new BlurMaskFilter(glowBlurRadius, BlurMaskFilter.Blur.NORMAL));
        glowPaint.setStrokeWidth(glowStrokeWidth);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();

        // Animates through setStartAngle, found by the property name; renaming that setter would
        // leave this animator with nothing to set.
        ObjectAnimator startUpAnim = ObjectAnimator.ofFloat(this, "startAngle", 0f, 359f);
        startUpAnim.setDuration(1333);
        startUpAnim.setRepeatCount(ValueAnimator.INFINITE);
        startUpAnim.setRepeatMode(ValueAnimator.RESTART);
        Path startUpPath = new Path();
        // The curve runs from (0,0) to (1,1). It reaches 85% of the range at the time midpoint,
        // then goes on linearly to the end.
        startUpPath.cubicTo(0.3f, 0, 0.1f, 0.75f, 0.5f, 0.85f);
        startUpPath.lineTo(1, 1);
        startUpAnim.setInterpolator(PathInterpolatorCompat.create(startUpPath));

        ObjectAnimator endUpAnim = ObjectAnimator.ofFloat(this, "endAngle", 0f, 360f);
        endUpAnim.setDuration(1333);
        endUpAnim.setRepeatCount(ValueAnimator.INFINITE);
        endUpAnim.setRepeatMode(ValueAnimator.RESTART);
        Path endUpPath = new Path();
        endUpPath.lineTo(0.5f, 0.1f);
        // Only 10% of the range is covered by the midpoint and the remaining 90% follows on a
        // curve, so the gap between start and end keeps changing over each 1333 ms cycle.
        endUpPath.cubicTo(0.7f, 0.15f, 0.6f, 0.75f, 1, 1);
        endUpAnim.setInterpolator(PathInterpolatorCompat.create(endUpPath));

        // "rotation" calls the overridden setRotation below, so this turns the drawn arc through
        // rotationAngle, not the View itself. 719 degrees over five cycles is about 144 degrees
        // per cycle.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0f, 719f);
        rotationAnim.setDuration(1333 * 5);
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.setInterpolator(new LinearInterpolator());

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(startUpAnim, endUpAnim, rotationAnim);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Animation starts on the first draw. With infinite repeats it stays running until the view
        // leaves its window.
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }

        // The sweep is end minus start. For example, start 100 and end 250 draw 150 degrees,
        // beginning at rotationAngle + 100. The glow is drawn first so the solid stroke covers its
        // centre.
        canvas.drawArc(arcBounds, rotationAngle + startAngle, endAngle - startAngle, false, glowPaint);
        canvas.drawArc(arcBounds, rotationAngle + startAngle, endAngle - startAngle, false, bodyPaint);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The repeating animation would keep running and redrawing a view that is gone. The next
        // draw starts it again.
        animatorSet.cancel();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Example: where 12 dp is 12 px, inset is 24/2 + 18 = 30, so a 200×200 view gets an arc
        // box from 30 to 170 on each axis.
        arcBounds.set(inset, inset, width - inset, height - inset);
    }

    public void setEndAngle(float angle) {
        endAngle = angle;
        invalidate();
    }

    /**
     * Calling setRotation on this view changes the arc angle instead of rotating the view.
     */
    @Override
    public void setRotation(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
        invalidate();
    }

}
