/*
 * Draws a ring chart whose coloured arcs show the success, not-sure and fail shares of a total,
 * over a full ring in the empty colour, and animates between data sets. setData stores the data
 * and redraws. setDataAnimate runs a delayed one-second animator whose updates build interpolated
 * data and hand it to setData. drawDonut is static and uses only its arguments, so it can paint
 * the chart on any canvas.
 */
package cz.calbetix.test.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import ca.calbetix.free.drivinglicence.R;

import app.ui.ThemeHelper;

public class DounatChartView extends View {
	
	private DonutData data;

	public DounatChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		data = new DonutData(0, 0, 0, 0);
	}
	
	/**
	 * The timing matches the bar chart: a 300 ms delay, then 1000 ms decelerating from fraction 0
	 * to 1. Each update interpolates between the fixed from/to pair.
	 */
	private void animateTo(DonutData from, DonutData to) {
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
		anim.setStartDelay(300);
		anim.setDuration(1000);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.addUpdateListener(animation -> {
			applyAnimatedData(from, to, animation);
		});

		anim.start();
	}

	private float lerp(float v0, float v1, float t) {
		return v0 + t*(v1-v0);
	}

	/**
	 * A starting total of zero jumps straight to the target total, so the arcs grow as shares of
	 * the final total. If both were interpolated from 0 to 10 and success from 0 to 4,
	 * success/total would stay 4/10 throughout; with this rule, fraction 0.5 gives 2/10, i.e. 72
	 * degrees.
	 */
	private void applyAnimatedData(DonutData from, DonutData to, ValueAnimator animation) {
		float fraction = animation.getAnimatedFraction();
		setData(new DonutData(
			from.getTotal() == 0 ? to.getTotal() : lerp(from.getTotal(), to.getTotal(), fraction),
			lerp(from.getSuccess(), to.getSuccess(), fraction),
			lerp(from.getNotSure(), to.getNotSure(), fraction),
			lerp(from.getFail(), to.getFail(), fraction)));
	}

	/**
	 * Only the canvas width sizes the ring. The thickness is a fifth of the width, and the
	 * stroke's centre radius is half the width minus half the thickness, so the outer edge touches
	 * the sides. E.g. width 200 gives thickness 40, radius 80 and an arc rectangle from 20 to 180.
	 * The height is ignored.
	 */
	public static void drawDonut(Context context, DonutData donut, Canvas canvas) {
		int w = canvas.getWidth();
		int donutThickness = w / 5;

		int donutRadius = w/2  - donutThickness/2;
		// w is reused as the inset of the arc rectangle from the top-left corner.
		w = w/2 - donutRadius;
		
		Paint paint = new Paint();
		RectF rect = new RectF();
		rect.set(w, w, w + 2*donutRadius, w + 2*donutRadius);
		paint.setStrokeWidth(donutThickness);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setStyle(Paint.Style.STROKE);
		
		float sum = donut.getTotal();

		float success = donut.getSuccess();
		float notSure = donut.getNotSure();
		float fail = donut.getFail();
		
		// Fractions of total; a zero total gives NaN or infinity, and the fraction > 0 checks skip
		// NaN.
		float successFraction = (success/sum);
		float notSureFraction = (notSure/sum);
		float failFraction = (fail/sum);
		
		ThemeHelper themeHelper = ThemeHelper.INSTANCE;
		paint.setColor(themeHelper.resolveColor(context, R.attr.colorChartEmpty));
		// The full empty ring is drawn first, so any share not covered by the three arcs shows as
		// empty.
		canvas.drawArc(rect, 0, 360, false, paint); 
		
		// Arcs start at the top (-90 degrees) and run clockwise in success, not-sure, fail order,
		// each starting where the previous one ended.
		float startAngle = -90;
		if (successFraction > 0) {
			paint.setColor(themeHelper.resolveColor(context, R.attr.colorChartSuccess));
			// The sweep gets an extra half degree, overlapping the next arc so adjacent segments
			// meet, while startAngle advances only by the exact share.
			canvas.drawArc(rect, startAngle, (360 * successFraction) + 0.5f, false, paint);
			startAngle += 360 * successFraction;
		}
		if (notSureFraction > 0) {
			paint.setColor(themeHelper.resolveColor(context, R.attr.colorChartNotSure));
			canvas.drawArc(rect, startAngle, (360 * notSureFraction) + 0.5f, false, paint);
			startAngle += 360 * notSureFraction;
		}
		// This is the last arc, so startAngle is not advanced.
		if (failFraction > 0) {
			paint.setColor(themeHelper.resolveColor(context, R.attr.colorChartFail));
			canvas.drawArc(rect, startAngle, (360 * failFraction) + 0.5f, false, paint);
		}
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isInEditMode()) {
			// Sample shares: 4 success, 1 not sure and 2 fail out of 10, which leaves three tenths
			// of the ring empty.
			data = new DonutData(10, 4, 1, 2);
		}

		if (data != null)
			drawDonut(getContext(), data, canvas);
	}

	public void setData(DonutData data) {
		this.data = data;
		invalidate();
	}
	
	/**
	 * Starts from the data currently shown, which may be mid-animation; the immediate redraw keeps
	 * showing the old data during the delay.
	 */
	public void setDataAnimate(DonutData newData) {
		animateTo(data, newData);
		invalidate();
	}

	/**
	 * total is the denominator of all three shares; shares that sum to less than total leave the
	 * rest of the ring empty.
	 */
	public static class DonutData {
		float total;
		float success;
		float notSure;
		float fail;
		
		public DonutData(float total, float success, float notSure, float fail) {
			this.total = total;
			this.success = success;
			this.notSure = notSure;
			this.fail = fail;
		}

		public float getSuccess() {
			return success;
		}

		public float getFail() {
			return fail;
		}

		public float getNotSure() {
			return notSure;
		}

		public float getTotal() {
			return total;
		}
	}
}
