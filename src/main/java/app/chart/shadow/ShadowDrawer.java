/*
 * Paints soft drop shadows as gradient fills in three shades of one colour. drawRectShadow fades a
 * rectangle vertically with a linear gradient. drawArcShadow fades an oval wedge radially; for a
 * non-negative sweep it paints outside the wedge by clipping the wedge itself away. Both methods
 * apply the caller's matrix inside a save/restore pair. drawRectShadow always resizes the caller's
 * RectF in place, and drawArcShadow does so for a non-negative sweep. The colour and stop arrays
 * are static, so every instance shares them and each draw call refills them before building its
 * shader.
 */
package app.chart.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
    private static final int[] rectColors = new int[3];
    private static final float[] rectStops = {0.0f, 0.5f, 1.0f};
    private static final int[] arcColors = new int[4];
    private static final float[] arcStops = {0.0f, 0.0f, 0.5f, 1.0f};
    private final Paint arcPaint;
    private final Paint rectPaint;
    private final Path clipPath;
    private final Paint cornerPaint;
    private int innerColor;
    private int middleColor;
    private int outerColor;
    private Paint strokePaint;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int shadowColor) {
        this.clipPath = new Path();
        this.strokePaint = new Paint();
        this.cornerPaint = new Paint();
        // cornerPaint must already exist here, since setShadowColor writes the outer shade into
        // it.
        setShadowColor(shadowColor);
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.arcPaint = new Paint(Paint.DITHER_FLAG);
        this.arcPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style, so both gradient paints draw alike.
        this.rectPaint = new Paint(this.arcPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rectF, int size, float startAngle, float sweepAngle) {
        // A negative sweep skips the clip and the inset, and its colours run from transparent
        // through inner and middle to the outer shade, so the shade darkens toward the rim. A
        // sweep of zero or more fades outward instead.
        int flag = sweepAngle < 0.0f ? 1 : 0;
        if (flag != 0) {
            int[] colors = arcColors;
            colors[0] = 0;
            colors[1] = this.innerColor;
            colors[2] = this.middleColor;
            colors[3] = this.outerColor;
        } else {
            // Outline of the arc wedge, later cut out of the drawing area
            this.clipPath.rewind();
            this.clipPath.moveTo(rectF.centerX(), rectF.centerY());
            this.clipPath.arcTo(rectF, startAngle, sweepAngle);
            this.clipPath.close();
            // Grows the caller's oval by size on every side, so the wedge path above keeps the
            // original outline while the gradient spans the enlarged one.
            rectF.inset(-size, -size);
            int[] colors = arcColors;
            colors[0] = 0;
            colors[1] = this.outerColor;
            colors[2] = this.middleColor;
            colors[3] = this.innerColor;
        }
        // The gradient is circular. canvas.scale below stretches it vertically to fit a non-square oval.
        float radius = rectF.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // stop1 marks where the original edge falls on the enlarged radius. Example: an enlarged
        // width of 40 and size 8 give radius 20, stop1 = 1 - 8/20 = 0.6 and stops[2] = 0.8, so the
        // shade fades across the outer 8 units, from 0.6 to 1.0.
        float stop1 = 1.0f - (size / radius);
        float[] stops = arcStops;
        stops[1] = stop1;
        stops[2] = stop1 + ((1.0f - stop1) / 2.0f);
        RadialGradient gradient = new RadialGradient(rectF.centerX(), rectF.centerY(), radius, arcColors, stops, Shader.TileMode.CLAMP);
        this.arcPaint.setShader(gradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (flag == 0) {
            // Excludes the original wedge, so only the ring beyond it is painted; the path drawn
            // next uses the transparent strokePaint.
            canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
            canvas.drawPath(this.clipPath, this.strokePaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, this.arcPaint);
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas, Matrix matrix, RectF rectF, int size) {
        // Together with the offset, this raises the top by size and keeps the bottom: top 100,
        // bottom 100 and size 10 become top 90, bottom 100. The gradient then runs from the
        // alpha-0 inner shade at the top to the outer shade at the bottom.
        rectF.bottom += size;
        rectF.offset(0.0f, -size);
        int[] colors = rectColors;
        colors[0] = this.innerColor;
        colors[1] = this.middleColor;
        colors[2] = this.outerColor;
        this.rectPaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, rectStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.rectPaint);
        canvas.restore();
    }

    public Paint getCornerPaint() {
        return this.cornerPaint;
    }

    public void setShadowColor(int color) {
        this.outerColor = ColorUtils.setAlphaComponent(color, 68);
        this.middleColor = ColorUtils.setAlphaComponent(color, 20);
        this.innerColor = ColorUtils.setAlphaComponent(color, 0);
        this.cornerPaint.setColor(this.outerColor);
    }
}
