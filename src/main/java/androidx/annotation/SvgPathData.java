/*
 * Holds one SVG path command, a letter plus a flat argument array, and replays an array of such
 * commands onto an android.graphics.Path. toPath walks the nodes in order. Across nodes it carries
 * the current point, the last control point and the subpath start in a six-float array, and it
 * keeps the previous command letter so that S/s and T/t can reflect the last control point. Each
 * node's values are consumed in groups sized for its command, so one node can hold several
 * repeated segments. Arcs are handed to addSvgArc, which converts SVG's endpoint form to a centre
 * form and draws it as cubic curves of at most a quarter of pi each.
 */
package androidx.annotation;

import android.graphics.Path;

public final class SvgPathData
{
    /**
     * Uppercase letters are treated as absolute coordinates and lowercase as offsets from the
     * current point.
     */
    public char type;
    /**
     * The length must be a multiple of the command's group size, or the last group reads past the
     * end and throws.
     */
    public float[] values;
    
    public static void toPath(final SvgPathData[] nodes, final Path path) {
        // Starting as 'm' means a leading smooth command finds no earlier curve and uses the
        // current point as its first control. All six state values start at 0, so a leading
        // relative move is measured from the origin.
        char previousCommand = 'm';
        // current point, last control point and start of the current subpath
        final float[] current = new float[6];
        for (int i = 0; i < nodes.length; ++i) {
            char command = nodes[i].type;
            final float[] values = nodes[i].values;
            // The previous node's state is unpacked into locals, and the switch below picks the
            // group size from the character code of the command letter.
            final float savedX = current[0];
            final float savedY = current[1];
            final float savedCtrlX = current[2];
            final float savedCtrlY = current[3];
            float subpathStartX = current[4];
            float subpathStartY = current[5];
            int step = 0;
            float currentX = 0;
            float ctrlX = 0;
            float currentY = 0;
            float ctrlY = 0;
            switch(command) {
                    case 77:
                    case 109:
                    	step = 2;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    // After closing, the path moves back to the subpath start so that following
                    // relative commands continue from there; the control point is reset to the
                    // same spot.
                    case 90: 
                    case 122:
                    	path.close();
                    	path.moveTo(subpathStartX, subpathStartY);
                    	step = 2;
                    	currentX = subpathStartX;
                    	ctrlX = currentX;
                    	currentY = subpathStartY;
                    	ctrlY = currentY;
                    	break;
                    case 76:
                    case 108:
                    case 84:
                    case 116:
                    	step = 2;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 72:
                    case 104:
                    	step = 1;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 86:
                    case 118:
                    	step = 1;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 67:
                    case 99:
                    	step = 6;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 83:
                    case 115:
                    	step = 4;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 81:
                    case 113:
                    	step = 4;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                    case 65:
                    case 97:
                    	step = 7;
                    	currentX = savedX;
                    	ctrlX = savedCtrlX;
                    	currentY = savedY;
                    	ctrlY = savedCtrlY;
                    	break;
                	// Unknown letters get a step of 2, and the inner default then skips their
                	// values without drawing.
                	default: 
                		step = 2;
                		currentX = savedX;
                		ctrlX = savedCtrlX;
                		currentY = savedY;
                		ctrlY = savedCtrlY;
                		break;
            }
            // The update assigns previousCommand = command and then command = previousCommand,
            // which leaves command unchanged. From the second group on, previousCommand is this
            // node's own letter, so a repeated S group reflects the previous S.
            for (int j = 0; j < values.length; j += step, previousCommand = command, command = previousCommand) {
                switch (command) {
                    // Letters without a case here, such as Z, z or unknown ones, consume their
                    // values without drawing; continue still runs the loop's update.
                    default: {
                        continue;
                    }
                    case 109: {
                        final float movedX = currentX + values[j + 0];
                        final float movedY = currentY + values[j + 1];
                        // Groups after the first in a move become line-tos, and only the first
                        // sets the subpath start. Example: m 10 10 5 0 from the origin moves to
                        // (10,10) and then draws a line to (15,10), leaving the subpath start at
                        // (10,10).
                        if (j > 0) {
                            path.rLineTo(values[j + 0], values[j + 1]);
                            currentX = movedX;
                            currentY = movedY;
                            break;
                        }
                        path.rMoveTo(values[j + 0], values[j + 1]);
                        currentY = movedY;
                        currentX = movedX;
                        subpathStartY = currentY;
                        subpathStartX = currentX;
                        break;
                    }
                    case 77: {
                        currentX = values[j + 0];
                        currentY = values[j + 1];
                        if (j > 0) {
                            path.lineTo(values[j + 0], values[j + 1]);
                            break;
                        }
                        path.moveTo(values[j + 0], values[j + 1]);
                        subpathStartY = currentY;
                        subpathStartX = currentX;
                        break;
                    }
                    case 76: {
                        path.lineTo(values[j + 0], values[j + 1]);
                        currentX = values[j + 0];
                        currentY = values[j + 1];
                        break;
                    }
                    case 108: {
                        final float newX = currentX + values[j + 0];
                        final float newY = currentY + values[j + 1];
                        path.rLineTo(values[j + 0], values[j + 1]);
                        currentX = newX;
                        currentY = newY;
                        break;
                    }
                    // Control and end offsets are measured from the point at the start of the
                    // group, so the control is computed before current advances. Example: from
                    // (10,10), c 0 5 5 10 10 10 gives control (15,20) and end (20,20).
                    case 99: {
                        path.rCubicTo(values[j + 0], values[j + 1], values[j + 2], values[j + 3], values[j + 4], values[j + 5]);
                        ctrlX = values[j + 2] + currentX;
                        ctrlY = values[j + 3] + currentY;
                        currentX += values[j + 4];
                        currentY += values[j + 5];
                        break;
                    }
                    case 67: {
                        path.cubicTo(values[j + 0], values[j + 1], values[j + 2], values[j + 3], values[j + 4], values[j + 5]);
                        currentX = values[j + 4];
                        currentY = values[j + 5];
                        ctrlX = values[j + 2];
                        ctrlY = values[j + 3];
                        break;
                    }
                    case 118: {
                        path.rLineTo(0.0f, values[j + 0]);
                        currentY += values[j + 0];
                        break;
                    }
                    case 104: {
                        path.rLineTo(values[j + 0], 0.0f);
                        currentX += values[j + 0];
                        break;
                    }
                    case 86: {
                        path.lineTo(currentX, values[j + 0]);
                        currentY = values[j + 0];
                        break;
                    }
                    case 72: {
                        path.lineTo(values[j + 0], currentY);
                        currentX = values[j + 0];
                        break;
                    }
                    case 83: {
                        // reflect the previous control point around the current point
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            // currentX/currentY briefly hold the reflected first control point and
                            // are overwritten with the end point below. Example: current (20,20)
                            // and control (15,20) reflect to (25,20).
                            currentY = currentY * 2.0f - ctrlY;
                            currentX = currentX * 2.0f - ctrlX;
                        }
                        path.cubicTo(currentX, currentY, values[j + 0], values[j + 1], values[j + 2], values[j + 3]);
                        ctrlX = values[j + 0];
                        ctrlY = values[j + 1];
                        currentX = values[j + 2];
                        currentY = values[j + 3];
                        break;
                    }
                    case 115: {
                        float reflectedX = 0.0f;
                        float reflectedY = 0.0f;
                        // rCubicTo takes a relative first control, so the reflection is kept as
                        // the offset current minus control, and it stays 0,0 when no cubic came
                        // before.
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            reflectedY = currentY - ctrlY;
                            reflectedX = currentX - ctrlX;
                        }
                        path.rCubicTo(reflectedX, reflectedY, values[j + 0], values[j + 1], values[j + 2], values[j + 3]);
                        // The stored control point is absolute, computed before current advances.
                        ctrlX = values[j + 0] + currentX;
                        ctrlY = values[j + 1] + currentY;
                        currentX += values[j + 2];
                        currentY += values[j + 3];
                        break;
                    }
                    case 81: {
                        path.quadTo(values[j + 0], values[j + 1], values[j + 2], values[j + 3]);
                        ctrlX = values[j + 0];
                        ctrlY = values[j + 1];
                        currentX = values[j + 2];
                        currentY = values[j + 3];
                        break;
                    }
                    case 113: {
                        path.rQuadTo(values[j + 0], values[j + 1], values[j + 2], values[j + 3]);
                        ctrlX = currentX + values[j + 0];
                        ctrlY = currentY + values[j + 1];
                        currentX += values[j + 2];
                        currentY += values[j + 3];
                        break;
                    }
                    case 84: {
                        // The stored control becomes this reflected point, so a chain of T
                        // commands keeps reflecting the last implied control.
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = currentX * 2.0f - ctrlX;
                            currentY = currentY * 2.0f - ctrlY;
                        }
                        path.quadTo(currentX, currentY, values[j + 0], values[j + 1]);
                        ctrlY = currentY;
                        ctrlX = currentX;
                        currentX = values[j + 0];
                        currentY = values[j + 1];
                        break;
                    }
                    case 116: {
                        float reflectedX = 0.0f;
                        float reflectedY = 0.0f;
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            reflectedX = currentX - ctrlX;
                            reflectedY = currentY - ctrlY;
                        }
                        path.rQuadTo(reflectedX, reflectedY, values[j + 0], values[j + 1]);
                        // The absolute control is the reflected offset plus the start point,
                        // computed before current advances.
                        ctrlX = reflectedX + currentX;
                        ctrlY = reflectedY + currentY;
                        currentX += values[j + 0];
                        currentY += values[j + 1];
                        break;
                    }
                    case 65: {
                        // Argument order per group is rx, ry, rotation, large-arc flag, sweep
                        // flag, x, y, and any nonzero flag counts as true.
                        addSvgArc(path, currentX, currentY, values[j + 5],
                                values[j + 6], values[j + 0],
                                values[j + 1], values[j + 2],
                                values[j + 3] != 0.0f,
                                values[j + 4] != 0.0f);
                        currentX = values[j + 5];
                        currentY = values[j + 6];

                        // The control point is reset to the arc's end point.
                        ctrlX = currentX;
                        ctrlY = currentY;
                        break;
                    }
                    case 97: {
                        addSvgArc(path, currentX, currentY, currentX + values[j + 5], currentY + values[j + 6], values[j + 0], values[j + 1], values[j + 2], values[j + 3] != 0.0f, values[j + 4] != 0.0f);
                        currentX += values[j + 5];
                        currentY += values[j + 6];
                        ctrlX = currentX;
                        ctrlY = currentY;
                        break;
                    }
                }
            }
            // State is saved for the next node. Setting previousCommand here matters when a node
            // has no values, as with a bare Z, because then the loop never updates it.
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlX;
            current[3] = ctrlY;
            current[4] = subpathStartX;
            current[5] = subpathStartY;
            previousCommand = nodes[i].type;
        }
    }
    
    /**
     * Keeps the given array without copying, so later edits to it show through in this node.
     */
    public SvgPathData(final char type, final float[] array) {
        this.type = type;
        this.values = array;
    }
    
    /**
     * Copies values so that the copy can be edited without changing the source node.
     */
    public SvgPathData(final SvgPathData svgPathData) {
        this.type = svgPathData.type;
        this.values = java.util.Arrays.copyOf(svgPathData.values, svgPathData.values.length);
    }
    
    public static void addSvgArc(final Path path, final float startX, final float startY, final float endX, final float endY, final float radiusX, final float radiusY, final float rotation, final boolean largeArc, final boolean sweep) {
        // Rotating both endpoints by minus the rotation and dividing by the radii turns the
        // ellipse into a unit circle, where the centre lies on the chord's perpendicular bisector
        // at distance sqrt(1 - d²/4) from the midpoint.
        final double radians = Math.toRadians(rotation);
        final double cos = Math.cos(radians);
        final double sin = Math.sin(radians);
        // end points in the rotated, unit-circle coordinate system
        final double startU = ((double)startY * sin + (double)startX * cos) / (double)radiusX;
        final double startV = ((double)startY * cos + (double)(-startX) * sin) / (double)radiusY;
        final double endU = ((double)endY * sin + (double)endX * cos) / (double)radiusX;
        final double endV = ((double)endY * cos + (double)(-endX) * sin) / (double)radiusY;
        final double deltaU = startU - endU;
        final double deltaV = startV - endV;
        final double midU = (startU + endU) / 2.0;
        final double midV = (startV + endV) / 2.0;
        final double distanceSquared = deltaU * deltaU + deltaV * deltaV;
        // Coincident endpoints give a zero-length chord, and nothing is drawn.
        if (distanceSquared == 0.0) {
            return;
        }
        final double discriminant = 1.0 / distanceSquared - 0.25;
        // A negative discriminant means the chord is longer than the unit circle's diameter of 2.
        // Scaling by d/1.99999 slightly overshoots, so on the retry the chord is just under 2; for
        // example, d = 3 multiplies both radii by about 1.500008.
        if (discriminant < 0.0) {
            // radii too small to reach the end point: scale them up and retry
            addSvgArc(path, startX, startY, endX, endY, (float)(Math.sqrt(distanceSquared) / 1.99999) * radiusX, (float)(Math.sqrt(distanceSquared) / 1.99999) * radiusY, rotation, largeArc, sweep);
        }
        else {
            final double sqrt = Math.sqrt(discriminant);
            final double offsetV = sqrt * deltaU;
            final double offsetU = sqrt * deltaV;
            double centerU;
            double centerV;
            // The two flags pick which of the two possible centres is used: equal flags take one
            // side of the chord and differing flags the other.
            if (largeArc == sweep) {
                centerU = midU - offsetU;
                centerV = midV + offsetV;
            }
            else {
                centerU = midU + offsetU;
                centerV = midV - offsetV;
            }
            final double startAngle = Math.atan2(startV - centerV, startU - centerU);
            double sweepAngle = Math.atan2(endV - centerV, endU - centerU) - startAngle;
            // A 2π correction makes the sign of the sweep match the sweep flag; for example, -π/2
            // with sweep true becomes 3π/2.
            if (sweep != sweepAngle >= 0.0) {
                if (sweepAngle > 0.0) {
                    sweepAngle -= 6.283185307179586;
                }
                else {
                    sweepAngle += 6.283185307179586;
                }
            }
            // The centre is scaled back by the radii and rotated by plus the rotation into path
            // coordinates.
            final double scaledCenterX = centerU * radiusX;
            final double scaledCenterY = centerV * radiusY;
            final double centerX = scaledCenterX * cos - scaledCenterY * sin;
            final double centerY = scaledCenterX * sin + scaledCenterY * cos;
            // The number of segments keeps each one at or below π/4; for example, a 3π/2 sweep
            // gives ceil(6) = 6 segments.
            final int segmentCount = (int)Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
            final double cosRotation = Math.cos(radians);
            final double sinRotation = Math.sin(radians);
            final double cosStart = Math.cos(startAngle);
            final double sinStart = Math.sin(startAngle);
            // The derivative of the ellipse at the start angle gives the tangent that the first
            // control point lies along.
            double derivativeX = -radiusX * cosRotation * sinStart - radiusY * sinRotation * cosStart;
            double derivativeY = -radiusX * sinRotation * sinStart + radiusY * cosRotation * cosStart;
            final double segmentAngle = sweepAngle / segmentCount;
            int segment = 0;
            double angle = startAngle;
            double pointX = startX;
            double pointY = startY;
            // each segment is drawn as one cubic Bezier curve
            while (segment < segmentCount) {
                final double nextAngle = angle + segmentAngle;
                final double sinNext = Math.sin(nextAngle);
                final double cosNext = Math.cos(nextAngle);
                final double nextX = centerX + radiusX * cosRotation * cosNext - radiusY * sinRotation * sinNext;
                final double nextY = centerY + radiusX * sinRotation * cosNext + radiusY * cosRotation * sinNext;
                final double nextDerivativeX = -radiusX * cosRotation * sinNext - radiusY * sinRotation * cosNext;
                final double nextDerivativeY = -radiusX * sinRotation * sinNext + radiusY * cosRotation * cosNext;
                final double halfTan = Math.tan((nextAngle - angle) / 2.0);
                final double sinSweep = Math.sin(nextAngle - angle);
                // Both control points lie along the segment's end tangents, scaled by this factor,
                // which depends only on the segment's angle.
                final double controlLength = sinSweep * (Math.sqrt(halfTan * 3.0 * halfTan + 4.0) - 1.0) / 3.0;
                path.rLineTo(0.0f, 0.0f);
                // Each curve starts at the previous segment's end point, which is the arc's start
                // point for the first segment.
                path.cubicTo((float)(derivativeX * controlLength + pointX), (float)(derivativeY * controlLength + pointY), (float)(nextX - controlLength * nextDerivativeX), (float)(nextY - controlLength * nextDerivativeY), (float)nextX, (float)nextY);
                ++segment;
                angle = nextAngle;
                pointX = nextX;
                pointY = nextY;
                derivativeY = nextDerivativeY;
                derivativeX = nextDerivativeX;
            }
        }
    }
}
