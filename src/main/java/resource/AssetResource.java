/*
 * Keeps four strings the resources share and writes them to a Parcel in a fixed order: id, title,
 * subtitle, asset path. Subclasses call super on both sides and put their own fields after these,
 * as HtmlResource does with its html.
 */
package resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the resources tab's items share: an id for analytics, a title, a subtitle shown as the
 * card's source, and the asset that holds the text (if any).
 */
public abstract class AssetResource implements ResourceItem, Parcelable {

    private final String id;

    private final String title;

    private final String subtitle;

    private final String assetPath;

    protected AssetResource(String id, String title, String subtitle, String assetPath) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.assetPath = assetPath;
    }

    /**
     * Must read in writeToParcel's order, or values land in the wrong fields.
     */
    protected AssetResource(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.assetPath = in.readString();
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getAssetPath() {
        return this.assetPath;
    }

    @Override
    public String getSource() {
        // The subtitle doubles as the source, so getSubtitle and getSource return the same value.
        return this.subtitle;
    }

    @Override
    public int getImageRes() {
        // 0 is not a valid resource id, so it stands for no image.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.assetPath);
    }
}
