/*
 * Stand-in for Google Mobile Ads (not the real library): a banner view that draws a plain
 * placeholder strip and reports every load as loaded, without any network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private static final int BANNER_HEIGHT_DP = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The load is reported later on the main looper, to the listener set by then.
     */
    public void loadAd(AdRequest request) {
        // Always reports a successful load and never calls onAdFailedToLoad, unlike Google Mobile
        // Ads, which fetches over the network and can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.DKGRAY);
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, y, paint);
    }
}
