package session;

import android.content.Context;
import android.content.SharedPreferences;

import cz.calbetix.test.app.App;

/**
 * Coins of the free version: each question answered in a coin-consuming test spends one, and one
 * new coin comes every full hour up to the maximum. A fresh install starts full.
 */
public class SessionLimits {

    private static final int MAX_COINS = 50;
    private static final long HOUR_MS = 60 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("coins", Context.MODE_PRIVATE);
    }

    public static int getMaxCoins() {
        return MAX_COINS;
    }

    /**
     * Adds the coins earned since the last refill and stores the result. The refill time moves by
     * whole hours only, so a part hour keeps counting; with full coins it restarts from now.
     */
    public static int getCoinCount() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        // With no stored time the refill starts now, so a fresh install earns nothing extra.
        long lastRefill = prefs.getLong("LAST_REFILL", now);
        // Whole hours only: 2.5 hours give 2 coins, and the refill time moves 2 hours, keeping the
        // half hour.
        long hours = (now - lastRefill) / HOUR_MS;
        // The sum is capped at 50 before the cast, so it fits an int.
        int coins = (int) Math.min(MAX_COINS, prefs.getInt("COINS", MAX_COINS) + hours);
        // At the maximum the clock restarts, so time spent full earns nothing later.
        lastRefill = coins == MAX_COINS ? now : lastRefill + hours * HOUR_MS;
        prefs.edit().putInt("COINS", coins).putLong("LAST_REFILL", lastRefill).apply();
        return coins;
    }

    /**
     * Takes one coin; with none left nothing changes.
     */
    public static void spendCoin() {
        // Refills first, so coins earned since the last call can be spent.
        int coins = getCoinCount();
        if (coins > 0) {
            prefs().edit().putInt("COINS", coins - 1).apply();
        }
    }
}
