package com.mivitra.gifmaker.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivitra.gifmaker.util.ScalingUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * A transition that animates a {@link GifDrawable} between center crop and fit center.
 * <p>
 * To animate a scale type change for views containing GifDrawables, the
 * following occurs:
 * <ul>
 *     <li>Captures bounds of the view before and after the change in scale type</li>
 *     <li>Creates a ValueAnimator to manually animate the change in the drawable's matrix</li>
 * </ul>
 * CENTER_CROP scales the matrix so that the view is completely filled, and FIT_CENTER
 * scales the matrix so that the entire image is visible in the view.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class GifDrawableTransition extends Transition {
    /**
     * Key under which the start and end view sizes are stored in TransitionValues.
     */
    private static final String BOUNDS_KEY = "drawableTransition:bounds";

    private final ImageView.ScaleType startScaleType;
    private final ImageView.ScaleType endScaleType;

    /**
     * Return {@link TransitionSet} that combines the  {@link android.transition.ChangeBounds}
     * and {@link GifDrawableTransition} in the proper order.
     *
     * @param startScaleType starting scale type
     * @param endScaleType   final scale type
     * @return transition set that combines contained transitions.
     */
    public static TransitionSet createTransitionSet(ImageView.ScaleType startScaleType, ImageView.ScaleType endScaleType) {
        // The default ordering runs both together, so ChangeBounds resizes the view while this
        // transition rescales the drawable.
        TransitionSet transition = new TransitionSet();
        transition.addTransition(new ChangeBounds());
        transition.addTransition(new GifDrawableTransition(startScaleType, endScaleType));
        return transition;
    }

    /**
     * Create new transition.
     *
     * @param startScaleType starting scale type
     * @param endScaleType   final scale type
     */
    public GifDrawableTransition(ImageView.ScaleType startScaleType, ImageView.ScaleType endScaleType) {
        // Any other scale type throws; equal start and end types are accepted but animate nothing.
        if ((startScaleType != ImageView.ScaleType.CENTER_CROP && startScaleType != ImageView.ScaleType.FIT_CENTER) ||
                (endScaleType != ImageView.ScaleType.CENTER_CROP && endScaleType != ImageView.ScaleType.FIT_CENTER)) {
            throw new IllegalArgumentException("Currently only center crop and fit center scale types are supported");
        }
        this.startScaleType = startScaleType;
        this.endScaleType = endScaleType;
    }

    /**
     * Capture values used during the change between ScaleTypes.
     */
    private void captureBounds(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof GifImageView) {
            // Only the size matters and the origin is always 0,0; views that are not GifImageView
            // store nothing, which makes createAnimator return null.
            Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
            transitionValues.values.put(BOUNDS_KEY, bounds);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureBounds(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureBounds(transitionValues);
    }

    /**
     * The actual animation creation.
     * <p>
     * Takes the values captured by {@link #captureBounds(TransitionValues)} during
     * {@link #captureStartValues(TransitionValues)} and {@link #captureEndValues(TransitionValues)}
     * and converts that into the animation described by {@link GifDrawableTransition}
     */
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Nothing to do if the scale type isn't changing or the view isn't a GifImageView
        if (startScaleType == endScaleType
                || startValues == null
                || endValues == null
                || !(startValues.view instanceof GifImageView)) {
            return null;
        }

        // Missing when either captured view was not a GifImageView.
        final Rect startBounds = (Rect) startValues.values.get(BOUNDS_KEY);
        final Rect endBounds = (Rect) endValues.values.get(BOUNDS_KEY);

        // Make sure we know the bounds
        if (startBounds == null || endBounds == null) {
            return null;
        }

        final GifImageView imageView = (GifImageView) startValues.view;
        final Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof GifDrawable)) {
            return null;
        }

        final GifDrawable gifDrawable = (GifDrawable) drawable;

        // Switched to MATRIX now, before the animator starts, because ImageView applies a custom
        // image matrix only in that mode; restored when the animation ends.
        final ImageView.ScaleType originalScaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        // Use the drawable's intrinsic size
        final float bitmapWidth = gifDrawable.getIntrinsicWidth();
        final float bitmapHeight = gifDrawable.getIntrinsicHeight();
        final RectF endDrawRect = new RectF(0, 0, bitmapWidth, bitmapHeight);

        // The animated fraction from 0 to 1 drives the interpolation; setRectToRect below replaces
        // the matrix contents on every frame.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    float fraction = animation.getAnimatedFraction();

                    Matrix matrix = imageView.getImageMatrix();

                    // Recomputed every frame because ChangeBounds may be resizing the view during
                    // the same animation.
                    RectF scaleToFillRect = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
                    RectF centerCrop = ScalingUtils.computeScaledRect(endDrawRect, scaleToFillRect, ImageView.ScaleType.CENTER_CROP);
                    RectF fitCenter = ScalingUtils.computeScaledRect(endDrawRect, scaleToFillRect, ImageView.ScaleType.FIT_CENTER);

                    // For interpolating any value, we really just interpolate the difference between
                    // the two scale types, then add the base value at the end.
                    float maxScaleRight = (centerCrop.right - fitCenter.right) * fraction;
                    float maxScaleBottom = (centerCrop.bottom - fitCenter.bottom) * fraction;

                    float totalScaleRight;
                    float totalScaleBottom;
                    // Grow from the fit center size towards center crop, or shrink the other way
                    if (endScaleType == ImageView.ScaleType.CENTER_CROP) {
                        // Fraction 0 gives the start type's rect and 1 the end type's; e.g.
                        // fitCenter.right 200 and centerCrop.right 400 at fraction 0.25 give a
                        // width of 250.
                        totalScaleRight = maxScaleRight + fitCenter.right;
                        totalScaleBottom = maxScaleBottom + fitCenter.bottom;
                    } else {
                        totalScaleRight = centerCrop.right - maxScaleRight;
                        totalScaleBottom = centerCrop.bottom - maxScaleBottom;
                    }

                    // Center the scaled rect within the view
                    float xtranslation = (totalScaleRight - scaleToFillRect.right) / 2;
                    // With a 250-wide rect in a 200-wide view, xtranslation is 25, and shifting by
                    // -25 leaves 25 overhanging on each side.
                    float ytranslation = (totalScaleBottom - scaleToFillRect.bottom) / 2;
                    RectF scaledRect = new RectF(0, 0, totalScaleRight, totalScaleBottom);
                    // Only right and bottom of the computed rects are used, as width and height
                    // from the origin; the translation below does the centering.
                    matrix.setRectToRect(endDrawRect, scaledRect, Matrix.ScaleToFit.CENTER);
                    matrix.postTranslate(-xtranslation, -ytranslation);
                    imageView.setImageMatrix(matrix);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.removeAllUpdateListeners();

                Drawable drawable = imageView.getDrawable();
                // The scale type is restored only if a drawable is still present; otherwise the
                // view stays in MATRIX mode.
                if (drawable != null) {
                    imageView.setScaleType(originalScaleType);
                }
            }
        });

        return valueAnimator;
    }
}
