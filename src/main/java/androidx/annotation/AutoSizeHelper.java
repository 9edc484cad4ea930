/*
 * Scales a TextView's text so it fills the view's content box, picking from an ascending list of
 * whole-pixel sizes. setUniformSizes or setupPresetSizes configure a range or a list, and
 * setupAutoSize turns a min/max/step range into that list through cleanSizes. Once the view is
 * measured, autoSize asks findBestSize for a size that fits and applies it through setRawTextSize.
 * findBestSize lays the text out with a reused TextPaint inside the static tempRect, which
 * autoSize locks because every instance shares it. Private TextView methods are reached by
 * reflection and cached by name in methodCache.
 */
package androidx.annotation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {

  /**
   * Static, so every helper shares one rectangle; it is only touched inside the synchronized block
   * in autoSize.
   */
  public static final RectF tempRect = new RectF();
  /**
   * Caches reflected methods so getDeclaredMethod and setAccessible run once per name; failed
   * lookups are not stored, so they are retried on each call.
   */
  public static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap();
  public static ConcurrentHashMap cache = new ConcurrentHashMap();

  public final TextView textView;
  public final Context context;
  /**
   * On API 29 and above a StaticLayoutFactoryImpl, otherwise the base strategy; it is passed to
   * LayoutBuilder.create and asked whether the view scrolls horizontally.
   */
  public final TextLayoutStrategy impl;

  /**
   * 0 means auto-size is off; setUniformSizes and setupPresetSizes set 1, the only value
   * setupAutoSize accepts.
   */
  public int autoSizeMode;
  /**
   * While false, the next autoSize call only sets it to true and returns without resizing;
   * setRawTextSize clears it again after it drops the view's layouts.
   */
  public boolean initialized;
  /**
   * -1 means unset; preset mode keeps the step at -1 because the list is used as given.
   */
  public float stepGranularity;
  public float minTextSize;
  public float maxTextSize;
  /**
   * Ascending pixel sizes that findBestSize searches; empty until configured.
   */
  public int[] presetSizes;
  public boolean hasPresetSizes;
  public TextPaint textPaint;

  public AutoSizeHelper(TextView view) {
    initialized = false;
    stepGranularity = -1.0F;
    minTextSize = -1.0F;
    maxTextSize = -1.0F;
    presetSizes = new int[0];
    hasPresetSizes = false;
    autoSizeMode = 0;
    textView = view;
    context = textView.getContext();
    impl = Build.VERSION.SDK_INT >= 29 ? new StaticLayoutFactoryImpl() : new TextLayoutStrategy();
  }

  /**
   * Looks only at methods declared on TextView itself (getDeclaredMethod skips inherited ones) and
   * takes no arguments; any exception, such as a missing method, yields null.
   */
  public static Method getTextViewMethod(String name) {
    try {
      Method method = (Method) methodCache.get(name);
      if (method == null) {
        method = TextView.class.getDeclaredMethod(name);
        if (method != null) {
          method.setAccessible(true);
          methodCache.put(name, method);
        }
      }

      return method;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * A null method from getTextViewMethod throws NullPointerException inside the try, so a missing
   * method and a failing call both return defaultValue.
   */
  public static Object invokeGetter(Object target, String name, Object defaultValue) {
    Object result = defaultValue;

    try {
      result = getTextViewMethod(name).invoke(target);
    } catch (Exception e) {
      ;
    }
    return result;
  }

  /**
   * Needs mode 1. In uniform mode it rebuilds presetSizes from the range, while an existing preset
   * list is kept as is. Example: min 12, max 20, step 3 gives floor(8/3)+1 = 3 sizes: 12, 15 and
   * 18. 21 would exceed 20, so the max itself is left out.
   */
  public final boolean setupAutoSize() {
    if (supportsAutoSize() && autoSizeMode == 1) {
      int i;
      if (!hasPresetSizes || presetSizes.length == 0) {
        i = (int) Math.floor((double) ((maxTextSize - minTextSize) / stepGranularity)) + 1;
        int[] autoSizeTextSizesInPx = new int[i];

        for (int j = 0; j < i; ++j) {
          // Rounding to whole pixels can repeat values for fractional steps: from 10 with step 0.4
          // the first two entries are both 10. cleanSizes removes such repeats.
          autoSizeTextSizesInPx[j] = Math.round(minTextSize + (float) j * stepGranularity);
        }

        presetSizes = cleanSizes(autoSizeTextSizesInPx);
      }

      initialized = true;
    } else {
      initialized = false;
    }

    return initialized;
  }

  /**
   * Sorts the input in place, then keeps only positive values, each once. binarySearch on
   * uniqueSizes is valid because values arrive in ascending order. Example: [20, 10, 10, 0]
   * becomes [10, 20]. When nothing is dropped, the same array comes back, now sorted.
   */
  public final int[] cleanSizes(int[] sizes) {
    int arrayLength = sizes.length;
    if (arrayLength == 0) {
      return sizes;
    } else {
      Arrays.sort(sizes);
      ArrayList<Integer> uniqueSizes = new ArrayList();

      int size;
      for (int j = 0; j < arrayLength; ++j) {
        size = sizes[j];
        if (size > 0 && Collections.binarySearch(uniqueSizes, Integer.valueOf(size)) < 0) {
          uniqueSizes.add(Integer.valueOf(size));
        }
      }

      if (arrayLength == uniqueSizes.size()) {
        return sizes;
      } else {
        size = uniqueSizes.size();
        int[] cleanedSizes = new int[size];
        for (int i = 0; i < size; ++i) {
          cleanedSizes[i] = uniqueSizes.get(i).intValue();
        }

        return cleanedSizes;
      }
    }
  }

  /**
   * Does nothing while auto-size is unsupported or the mode is 0. The first call after initialized
   * is cleared only re-arms, and a view not yet measured to a positive size is skipped.
   */
  public final void autoSize() {
    boolean enabled = supportsAutoSize() && autoSizeMode != 0;

    if (enabled) {
      if (!initialized) {
        initialized = true;
        return;
      }

      if (textView.getMeasuredHeight() <= 0 || textView.getMeasuredWidth() <= 0) {
        return;
      }

      int maxWidth;
      if (impl.isHorizontallyScrollable(textView)) {
        // A horizontally scrolling view gets a very large width, so wrapping never limits the size
        // and only the height decides.
        maxWidth = 1048576;
      } else {
        maxWidth = textView.getMeasuredWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
      }

      // Height comes from getHeight rather than the measured height, minus compound padding top
      // and bottom.
      int maxHeight = textView.getHeight() - textView.getCompoundPaddingBottom() - textView.getCompoundPaddingTop();
      if (maxWidth > 0 && maxHeight > 0) {
        RectF rect = tempRect;
        synchronized(rect) {
          rect.setEmpty();
          rect.right = (float) maxWidth;
          rect.bottom = (float) maxHeight;
          float optimalTextSize = findBestSize(rect);
          // Only a different size is applied, which avoids a needless relayout. Unit 0 is
          // TypedValue.COMPLEX_UNIT_PX, so the value is taken as pixels.
          if (optimalTextSize != textView.getTextSize()) {
            setRawTextSize(0, optimalTextSize);
          }
        }
      }
    }

  }

  /**
   * Throws when the list is empty. It probes indices 1 to n-1, and index 0 is the fallback when no
   * probe fits. A failed probe moves highIndex below mid and bestSizeIndex follows it; a fitting
   * probe records the old lowIndex before moving past mid. Example: [10,12,14,16,18], where 14
   * fits and 16 does not: mid 2 fits (best 1, low 3), mid 3 fails (high 2, best 2), so the result
   * is 14.
   */
  public final int findBestSize(RectF rectF) {
    int presetSizesLength = presetSizes.length;
    if (presetSizesLength == 0) {
      throw new IllegalStateException("No available text sizes to choose from.");
    } else {
      int bestSizeIndex = 0;
      int lowIndex = 1;

      // Binary search for the largest size whose layout fits the available space
      for (int highIndex = presetSizesLength - 1; lowIndex <= highIndex; ) {
        int midIndex = (lowIndex + highIndex) / 2;
        int textSize = presetSizes[midIndex];
        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
          CharSequence transformation = method.getTransformation(text, textView);
          if (transformation != null) {
            text = transformation;
          }
        }

        int maxLines = MaxLinesHelper.getMaxLines(textView);
        // One TextPaint is kept across probes and calls; reset and then set copy the view's
        // current paint, so no earlier probe size lingers.
        if (textPaint == null) {
          textPaint = new TextPaint();
        } else {
          textPaint.reset();
        }

        textPaint.set(textView.getPaint());
        textPaint.setTextSize((float) textSize);
        // getLayoutAlignment is a non-public TextView method; ALIGN_NORMAL is used when reflection
        // cannot call it.
        Layout.Alignment layoutAlignment = (Layout.Alignment) invokeGetter((Object) this.textView, "getLayoutAlignment", Layout.Alignment.ALIGN_NORMAL);
        StaticLayout layout = LayoutBuilder.create(text, layoutAlignment, Math.round(rectF.right), maxLines, this.textView, textPaint, impl);
        // True when maxLines is -1, taken here as no limit, or when the layout stays within
        // maxLines and its last line ends at the text's end, so nothing was cut off.
        boolean singleLine = maxLines == -1 || layout.getLineCount() <= maxLines && layout.getLineEnd(layout.getLineCount() - 1) == text.length();
        if (layout.getHeight() > rectF.bottom || !singleLine) {
          highIndex = midIndex - 1;
          bestSizeIndex = highIndex;
        } else {
          bestSizeIndex = lowIndex;
          lowIndex = midIndex + 1;
        }
      }

      return presetSizes[bestSizeIndex];
    }
  }

  /**
   * Converts the value with the display metrics, using system resources when there is no context,
   * and acts only when the resulting pixel size differs. It then drops TextView's cached layouts
   * through the private nullLayouts method so they are rebuilt at the new size. During a layout
   * pass, forceLayout only marks the view instead of requesting another pass.
   */
  public final void setRawTextSize(int unit, float paramFloat) {
    Context ctx = this.context;
    Resources resources;
    if (ctx == null) {
      resources = Resources.getSystem();
    } else {
      resources = ctx.getResources();
    }

    float raw = TypedValue.applyDimension(unit, paramFloat, resources.getDisplayMetrics());
    if (raw != textView.getPaint().getTextSize()) {
      textView.getPaint().setTextSize(raw);
      boolean isInLayout = ViewLayoutUtil.isInLayout(textView);
      if (textView.getLayout() != null) {
        initialized = false;

        try {
          Method method = getTextViewMethod("nullLayouts");
          if (method != null) {
            method.invoke(textView);
          }
        } catch (Exception e) {
          ;
        }

        if (!isInLayout) {
          textView.requestLayout();
        } else {
          textView.forceLayout();
        }

        textView.invalidate();
      }
    }
  }

  /**
   * Auto-sizing is refused only for CustomTextView instances; setupAutoSize and autoSize both
   * check this.
   */
  public final boolean supportsAutoSize() {
    return !(textView instanceof CustomTextView);
  }

  /**
   * Takes min and max from the first and last entries, so presetSizes must already be ascending,
   * as cleanSizes leaves it. Example: [12, 16, 24] gives min 12, max 24 and step -1. An empty list
   * leaves the mode unchanged and returns false.
   */
  public final boolean setupPresetSizes() {
    int[] sizes = presetSizes;
    int arrayLength = sizes.length;
    boolean hasSizes;
    if (arrayLength > 0) {
      hasSizes = true;
    } else {
      hasSizes = false;
    }

    hasPresetSizes = hasSizes;
    if (hasPresetSizes) {
      autoSizeMode = 1;
      minTextSize = (float) sizes[0];
      maxTextSize = (float) sizes[arrayLength - 1];
      stepGranularity = -1.0F;
    }
    return hasPresetSizes;
  }

  /**
   * Rejects min ≤ 0, max ≤ min and step ≤ 0. Clearing hasPresetSizes makes the next setupAutoSize
   * regenerate the list from this range; this method does not call it.
   */
  public final void setUniformSizes(float autoSizeMinTextSize, float autoSizeMaxTextSize, float autoSizeStepGranularity) {
    if (autoSizeMinTextSize <= 0.0F) {
      throw new IllegalArgumentException("Minimum auto-size text size (" + autoSizeMinTextSize + "px) is less or equal to (0px)");
    } else if (autoSizeMaxTextSize <= autoSizeMinTextSize) {
      throw new IllegalArgumentException("Maximum auto-size text size (" + autoSizeMaxTextSize + "px) is less or equal to minimum auto-size " + "text size (" + autoSizeMinTextSize + "px)");
    } else if (autoSizeStepGranularity <= 0.0F) {
      throw new IllegalArgumentException("The auto-size step granularity (" + autoSizeStepGranularity + "px) is less or equal to (0px)");
    } else {
      autoSizeMode = 1;
      minTextSize = autoSizeMinTextSize;
      maxTextSize = autoSizeMaxTextSize;
      stepGranularity = autoSizeStepGranularity;
      hasPresetSizes = false;
    }
  }

}
