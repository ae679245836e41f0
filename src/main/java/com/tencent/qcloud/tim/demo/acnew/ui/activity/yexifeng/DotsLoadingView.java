/*
 * Draws a spinner of eight round dots placed 45 degrees apart on a circle, each dot thinner than
 * the one before it. A ValueAnimator rotates the spinner by rewriting currentStartSweep and
 * invalidating the view on every frame. startAnimate registers the view as a lifecycle observer of
 * its hosting FragmentActivity, so that ON_DESTROY reaches release. release cancels and drops the
 * animator and unregisters the observer; stopAnimate does the same and also hides the view.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.qcloud.tim.demo.R;

public class DotsLoadingView extends View implements LifecycleObserver {

    /**
     * Shared by all dots; onDraw changes its stroke width for each dot, so after a draw it holds
     * the last dot's width.
     */
    private Paint mPaint = new Paint();

    private float radius;

    /**
     * Rotation in degrees of the first, largest dot; the animator overwrites it with values from 0
     * down to -360, so -45 only applies until the first frame.
     */
    float currentStartSweep = -45;

    /**
     * Full stroke width in whole pixels; with the round cap each point is drawn as a disc of this
     * diameter, scaled down per dot in onDraw.
     */
    private int dotStroke;

    private int width;
    private int height;

    public DotsLoadingView(Context context) {
        this(context, null);
    }

    public DotsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // STROKE style with a ROUND cap is what makes drawPoint paint round dots instead of
        // squares.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.color_loading_dots));
        dotStroke = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mPaint.setStrokeWidth(dotStroke);
        // Distance from the center to each dot's center, so the largest dot's outer edge lies
        // radius plus half of dotStroke from the center.
        radius = getResources().getDimension(R.dimen.dp_16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width follows the spec size for EXACTLY and AT_MOST and is 0 when UNSPECIFIED; height
        // always takes the spec size whatever its mode, so wrap_content fills the space the parent
        // offers.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = sizeWidth;
        } else {
            width = 0;
        }
        height = sizeHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * Reached only while the view is registered as an observer, which startAnimate does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with currentStartSweep 0: dot i=2 has sweep 90, which the -90 shift turns into 0
        // radians, so it is drawn at (width/2 + radius, height/2) with stroke 0.8 of dotStroke;
        // dot 7 gets the smallest scale, 0.3. Sweep 0 points up, and because screen y grows
        // downward, larger sweeps run clockwise.
        for (int i = 0; i < 8; i++) {
            float startSweep = currentStartSweep + i * 45;

            float strokeScale = 1.0f - i * 0.1f;
            mPaint.setStrokeWidth(dotStroke * strokeScale);

            // width / 2 is integer division, so an odd width such as 101 centers at 50.
            float x = (float) ((width / 2) + radius * Math.cos(Math.toRadians(startSweep - 90)));
            float y = (float) ((height / 2) + radius * Math.sin(Math.toRadians(startSweep - 90)));
            canvas.drawPoint(x, y, mPaint);
        }
    }

    /**
     * Null when idle; release always clears it, so the next startAnimate builds a new one.
     */
    ValueAnimator animator;

    public boolean isLoading() {
        if (animator != null && animator.isRunning()) {
            return true;
        } else {
            return false;
        }
    }

    public void startAnimate() {
        startAnimate(null);
    }

    public void startAnimate(AnimatorListenerAdapter listener) {
        // A previous run is released and hidden first. The context is then cast to
        // FragmentActivity, so the view must live in one or a ClassCastException is thrown, and
        // the view is registered on that lifecycle.
        if (animator != null) {
            stopAnimate();
        }
        ((FragmentActivity) getContext()).getLifecycle().addObserver(this);
        setVisibility(VISIBLE);
        // Always true at this point because any earlier animator was just released; this keeps a
        // single animator per view.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, -360f);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentStartSweep = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            // One full turn takes 2000 ms; 1000 repeats give 1001 runs, about 2002 seconds, after
            // which the animation ends and the caller's onAnimationEnd fires.
            animator.setDuration(2000);
            animator.setRepeatCount(1000);
            animator.start();
        }
    }

    /**
     * pause and resume keep the animator and the current angle, and do nothing before a start.
     */
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Stops and releases the animator but leaves visibility unchanged, so the last drawn frame
     * stays on screen.
     */
    public void stopAnimateWithoutGone() {
        release();
    }

    public void stopAnimate() {
        release();
        // INVISIBLE rather than GONE, so the view keeps its layout space.
        setVisibility(INVISIBLE);
    }

    public void release() {
        try {
            if (animator != null) {
                // Listeners are removed before cancel, so neither the update listener nor the
                // caller's listener hears about this cancel or end.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
                // Only done when an animator existed, and any Throwable raised in this block is
                // caught and ignored.
                animator = null;
                ((FragmentActivity) getContext()).getLifecycle().removeObserver(this);
            }
        } catch (Throwable e) {

        }
    }

}
