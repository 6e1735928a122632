/*
 * Maps a fraction through a cubic Bézier easing curve whose endpoints are fixed at 0 and 1. The
 * fields x1 and y1 are the two control values of the input coordinate, and x2 and y2 are those of
 * the output coordinate.
 */
package app.model;

public final class CubicBezierEasing implements y.v_2 {
    public final boolean linear;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public CubicBezierEasing(float x1, float x2, float y1, float y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        // When both coordinates share control values within 0.0001, the curve is the identity, so
        // c returns its input unchanged.
        this.linear = Math.abs(this.x1 - this.x2) < 0.0001F && Math.abs(this.y1 - this.y2) < 0.0001F;
    }

    /**
     * Evaluates one coordinate at t with endpoints 0 and 1. For example, p0=0.25, p1=0.75 and
     * t=0.5 give 0.09375 + 0.28125 + 0.125 = 0.5.
     */
    public static float bezierPoint(final float p0, final float p1, final float t) {
        return 3.0f * p0 * (1 - t) * (1 - t) * t + 3.0f * p1 * (1 - t) * t * t + t * t * t;
    }

    // Bisects t until the curve's first coordinate matches the input, then evaluates the second one at t.
    @Override
    public float c(final float fraction) {
        // Inputs at or outside 0 and 1, and NaN, are returned as they are. The bisection assumes
        // the input coordinate increases with t.
        if (this.linear || !(fraction > 0.0f) || !(fraction < 1.0f)) {
            return fraction;
        }
        float min = 0.0f;
        float max = 1.0f;
        while (true) {
            final float mid = (min + max) / 2.0f;
            final float value = bezierPoint(this.x1, this.y1, mid);
            if (Math.abs(fraction - value) < 1.0E-4f) {
                return bezierPoint(this.x2, this.y2, mid);
            }
            if (value < fraction) {
                min = mid;
            } else {
                max = mid;
            }
        }
    }
}
