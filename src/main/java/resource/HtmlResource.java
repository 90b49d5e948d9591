package resource;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AnalyticsLogger;
import cz.calbetix.test.activity.HtmlResourceActivity;

/**
 * An HTML page shown in HtmlResourceActivity, read from an asset file or, without one, given
 * inline.
 */
public class HtmlResource implements ResourceItem, Parcelable {

    public static final Parcelable.Creator<HtmlResource> CREATOR = new Parcelable.Creator<HtmlResource>() {
        @Override
        public HtmlResource createFromParcel(Parcel in) {
            return new HtmlResource(in);
        }

        @Override
        public HtmlResource[] newArray(int size) {
            return new HtmlResource[size];
        }
    };

    private final String id;

    private final String title;

    private final String subtitle;

    private final String assetPath;

    private final String html;

    /**
     * Either assetPath or html is null; the asset path takes precedence when both are given.
     */
    public HtmlResource(String id, String title, String subtitle, String assetPath, String html) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.assetPath = assetPath;
        this.html = html;
    }

    protected HtmlResource(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.assetPath = in.readString();
        this.html = in.readString();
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

    public String getHtml() {
        return this.html;
    }

    @Override
    public String getSource() {
        return this.subtitle;
    }

    @Override
    public int getImageRes() {
        return 0;
    }

    @Override
    public void open(Context context) {
        AnalyticsLogger.logHtmlResource(this);
        Intent intent = new Intent(context, HtmlResourceActivity.class);
        intent.putExtra("RESOURCE_KEY", this);
        context.startActivity(intent);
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
        dest.writeString(this.html);
    }
}
