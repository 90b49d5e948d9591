/*
 * Shows the user's coin count as a number and as a donut chart scaled to
 * SessionLimits.getMaxCoins. Each refresh reads the current count and shows it directly if
 * unchanged or animates from the last shown value if it changed. It then picks the title, text and
 * card color: red with a no-coins message at zero, a premium prompt otherwise. previousCount
 * carries the last value between refresh calls.
 */
package cz.calbetix.test.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.view.DounatChartView;

import session.SessionLimits;

import app.ui.ThemeHelper;

public class CoinsCard extends FrameLayout {

    @BindView(R.id.coinsCount)
    TextView coinsCount;
    @BindView(R.id.coinsChart)
    DounatChartView coinsChart;
    @BindView(R.id.coinsTitle)
    TextView coinsTitle;
    @BindView(R.id.coinsText)
    TextView coinsText;
    @BindView(R.id.coinsCardView)
    CardView cardView;

    /**
     * Starts at 0, so a first refresh with, say, 5 coins animates from 0 up to 5, while a first
     * refresh with 0 coins sets the views directly.
     */
    private int previousCount = 0;

    public CoinsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    /**
     * Waits 300 ms, then counts over 1000 ms with deceleration; each frame updates the text and
     * the chart through onAnimationUpdate.
     */
    private void animateCount(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setStartDelay(300);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(x -> onAnimationUpdate(x));
        animator.start();
    }

    private void setupViews(AttributeSet attrs) {
        addView(inflate(getContext(), R.layout.coins_card, null));
        ButterKnife.bind(this);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        coinsCount.setText(Integer.toString(value));
        setChartValue(value);
    }

    /**
     * Show the coin count in the chart
     */
    private void setChartValue(int count) {
        // Passes the maximum coin count and the current count, with both float arguments set to
        // 0F.
        coinsChart.setData(new DounatChartView.DonutData(SessionLimits.getMaxCoins(), count, 0F, 0F));
    }

    public void refresh() {
        int count = SessionLimits.getCoinCount();
        // For example, previous 3 and current 3 sets "3" at once; previous 3 and current 2
        // animates from 3 down to 2.
        if (previousCount == count) {
            coinsCount.setText(Integer.toString(count));
            setChartValue(count);
        } else {
            animateCount(previousCount, count);
        }

        // Updated right away, before any animation ends, so the next refresh starts from the
        // target value.
        previousCount = count;

        if (count == 0) {
            coinsTitle.setText(R.string.you_have_no_more_coins);
            coinsText.setText(R.string.new_coin_every_hour_try_mock_test_meanwhile);
            cardView.setCardBackgroundColor(ThemeHelper.INSTANCE.resolveColor(getContext(), R.attr.colorBackgroundCoinsCardRed));
        } else {
            coinsTitle.setText(R.string.try_out_premium);
            coinsText.setText(R.string.for_each_coin_you_can_chalenge_one_question_in_practice_mode);
            cardView.setCardBackgroundColor(ThemeHelper.INSTANCE.resolveColor(getContext(), R.attr.colorBackgroundCoinsCard));
        }
    }
}
