/*
 * Draws a horizontal bar built from stacked rectangles, each as wide as a fraction of max, and can
 * animate the filled value from the current data to new data. setData stores the data and redraws.
 * setDataAnimate runs an animator whose updates build interpolated data and pass it to setData, so
 * onDraw always paints whatever was set last. In the layout preview, fixed sample data replaces
 * it.
 */
package cz.calbetix.test.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import ca.calbetix.free.drivinglicence.R;

import app.ui.ThemeHelper;

public class BarChartView extends View {
	
	private BarData data;

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		data = new BarData(0, 0, 0, 0, 0);
	}
	
	/**
	 * After a 300 ms delay the fraction runs from 0 to 1 over 1000 ms, decelerating. Each update
	 * interpolates only between the from/to pair captured here.
	 */
	private void animateTo(BarData from, BarData to) {
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
		anim.setStartDelay(300);
		anim.setDuration(1000);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.addUpdateListener(animation -> {
			applyAnimatedData(from, to, animation);
		});

		anim.start();
	}

	/**
	 * Linear interpolation: t = 0 gives v0 and t = 1 gives v1, e.g. lerp(0, 200, 0.25) = 50.
	 */
	private float lerp(float v0, float v1, float t) {
		return v0 + t*(v1-v0);
	}

	/**
	 * Only value moves; total, needed, max and color jump to the target at once. E.g. value 2 to 8
	 * at fraction 0.5 gives 5.
	 */
	private void applyAnimatedData(BarData from, BarData to, ValueAnimator animation) {
		float fraction = animation.getAnimatedFraction();
		setData(new BarData(
			lerp(from.getValue(), to.getValue(), fraction),
			to.getTotal(),
			to.getNeeded(),
			to.getMax(),
			to.getColor()));
	}

	/**
	 * Every rectangle starts at the left edge, and later ones paint over earlier ones, so the
	 * value layer sits on top of total, which sits on top of needed. max is the denominator of
	 * every width. With the preview data (4, 7, 10, 10) on a 200 px canvas, needed spans 200 px,
	 * total 140 px and value 80 px.
	 */
	public void drawBars(Context context, BarData data, Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		// Full-width background layer, drawn only while needed is below max.
		if (data.needed < data.max) {
			paint.setColor(ContextCompat.getColor(context, R.color.transparent));
			canvas.drawRect(0, 0, width, height, paint);
		}

		// The needed layer shows only until value reaches needed.
		if (data.value < data.needed) {
			paint.setColor(ThemeHelper.INSTANCE.resolveColor(context, R.attr.colorChartEmptyNotNeeded));
			canvas.drawRect(0, 0, lerp(0, width, data.needed / data.max), height, paint);
		}

		if (data.value < data.total) {
			paint.setColor(ThemeHelper.INSTANCE.resolveColor(context, R.attr.colorChartEmpty));
			canvas.drawRect(0, 0, lerp(0, width, data.total / data.max), height, paint);
		}

		// The value layer uses the data's own colour and is skipped for zero or negative values.
		if (data.value > 0) {
			paint.setColor(data.color);
			canvas.drawRect(0, 0, lerp(0, width, data.value / data.max), height, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Replaced on every draw, so the preview never shows real data.
		if (isInEditMode()) {
			data = new BarData(4, 7, 10, 10, ContextCompat.getColor(getContext(), R.color.blue_500));
		}

		if (data != null)
			drawBars(getContext(), data, canvas);
	}

	public void setData(BarData data) {
		this.data = data;
		invalidate();
	}
	
	/**
	 * Starts from the data currently shown, which may itself be mid-animation; until the delay
	 * ends, the redraw still shows the old data.
	 */
	public void setDataAnimate(BarData newData) {
		animateTo(data, newData);
		invalidate();
	}

	/**
	 * value, total and needed are in the same units as max; color is a packed ARGB int handed
	 * straight to Paint.
	 */
	public static class BarData {
		float value;
		float total;
		float needed;
		float max;
		int color;
		
		public BarData(float value, float total, float needed, float max, int color) {
			this.value = value;
			this.total = total;
			this.needed = needed;
			this.max = max;
			this.color = color;
		}

		public float getValue() {
			return value;
		}

		public int getColor() {
			return color;
		}

		public float getNeeded() {
			return needed;
		}

		public float getTotal() {
			return total;
		}
		
		public float getMax() {
			return max;
		}
	}
}
