package resource;

import android.content.Context;

/**
 * A resource card that opens itself when tapped.
 */
public interface ResourceItem extends ResourceCard {
    /**
     * The item holds no Context, so the caller supplies one to open from.
     */
    void open(Context context);
}
