package law;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AnalyticsLogger;
import cz.calbetix.test.activity.LawActivity;
import resource.ResourceItem;

/**
 * A law whose text is an asset in the format LawLoader reads, shown in LawActivity.
 */
public class LawDefinition implements ResourceItem, Parcelable {

    public static final Parcelable.Creator<LawDefinition> CREATOR = new Parcelable.Creator<LawDefinition>() {
        @Override
        public LawDefinition createFromParcel(Parcel in) {
            return new LawDefinition(in);
        }

        @Override
        public LawDefinition[] newArray(int size) {
            return new LawDefinition[size];
        }
    };

    private final String id;

    private final String title;

    private final String subtitle;

    private final String assetPath;

    public LawDefinition(String id, String title, String subtitle, String assetPath) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.assetPath = assetPath;
    }

    protected LawDefinition(Parcel in) {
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
        return this.subtitle;
    }

    @Override
    public int getImageRes() {
        return 0;
    }

    @Override
    public void open(Context context) {
        AnalyticsLogger.logLawResource(this);
        Intent intent = new Intent(context, LawActivity.class);
        intent.putExtra("LAW_DEFINITION", this);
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
    }
}
