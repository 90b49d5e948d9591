/*
 * Renders a 600x400 share card with the mock-test history chart, the app icon and name, and a text
 * summary. It saves the card as a JPEG in the cache directory and offers it through the system
 * share chooser. buildShareCard draws the card and loads the history stats and pass chance for the
 * current test type, then calls shareImage. shareImage writes the file through saveJpeg and
 * exposes it through a FileProvider URI with read permission. A save failure shows a toast instead
 * of throwing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.test.stats.MockHistory;
import app.test.stats.TestScoring;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.view.MyChartView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {
    /**
     * The bitmap takes the drawable's intrinsic size; a drawable without one reports -1, and
     * createBitmap throws for that size.
     */
    private static Bitmap toBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    private static boolean saveJpeg(File shareFile, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 gives the least-compressed JPEG, and the whole encoded image is buffered in
        // memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // try-with-resources closes the stream on both paths, and a write error returns false
        // instead of propagating.
        try (FileOutputStream fo = new FileOutputStream(shareFile)) {
            fo.write(bytes.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void shareImage(Context ctx, Bitmap card, String summary) {
        final File shareCardDir = new File(ctx.getCacheDir(), "share_images");

        // If the directory cannot be created, a toast is shown and execution continues. The file
        // write then fails, and a second toast follows.
        if (!shareCardDir.exists() && !shareCardDir.mkdir()) {
            // 这不应该发生，但是让我们注意这个错误，并且不要崩溃。
            Toast.makeText(ctx, R.string.ups_something_went_wrong, Toast.LENGTH_LONG).show();
        }

        // The file name comes from a string resource, so each share overwrites the previous card
        // with the same name.
        final File shareFile = new File(shareCardDir, ctx.getString(R.string.history) + ".jpg");
        if (!saveJpeg(shareFile, card)) {
            Toast.makeText(ctx, R.string.ups_something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }

        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        // The authority must match a provider declared in the manifest whose paths cover the
        // share_images cache folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(ctx, "com.example.free.drivinglicence.fileprovider", shareFile);
        String appName = ctx.getString(R.string.app_name);
        String subject = appName + ": " + ctx.getString(R.string.my_mock_tests_history);
        // The summary, a sentence naming the store, and the free app's store link are joined and
        // passed through Html.fromHtml, so the text extra is a styled CharSequence.
        String text = summary + "" +
                ctx.getString(R.string.i_use_application_from_store, appName, AppStore.INSTANCE.storeName()) + "" +
                AppStore.INSTANCE.freeStoreUri();

        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        // GRANT_READ_URI_PERMISSION lets the receiving app open the content URI without storage
        // permission.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 让用户选择他想发送到哪
        ctx.startActivity(Intent.createChooser(share, ctx.getString(R.string.share_via)));
    }

    public static void buildShareCard(Context parent, MyChartView chartView) {
        // The card is split at three quarters of its height (400/4*3 = 300). The top 300 px holds
        // the chart on the background color. The bottom 100 px strip holds the icon, name and
        // summary on the card color.
        final int height = 400;
        final int width = 600;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint bgPaint = new Paint();
        bgPaint.setColor(ThemeHelper.INSTANCE.resolveColor(parent, R.attr.colorBackgroundWhite));
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height / 4*3, bgPaint);

        Paint cardPaint = new Paint();
        cardPaint.setColor(ThemeHelper.INSTANCE.resolveColor(parent, R.attr.colorBackgroundCard));
        cardPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, height / 4*3, width, height, cardPaint);

        Bitmap iconBitmap = toBitmap(parent.getResources().getDrawable(R.mipmap.ic_launcher));
        // The icon rectangle runs from 600/30=20 to 20*4=80 across and from 400/5*4=320 to
        // 400/20*19=380 down. That is a 60x60 square inside the bottom strip.
        Rect iconRect = new Rect(width / 30, height / 5 * 4, width / 30 * 4, height / 20 * 19);
        canvas.drawBitmap(iconBitmap, null, iconRect, null);

        Paint textPaint = new Paint();
        textPaint.setColor(ThemeHelper.INSTANCE.resolveColor(parent, android.R.attr.textColorPrimary));
        textPaint.setTextSize(16);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        // The name baseline is at x=600/6=100 and y=380-35=345, to the right of the icon.
        canvas.drawText(parent.getString(R.string.app_name), width / 6, height / 20 * 19 - 35, textPaint);

        // Stats and pass chance both come from the test type returned by App.
        final MockHistory.HistoryStats stats = MockHistory.loadStats(App.getInstance().consumeTestType());
        final String efficiency = TestScoring.buildReport(App.getInstance().createTestFactory()
                .createTest(App.getInstance().consumeTestType())).getPassChance();
        final String summary = parent.getString(R.string.exam_history_summary, stats.getSize(),
                stats.getPassCount(), stats.getFailCount(), efficiency);

        textPaint.setColor(ThemeHelper.INSTANCE.resolveColor(parent, android.R.attr.textColorSecondary));
        textPaint.setFakeBoldText(false);
        // The summary baseline is at y=300+65=365, below the name in the same column.
        canvas.drawText(summary, width / 6, height / 4*3 + 65, textPaint);

        // The chart is drawn off-screen at 540x240, then placed into the rectangle from 30,30 to
        // 570,270. That rectangle is also 540x240, so the chart is not rescaled.
        Bitmap chartBitmap = Bitmap.createBitmap(540, 240, Bitmap.Config.ARGB_8888);
        chartView.drawChart(new Canvas(chartBitmap), MyChartView.DisplayMode.BITMAP);

        canvas.drawBitmap(chartBitmap, null, new Rect(width / 20, height / 40 * 3,
                width / 20 * 19, height / 40 * 27), null);

        shareImage(parent, bitmap, summary);

        // This logging also runs when shareImage returned early after a save failure.
        AnalyticsLogger.logShare(stats);
    }
}
