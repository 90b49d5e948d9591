/*
 * Magnifies the view's own rendered image around a touch point, driven by a small state machine.
 * onTouchEvent forwards down, move, up and timer events to the current TouchState. From idle, a
 * long press zooms and pans until the finger lifts; a double tap zooms and stays zoomed, panning
 * with drags, until another double tap or 5 s after the last lift. While scaled, onDraw paints the
 * drawing cache through a shader scaled around zoomPos.
 */
package cz.calbetix.test.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import views.ViewParentUtils;

public class ImageMagnifier extends ImageView {
	private static float ZOOMED_SCALE = 3f;

	private static float NORMAL_SCALE = 1f;

	/**
	 * One instance per state, reused on every transition; the panning and zoomed states each keep
	 * their own DragTracker.
	 */
	final TouchState idleState = new IdleState();
	final TouchState panningState = new PanningState();
	final TouchState zoomedState = new ZoomedTouchState();

	/**
	 * onDraw takes the zoomed path whenever this differs from NORMAL_SCALE, including every frame
	 * of a zoom animation.
	 */
	private float scale = NORMAL_SCALE;

	private TouchState state = idleState;
	private BitmapShader bitmapShader;
	private PointF zoomPos;
	private Handler handler = new Handler();
	private Matrix matrix;
	private Paint paint;
	/**
	 * Every touch event removes both callbacks before handling, so a long press or auto reset
	 * fires only if no touch event follows within its delay.
	 */
	private Runnable pendingPressRunnable;
	private Runnable resetRunnable;
	private long lastTapTime = 0;
	private Bitmap cachedBitmap;

