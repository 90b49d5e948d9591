/*
 * Stand-in for the Google Play services availability check (not the real library): always
 * reports the services as available.
 */
package services;

import android.content.Context;

public class ServiceAvailability {
    private static final ServiceAvailability instance = new ServiceAvailability();

    public static ServiceAvailability getInstance() {
        return instance;
    }

    /**
     * 0 means available.
     */
    public int checkAvailability(Context context) {
        return 0;
    }
}
