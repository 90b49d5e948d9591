/*
 * Adds only opening to AssetResource: fields and parcel format are inherited, so the law is passed
 * to LawActivity as a Parcelable extra and rebuilt through CREATOR.
 */
package law;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AnalyticsLogger;
import cz.calbetix.test.activity.LawActivity;
import resource.AssetResource;

/**
 * A law whose text is an asset in the format LawLoader reads, shown in LawActivity.
 */
public class LawDefinition extends AssetResource {

    public static final Parcelable.Creator<LawDefinition> CREATOR = new Parcelable.Creator<LawDefinition>() {
        @Override
        public LawDefinition createFromParcel(Parcel in) {
            // Reads the fields in the order AssetResource writes them.
            return new LawDefinition(in);
        }

        @Override
        public LawDefinition[] newArray(int size) {
            return new LawDefinition[size];
        }
    };

    public LawDefinition(String id, String title, String subtitle, String assetPath) {
        super(id, title, subtitle, assetPath);
    }

    protected LawDefinition(Parcel in) {
        super(in);
    }

    @Override
    public void open(Context context) {
        // Logged on every open, before the activity is started.
        AnalyticsLogger.logLawResource(this);
        Intent intent = new Intent(context, LawActivity.class);
        // The receiving side must read the law back under this same key.
        intent.putExtra("LAW_DEFINITION", this);
        context.startActivity(intent);
    }
}
