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
public class HtmlResource extends AssetResource {

    /**
     * Lets the intent extra be rebuilt as an HtmlResource with its html field.
     */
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

    private final String html;

    /**
     * Either assetPath or html is null; the asset path takes precedence when both are given.
     */
    public HtmlResource(String id, String title, String subtitle, String assetPath, String html) {
        super(id, title, subtitle, assetPath);
        this.html = html;
    }

    protected HtmlResource(Parcel in) {
        super(in);
        // Read after the superclass fields, matching writeToParcel.
        this.html = in.readString();
    }

    public String getHtml() {
        return this.html;
    }

    @Override
    public void open(Context context) {
        AnalyticsLogger.logHtmlResource(this);
        // The context should be an activity, because no new-task flag is set on the intent.
        Intent intent = new Intent(context, HtmlResourceActivity.class);
        // The receiving activity must read the extra under this same key.
        intent.putExtra("RESOURCE_KEY", this);
        context.startActivity(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields. The Parcel constructor reads it in the same place.
        dest.writeString(this.html);
    }
}
