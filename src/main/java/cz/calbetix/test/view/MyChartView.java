/*
 * Plots a series of values as a filled line chart on a percentage grid, with an optional dashed
 * threshold line. The setters store data and recompute rangeLevel, which picks a curve that
 * stretches the lower or upper part of the vertical scale. drawChart lays out the plot area, then
 * draws the grid, the series and the threshold in that order. Given a display mode, it can also
 * render into another canvas with a fixed pixel scale; switching mode rebuilds the paints. The
 * height is measured from the width.
 */
package cz.calbetix.test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;

import app.ui.ThemeHelper;

public class MyChartView extends View {
    /**
     * Canvas of the current drawChart call; the draw helpers read it, so they work only inside
     * drawChart.
     */
    private Canvas canvas;
    private float[] values;
    private DisplayMode displayMode;

    /**
     * Plot rectangle inside the label column and padding, recomputed on every drawChart.
     */
    int plotLeft;
    int plotTop;

    int plotWidth;
    int plotHeight;
    private float labelWidth;
    private int labelPadding;
    /**
     * Null until a setter computes it; applyCurve is then linear.
     */
    private RangeLevel rangeLevel;
	private Paint zeroLinePaint = new Paint();
	private Paint gridLinePaint = new Paint();
	private Paint labelPaint = new Paint();
	private Paint thresholdPaint = new Paint();
	private Paint dataLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint dataFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path thresholdPath = new Path();
    private final Path fillPath = new Path();
    private int maxValue;
    /**
     * In the same units as the values; null hides the threshold line.
     */
    private Integer minimumForSuccess;

    public enum DisplayMode {
        VIEW,
        BITMAP
    }

    enum RangeLevel {
        SMALL,
        MIDDLE,
        HIGH
    }

    /**
     * The ratio of the largest value to maxValue picks the curve: below 0.33 SMALL, above 0.66
     * HIGH, otherwise MIDDLE. E.g. the default {1, 3, 1} with max 4 gives 0.75, HIGH. Values at or
     * below zero count as 0. With null values or maxValue of zero or less, the previous level
     * stays.
     */
    private void updateRangeLevel() {
        // Classify by the highest value
        if (values != null && maxValue > 0) {
            float biggestValue = 0.0f;

            for (float value : values) {
                if (value > biggestValue) {
                    biggestValue = value;
                }
            }

            if (biggestValue / maxValue < 0.33f) {
                rangeLevel = RangeLevel.SMALL;
            } else if (biggestValue / maxValue > 0.66f) {
                rangeLevel = RangeLevel.HIGH;
            } else {
                rangeLevel = RangeLevel.MIDDLE;
            }
        }
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        values = new float[] { 1, 3, 1 };
        maxValue = 4;
        minimumForSuccess = 3;
        displayMode = DisplayMode.VIEW;
        initPaints();
    }

    /**
     * Both paths use the same points. fillPath is closed down to the bottom corners for the
     * translucent area, while thresholdPath holds the open line drawn on top and is reset again
     * later for the threshold. x runs from 0 to 1 by index / (length - 1).
     */
    private void drawSeries(float[] series, Paint linePaint, Paint fillPaint) {
        // Move to bottom left
        fillPath.reset();
        thresholdPath.reset();
        fillPath.moveTo(plotLeft, plotTop + plotHeight);

        for (int i = 0; i < series.length; i++) {
            float posX = (float)i / (series.length - 1);
            // E.g. 3 of 4 on a linear curve gives 0.75, drawn a quarter of plotHeight below
            // plotTop.
            float posY = series[i] / maxValue;
            posY = plotTop + applyCurve(posY) * plotHeight;
            fillPath.lineTo(plotLeft + plotWidth * posX, posY);
            if (i == 0) {
                thresholdPath.moveTo(plotLeft + plotWidth * posX, posY);
            } else {
                thresholdPath.lineTo(plotLeft + plotWidth * posX, posY);
            }
        }

        // Move to bottom right
        fillPath.lineTo(plotLeft + plotWidth, plotTop + plotHeight);

        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(thresholdPath, linePaint);
    }

