package views;

import android.view.ViewParent;

/**
 * Helpers for a view's parent, which may be missing while the view is detached.
 */
public final class ViewParentUtils {
    /**
     * Passes the request on to the parent; without a parent nothing happens.
     */
    public static void requestDisallowIntercept(ViewParent parent, boolean disallow) {
        // getParent() returns null for a detached view, so callers may pass it on as it is.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