	public ImageMagnifier(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Animates linearly over 350 ms from the current scale, so reversing a zoom mid-way continues
	 * from where it is.
	 */
	private void animateZoomTo(float targetScale) {
		ValueAnimator animation = ValueAnimator.ofFloat(scale, targetScale);
		animation.setDuration(350L);
		animation.setInterpolator(new LinearInterpolator());
		animation.addUpdateListener(valueAnimator -> onZoomAnimated(valueAnimator));
		animation.start();
	}

	/**
	 * Returns the blank margins, left and right or top and bottom, of the image fitted and centred
	 * in the view; zoomPos is kept out of them. A drawable must be set.
	 */
	private PointF computeImageOffset(int viewWidth, int viewHeight) {
		// True when the image is relatively wider than the view, so it fits the width and is
		// letterboxed above and below.
		boolean widthBased = ((float) getDrawable().getIntrinsicWidth() * viewHeight) > ((float) getDrawable().getIntrinsicHeight() * viewWidth);
		PointF offSet = new PointF();
		if (widthBased) {
			offSet.x = 0;
			// Half the unused space, e.g. 100x100 image in a 200x300 view gives a 50 px top
			// margin.
			offSet.y = (viewHeight - (getDrawable().getIntrinsicHeight() * ((float) viewWidth / getDrawable().getIntrinsicWidth())))/2.0f;
		} else {
			offSet.y = 0;
			// Height-fitted case: e.g. a 100x100 image in a 300x200 view leaves 50 px on each
			// side.
			offSet.x = (viewWidth - (getDrawable().getIntrinsicWidth() * ((float) viewHeight / getDrawable().getIntrinsicHeight())))/2.0f;
		}
		return offSet;
	}

	private float clamp(float n, float a, float b) {
		if (n < a) {
			return a;
		} else if (n > b) {
			return b;
		}
		return n;
	}

	private void initialize() {
		zoomPos = new PointF(0, 0);
		matrix = new Matrix();
		paint = new Paint();
	}

	private void onZoomAnimated(ValueAnimator animator) {
		scale = (Float) animator.getAnimatedValue();
		invalidate();
	}

	private void onLongPressTimeout(PointF position) {
		state.onLongPress(position);
	}

	private void onResetTimeout() {
		state.onAutoReset();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// At normal scale the standard drawing suffices; building the drawing cache here keeps a
		// snapshot of the unzoomed view for getDrawingCache in zoomed frames.
		if (scale == NORMAL_SCALE) {
			buildDrawingCache();
			return;
		}

		matrix.reset();
		// Scaling about zoomPos keeps the touched point fixed on screen while its surroundings
		// grow outward.
		matrix.postScale(scale, scale, zoomPos.x, zoomPos.y);

		cachedBitmap = getDrawingCache();

		// CLAMP repeats the edge pixels where the scaled bitmap falls short; the rectangle covers
		// what super.onDraw drew.
		bitmapShader = new BitmapShader(cachedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapShader.setLocalMatrix(matrix);
		paint.setShader(bitmapShader);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final PointF point = new PointF(event.getX(), event.getY());
		handler.removeCallbacks(pendingPressRunnable);
		handler.removeCallbacks(resetRunnable);
		switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				state.onUp();
				// After a lift, the state gets onAutoReset in 5 s unless another touch comes
				// first; only the zoomed state acts on it.
				resetRunnable = () -> onResetTimeout();
				handler.postDelayed(resetRunnable, 5000);
				return true;
			case MotionEvent.ACTION_DOWN:
				// onDown runs before the double-tap check, so the zoomed state starts a drag even
				// on the tap that ends the zoom.
				state.onDown(point);

				final long currentTime = System.currentTimeMillis();
				// Two downs less than 250 ms apart count as a double tap. lastTapTime updates on
				// every down, so a third quick tap counts again.
				if (currentTime - lastTapTime < 250) {
					state.onDoubleTap(point);
				}
				lastTapTime = currentTime;
				pendingPressRunnable = () -> onLongPressTimeout(point);
				// The point is captured from this down event. The callback fires after 100 ms only
				// if no move or other event arrives first.
				handler.postDelayed(pendingPressRunnable, 100);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Falls through to return true, so every event is consumed.
				state.onMove(point);
			case MotionEvent.ACTION_OUTSIDE:
			default:
				return true;
		}
	}

	/**
	 * Clamps the zoom centre to the image area so it never rests on the margins; this does not
	 * redraw by itself.
	 */
	public void applyZoomPosition(float touchX, float touchY) {
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		PointF imageOffset = computeImageOffset(viewWidth, viewHeight);
		this.zoomPos = new PointF(clamp(touchX, imageOffset.x, viewWidth - imageOffset.x),
			clamp(touchY, imageOffset.y, viewHeight - imageOffset.y));
	}

	public void setZoomPos(PointF position) {
		applyZoomPosition(position.x, position.y);
	}

	class DragTracker {
		private PointF originZoomPos;
		private PointF startPoint;

		/**
		 * Stops parents from intercepting the gesture and records the finger and zoom centre the
		 * drag is measured from.
		 */
		private void beginDrag(PointF startPoint) {
			ViewParentUtils.requestDisallowIntercept(getParent(), true);
			this.startPoint = startPoint;
			this.originZoomPos = new PointF(zoomPos.x, zoomPos.y);
		}

		void endDrag() {
			startPoint = null;
			ViewParentUtils.requestDisallowIntercept(getParent(), false);
		}

		/**
		 * Gives gestures back to the parent, animates back to normal scale and returns to idle;
		 * clearing startPoint makes the next drag start fresh.
		 */
		public void resetZoom() {
			ViewParentUtils.requestDisallowIntercept(getParent(), false);
			animateZoomTo(NORMAL_SCALE);
			startPoint = null;
			state = idleState;
		}

		/**
		 * The first move after a reset only records the start point, so the view does not jump.
		 */
		void onDrag(PointF currentPoint) {
			if (startPoint == null) {
				beginDrag(currentPoint);
				return;
			}

			float deltaX = currentPoint.x - startPoint.x;
			float deltaY = currentPoint.y - startPoint.y;
			// Divided by the zoomed scale - 1 so the content follows the finger, also while the zoom
			// still animates from 1; at 3x a 30 px move shifts the centre 15 px the other way.
			applyZoomPosition(originZoomPos.x - (deltaX / (ZOOMED_SCALE - 1)), originZoomPos.y - (deltaY / (ZOOMED_SCALE - 1)));
			invalidate();
		}
	}

	class IdleState extends TouchState {
		IdleState() {
		}

		@Override
		void onLongPress(PointF longPressPoint) {
			setZoomPos(longPressPoint);
			ViewParentUtils.requestDisallowIntercept(getParent(), true);
			animateZoomTo(ZOOMED_SCALE);
			state = panningState;
		}

		@Override
		public void onDoubleTap(PointF doubleTapPoint) {
			setZoomPos(doubleTapPoint);
			animateZoomTo(ZOOMED_SCALE);
			state = zoomedState;
		}
	}

	class PanningState extends TouchState {
		DragTracker dragTracker = new DragTracker();

		PanningState() {
		}

		@Override
		void onUp() {
			dragTracker.resetZoom();
		}

		@Override
		void onMove(PointF currentPoint) {
			dragTracker.onDrag(currentPoint);
		}
	}

	/**
	 * Base state: each event is ignored unless a subclass overrides it.
	 */
	class TouchState {
		TouchState() {
		}

		void onAutoReset() {
		}

		void onDoubleTap(PointF point) {
		}

		void onDown(PointF point) {
		}

		void onLongPress(PointF point) {
		}

		void onMove(PointF point) {
		}

		void onUp() {
		}
	}

	/**
	 * Each down starts a new drag from the current zoom centre. A lift only ends the drag; a
	 * double tap or the auto reset ends the zoom.
	 */
	class ZoomedTouchState extends TouchState {
		DragTracker dragTracker = new DragTracker();

		ZoomedTouchState() {
		}

		@Override
		void onDown(PointF point) {
			dragTracker.beginDrag(point);
		}

		@Override
		void onAutoReset() {
			dragTracker.resetZoom();
		}

		@Override
		void onMove(PointF currentPoint) {
			dragTracker.onDrag(currentPoint);
		}

		@Override
		public void onDoubleTap(PointF doubleTapPoint) {
			dragTracker.resetZoom();
		}

		@Override
		void onUp() {
			dragTracker.endDrag();
		}
	}
}
