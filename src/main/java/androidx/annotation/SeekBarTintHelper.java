/*
 * Adds tick marks and their tint to a SeekBar. loadStyleAttributes reads the seek bar style, sets
 * the SeekBar's thumb from attribute 0, stores the drawable from attribute 1 and records any tint
 * list and mode. applyTint applies these to that drawable, and drawTickMarks stamps it at each
 * step across the track. The field named thumb holds the attribute-1 tick drawable, not the
 * SeekBar's thumb.
 */
package androidx.annotation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.github.javiersantos.piracychecker.R;

import java.util.WeakHashMap;

public final class SeekBarTintHelper extends ProgressBarBase {
  public final SeekBar seekBar;

  /**
   * The has-flags record whether the style supplied a tint, so applyTint leaves the drawable's own
   * tint alone otherwise.
   */
  public ColorStateList tintList = null;
  public PorterDuff.Mode tintMode = null;
  public boolean hasTintList = false;
  public boolean hasTintMode = false;

  public Drawable thumb;

  public final void drawTickMarks(Canvas canvas) {
    // Needs max > 1 and draws max + 1 marks, from the left padding edge to the right one. Example:
    // content width 200 and max 4 give spacing 50 and marks at 0, 50, 100, 150 and 200. Bounds
    // centered on the origin center each mark on its step.
    if (thumb != null) {
      int max = seekBar.getMax();
      if (max > 1) {
        int intrinsicWidth = thumb.getIntrinsicWidth();
        int intrinsicHeight = thumb.getIntrinsicHeight();
        // An unknown intrinsic size (negative) falls back to a half-size of 1, a 2-pixel box.
        int halfW = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
        int halfH = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
        thumb.setBounds(-halfW, -halfH, halfW, halfH);
        float spacing = (float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) max;
        // Saving and restoring the canvas keeps the per-mark translations from affecting later
        // drawing.
        int saveCount = canvas.save();
        canvas.translate((float) seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));

        for(int i = 0; i <= max; ++i) {
          thumb.draw(canvas);
          canvas.translate(spacing, 0f);
        }
        canvas.restoreToCount(saveCount);
      }
    }
  }

  @Override
  public final void loadStyleAttributes(AttributeSet attrs, int defStyle) {
    // The parent always loads with R.attr.seekBarStyle, whatever defStyle was passed.
    super.loadStyleAttributes(attrs, R.attr.seekBarStyle);

    Context context = seekBar.getContext();
    int[] styleable = FlagHolder.seekBarAttrs;
    MediaBundleUtils typedArray = MediaBundleUtils.obtainStyledAttributes(context, attrs, styleable, R.attr.seekBarStyle);
    View view = seekBar;
    ViewCompatHelper.saveAttributeDataForStyleable(view, view.getContext(), styleable, attrs, (TypedArray) typedArray.typedArray, R.attr.seekBarStyle);

    Drawable tick;
    if ((tick = typedArray.getDrawable(0)) != null) {
      seekBar.setThumb(tick);
    }

    tick = typedArray.getDrawableSafe(1);
    // The old drawable's callback is detached so it stops invalidating the seek bar. The new one
    // calls back into the seek bar and copies its layout direction and drawable state.
    Drawable old = thumb;
    if (old != null) {
      old.setCallback(null);
    }

    thumb = tick;
    if (tick != null) {
      tick.setCallback(seekBar);
      WeakHashMap viewMap = ViewCompatHelper.viewMap;
      DrawableLayoutHelper.setLayoutDirection(tick, ViewDirectionHelper.getLayoutDirection(seekBar));
      if (tick.isStateful()) {
        tick.setState(seekBar.getDrawableState());
      }
      // This call still uses the tint values from before, which are read only below.
      applyTint();
    }

    seekBar.invalidate();

    // Index 3 holds the tint mode and index 2 the tint list; each is recorded only when the style
    // sets it.
    if (typedArray.hasValue(3)) {
      PorterDuff.Mode mode = PorterDuffCompat.parseTintMode(typedArray.getInt(3, -1), tintMode);
      tintMode = mode;
      hasTintMode = true;
    }

    if (typedArray.hasValue(2)) {
      ColorStateList csl = typedArray.getColorStateList(2);
      tintList = csl;
      hasTintList = true;
    }

    // The typed array is recycled once the values are copied into fields, then applyTint runs
    // again with the new tint.
    typedArray.recycle();
    applyTint();
  }

  public final void applyTint() {
    Drawable drawable = thumb;
    if (drawable != null) {
      if (hasTintList || hasTintMode) {
        // mutate gives this drawable its own state, so tinting it does not alter other drawables
        // sharing the same resource.
        thumb = thumb.mutate();
        if (hasTintList) {
          DrawableTintHelper.setTintList(thumb, tintList);
        }

        if (hasTintMode) {
          DrawableTintHelper.setTintMode(thumb, tintMode);
        }

        if (thumb.isStateful()) {
          thumb.setState(seekBar.getDrawableState());
        }
      }
    }
  }

  public SeekBarTintHelper(SeekBar seekBar) {
    super(seekBar);
    this.seekBar = seekBar;
  }
}
