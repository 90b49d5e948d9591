package ca.calbetix.free.drivinglicence;

/**
 * Build settings of this build: the free version for the Google Play store.
 */
public final class BuildConfig {
    public static final String FLAVOR_store = "google";
}
