/*
 * The constructor builds the unit pattern in a using matrix a_5. E reuses and overwrites that same
 * matrix on each call to map the pattern onto a segment.
 */
package androidx.annotation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Normalizes a given pattern path so that its start is at (0, 0) and its
 * end is at (1, 0), and maps that pattern onto the segment between two points.
 */
public final class x40 extends mo0 {

    public final Path a = new Path();
    public final Matrix a_5 = new Matrix();

    public x40(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] mCurrentPosition = new float[2];
        float mPatternWidth = measure.getLength();
        measure.getPosTan(mPatternWidth, mCurrentPosition, null);
        float mPrevX = mCurrentPosition[0];
        float mPrevY = mCurrentPosition[1];
        measure.getPosTan(0, mCurrentPosition, null);
        float startX = mCurrentPosition[0];
        float startY = mCurrentPosition[1];
        final float dx = mPrevX - startX;
        final float dy = mPrevY - startY;
        // A pattern that ends where it starts would give zero distance and an infinite scale.
        if (startX == mPrevX && startY == mPrevY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        a_5.setTranslate(-startX, -startY);

        // Example: a pattern from (2,3) to (6,6) gives dx 4, dy 3, dist 5 and scale 0.2. Rotating
        // by about -36.87 degrees then sends its end to (1,0).
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float scale = 1 / dist;
        a_5.postScale(scale, scale);

        double angle = Math.atan2(dy, dx);
        a_5.postRotate((float) Math.toDegrees(-angle));

        path.transform(a_5, a);
    }

    @Override
    public final Path E(float startX, float startY, float endX, float endY) {
        final float dx = endX - startX;
        final float dy = endY - startY;
        final float distance = (float) Math.sqrt(dx * dx + dy * dy);
        final double angle = Math.atan2(dy, dx); // use atan2 to get correct angle for any starting point
        // Example: from (0,0) to (0,10) the scale is 10 and the rotation 90 degrees, so the unit
        // end (1,0) lands on (0,10).
        a_5.setScale(distance, distance);
        a_5.postRotate((float) Math.toDegrees(angle));
        a_5.postTranslate(startX, startY);

        Path path = new Path();
        a.transform(a_5, path);
        return path;
    }
}
