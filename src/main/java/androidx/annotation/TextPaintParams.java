/*
 * Holds the text layout parameters (paint, direction, break strategy and hyphenation frequency),
 * taken from a PrecomputedText.Params or from individual values. equalsMetrics compares everything
 * except the direction, and equals adds a reference check of the direction on top. hashCode folds
 * the paint attributes together with the other fields, and toString lists them inside braces.
 */
package androidx.annotation;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextPaintParams {

  public final TextPaint mPaint;
  public final TextDirectionHeuristic mTextDir;
  public final int mBreakStrategy;
  public final int mHyphenationFrequency;

  public TextPaintParams(PrecomputedText.Params params) {
    mPaint = params.getTextPaint();
    mTextDir = params.getTextDirection();
    mBreakStrategy = params.getBreakStrategy();
    mHyphenationFrequency = params.getHyphenationFrequency();
  }

  public TextPaintParams(
      TextPaint paint, TextDirectionHeuristic textDir,
      int breakStrategy,
      int hyphenationFrequency) {
    if (Build.VERSION.SDK_INT >= 29) {
      new PrecomputedText.Params.Builder(paint)
          .setBreakStrategy(breakStrategy)
          .setHyphenationFrequency(hyphenationFrequency)
          .setTextDirection(textDir)
          .build();
    }
    mPaint = paint;
    mTextDir = textDir;
    mBreakStrategy = breakStrategy;
    mHyphenationFrequency = hyphenationFrequency;
  }

  /** Compares all parameters except the text direction. */
  public final boolean equalsMetrics(TextPaintParams other) {
    // Checks run in order, and the first mismatch returns false.
    if (mBreakStrategy != other.mBreakStrategy) return false;
    if (mHyphenationFrequency != other.mHyphenationFrequency) return false;
    // Float attributes are compared with !=, so they must match exactly, e.g. 14.0f and 14.000001f
    // count as different.
    if (mPaint.getTextSize() != other.mPaint.getTextSize()) return false;
    if (mPaint.getTextScaleX() != other.mPaint.getTextScaleX()) return false;
    if (mPaint.getTextSkewX() != other.mPaint.getTextSkewX()) return false;
    if (mPaint.getLetterSpacing() != other.mPaint.getLetterSpacing()) return false;
    // TextUtils.equals treats two null feature-settings strings as equal.
    if (!TextUtils.equals(mPaint.getFontFeatureSettings(),
        other.mPaint.getFontFeatureSettings())) {
      return false;
    }
    // Every paint flag bit must match.
    if ((mPaint.getFlags() != other.mPaint.getFlags())) return false;
    // Locale lists are compared by content through equals.
    if (!mPaint.getTextLocales().equals(other.mPaint.getTextLocales())) return false;
    // Typefaces match when both are null or when equals holds.
    if (mPaint.getTypeface() == null) {
      if (other.mPaint.getTypeface() != null) return false;
    } else {
      if (!mPaint.getTypeface().equals(other.mPaint.getTypeface())) return false;
    }
    return true;
  }

  @Override
  public final String toString() {
    // Produces text such as {textSize=14.0, textScaleX=1.0, ..., hyphenationFrequency=0}.
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append(StringUtils.newBuilder("textSize=")
              .append(mPaint.getTextSize())
          .toString());
    builder.append(", textScaleX=" + mPaint.getTextScaleX());
    builder.append(", textSkewX=" + mPaint.getTextSkewX());
    builder.append(StringUtils.newBuilder(", letterSpacing=")
              .append(mPaint.getLetterSpacing())
          .toString());
    builder.append(", elegantTextHeight=" + mPaint.isElegantTextHeight());
    builder.append(", textLocale=" + mPaint.getTextLocales());
    builder.append(", typeface=" + mPaint.getTypeface());
    // Font variation settings are appended only on API 26 and later.
    if (Build.VERSION.SDK_INT >= 26) {
      builder.append(StringUtils.newBuilder(", variationSettings=")
                .append(mPaint.getFontVariationSettings())
            .toString());
    }
    builder.append(StringUtils.newBuilder(", textDir=")
              .append(mTextDir)
          .toString());
    builder.append(", breakStrategy=" + mBreakStrategy);
    builder.append(", hyphenationFrequency=" + mHyphenationFrequency);
    builder.append("}");
    return builder.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof TextPaintParams)) {
      return false;
    }
    TextPaintParams other = (TextPaintParams) o;
    if (!equalsMetrics(other)) {
      return false;
    }
    // The direction heuristic is compared by reference, not by equals.
    return mTextDir == other.mTextDir;
  }

  @Override
  public final int hashCode() {
    // Paint attributes and the three other fields are combined into a single value by
    // HashUtils.hash.
    return HashUtils.hash(
        mPaint.getTextSize(),
        mPaint.getTextScaleX(),
        mPaint.getTextSkewX(),
        mPaint.getLetterSpacing(),
        mPaint.getFlags(),
        mPaint.getTextLocales(),
        mPaint.getTypeface(),
        mPaint.isElegantTextHeight(),
        mTextDir, mBreakStrategy, mHyphenationFrequency);
  }
}