	/**
	 * Labels are right-aligned to labelWidth. Their baseline omits plotTop and adds toPixels(8),
	 * so it sits that amount minus labelPadding below the line.
	 */
	private void drawGridLine(float value, Paint paint, String text) {
        float valueY = plotTop + applyCurve(value) * plotHeight;
        canvas.drawLine(plotLeft, valueY, plotLeft + plotWidth, valueY, paint);
        canvas.drawText(text, labelWidth, applyCurve(value) * plotHeight + toPixels(8), labelPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int width = Math.max(minw, parentWidth);
        // Dividing first truncates, e.g. width 410 gives 410 / 21 = 19, times 9 = 171 rather than
        // 175.7. The height spec is ignored.
        int height = width / 21 * 9;

 		setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
	}
	
    private void initPaints() {
    	// In the preview only a background is set, and labelWidth and labelPadding stay 0.
    	if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.blue_300));
		} else {
			zeroLinePaint.setColor(ThemeHelper.INSTANCE.resolveColor(getContext(), android.R.attr.textColorSecondary));
			gridLinePaint.setColor(ContextCompat.getColor(App.getInstance(), R.color.black_hint_light));
			labelPaint.setColor(ThemeHelper.INSTANCE.resolveColor(getContext(), android.R.attr.textColorHint));
			labelPaint.setTextSize(toPixels(10));
			labelPaint.setAntiAlias(true);
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			// The label column is as wide as the widest label, "100 %".
			labelWidth = labelPaint.measureText("100 %");
			labelPadding = (int) toPixels(5);
			thresholdPaint.setColor(ContextCompat.getColor(App.getInstance(), R.color.black_hint));
			thresholdPaint.setStyle(Paint.Style.STROKE);
			thresholdPaint.setStrokeWidth(toPixels(1));
			thresholdPaint.setPathEffect(new DashPathEffect(new float[] {toPixels(8),toPixels(2)}, 0));
			dataLinePaint.setColor(ContextCompat.getColor(App.getInstance(), R.color.blue_500));
			dataLinePaint.setStrokeWidth(toPixels(2));
			dataLinePaint.setStyle(Paint.Style.STROKE);

			dataFillPaint.setColor(ContextCompat.getColor(App.getInstance(), R.color.blue_500));
			dataFillPaint.setStyle(Paint.Style.FILL);
			// The fill uses the line colour at alpha 32 out of 255.
			dataFillPaint.setAlpha(32);
		}
    }

    /**
     * Maps a value fraction to a fraction of the height below the top. HIGH applies x^1.4, so 0.5
     * becomes 0.379 and is drawn 0.621 down, giving more room to upper values. SMALL mirrors this
     * (0.5 becomes 0.621, drawn 0.379 down), favouring lower values. MIDDLE or null stays linear.
     */
    private float applyCurve(float x) {
        if (rangeLevel == RangeLevel.HIGH) {
            x = (float)Math.pow(x, 1.4f);
        } else if (rangeLevel == RangeLevel.SMALL) {
            x = 1 - (float)Math.pow(1 - x, 1.4f);
        }

        return 1 - x;
    }

	/**
	 * In VIEW mode this is dp to pixels (densityDpi / 160, e.g. 2 at 320 dpi); BITMAP mode uses a
	 * fixed factor of 1.4.
	 */
	public float toPixels(float value) {
        return value * (displayMode == DisplayMode.VIEW
                ? App.getInstance().getResources().getDisplayMetrics().densityDpi / 160f
                : 1.4f);
    }

    public void drawChart(Canvas canvas, DisplayMode displayMode) {
        if (this.displayMode != displayMode) {
            this.displayMode = displayMode;
            initPaints();
        }

        this.canvas = canvas;

        // The plot starts 8 units right of the label column; 1 px is taken off the width and
        // height, so the right and bottom edges fall on the last pixel row and column.
        plotLeft = (int)(labelWidth + toPixels(8));
        plotTop = labelPadding;
        plotWidth = canvas.getWidth() - 1 - plotLeft;
        plotHeight = canvas.getHeight() - 1 - plotTop - labelPadding;

        // A zero line, then lines at 20 % steps up to 100 %, placed through the same curve as the
        // data.
        drawGridLine(0, zeroLinePaint, "0 %");
        for (int i = 1; i <= 5; i++) {
            float f = (float)i / 5;

            String text = (int) (f * 100) + " %";
            drawGridLine(f, gridLinePaint, text);
        }

        if (values != null) {
            drawSeries(values, dataLinePaint, dataFillPaint);
        }

        if (minimumForSuccess != null) {
        	// Uses the same fraction and curve as the data, so the line matches a value equal to
        	// minimumForSuccess; it is drawn last, over the series.
        	float y = applyCurve((float)minimumForSuccess / (float)maxValue);
            thresholdPath.reset();
            thresholdPath.moveTo(plotLeft, plotTop + plotHeight * y);
            thresholdPath.lineTo(plotLeft + plotWidth, plotTop + plotHeight * y);
            canvas.drawPath(thresholdPath, thresholdPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        drawChart(canvas, DisplayMode.VIEW);
    }

    /**
     * Set data
     *
     * Note: a single value is duplicated so that a line can be drawn.
     *
     * @param values data
     */
    public void setData(float[] values) {
        if (values != null && values.length == 1) {
            this.values = new float[2];
            this.values[0] = values[0];
            this.values[1] = values[0];
        } else {
            // Except for a single value, the caller's array itself is kept, so later changes to it
            // show on the next redraw.
            this.values = values;
        }

        updateRangeLevel();
        invalidate();
    }

    /**
     * Set max value for the view
     *
     * @param maxValue maximum value
     */
    public void setMaxValue(int maxValue) {
        // maxValue is the denominator for every point and for the threshold. A value of 0 or less
        // leaves rangeLevel unchanged.
        this.maxValue = maxValue;
        updateRangeLevel();
        invalidate();
    }

    /**
     * Set minimum for success threshold
     *
     * @param minimumForSuccess threshold, null for no display
     */
    public void setMinimumForSuccess(Integer minimumForSuccess) {
        this.minimumForSuccess = minimumForSuccess;
        invalidate();
    }
}
