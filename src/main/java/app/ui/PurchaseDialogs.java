/*
 * Shows a dialog when the user runs short of coins, offering to buy the full version or to carry
 * on. Buying opens the pro app's store page and logs a checkout with the coin count. The other
 * button runs an optional callback. isFullVersion returns false unconditionally, and AdBanner uses
 * it to decide whether to load ads.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import ca.calbetix.free.drivinglicence.R;

import dialog.ConfirmDialog;

public class PurchaseDialogs {
    public static boolean isFullVersion() {
        // Free version
        return false;
    }

    private static void openStore(Activity parent, int coins) {
        Intent purchaseFullIntent = new Intent(android.content.Intent.ACTION_VIEW, AppStore.INSTANCE.proStoreUri());
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        purchaseFullIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        parent.startActivity(purchaseFullIntent);
        AnalyticsLogger.logCheckout(coins);
    }

    private static void runIfNotNull(Runnable then) {
        if(then != null) {
            then.run();
        }
    }

    /**
     * 硬币不足时显示对话框，可购买完整版或继续。
     */
    public static void showNoCoinsDialog(final Activity parent, final int coins,
                                         final Runnable wait) {
        String titleParts;
        String messageParts;
        String btnLeft;
        // With zero coins no practice is possible, so the left button offers to wait. With some
        // coins left, the message states how many questions remain and the button offers to
        // continue. For example, coins=3 picks the plural form for 3 and inserts 3 into it.
        if(coins == 0) {
            titleParts = parent.getString(R.string.you_have_no_more_coins);
            messageParts = parent.getString(R.string.unlimited_practice_is_available_in_full_version_only) + "" +
                    parent.getString(R.string.wait_for_new_coins_or_buy_full_version) + "" +
                    parent.getString(R.string.statistics_will_be_imported_in_full_version);
            btnLeft = parent.getString(R.string.coins_wait);
        } else {
            titleParts = parent.getString(R.string.lack_of_coins);
            messageParts = parent.getResources().getQuantityString(R.plurals.you_only_can_practice_xxx_questions, coins, coins) + "" +
                    parent.getString(R.string.or_buy_full_version_and_practice_unlimited) + "" +
                    parent.getString(R.string.statistics_will_be_imported_in_full_version);
            btnLeft = parent.getString(R.string.coins_continue);
        }

        String btnRight = parent.getString(R.string.demo_buy_now);

        // A null wait callback is allowed; runIfNotNull turns it into a no-op.
        final ConfirmDialog dialog = new ConfirmDialog(parent, titleParts,
                messageParts, btnRight, btnLeft, () -> openStore(parent, coins), () -> runIfNotNull(wait));
        dialog.show();
    }
}
