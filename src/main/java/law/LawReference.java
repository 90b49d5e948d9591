/*
 * Parcelable place in a law, made by LawLoader for each non-heading line and compared field by
 * field in LawLoader.indexOfReference. Any of the three strings can be null; a null part or
 * subpart stands for the paragraph or part itself.
 */
package law;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place in a law: a paragraph number, then optionally a part of it and a subpart of that part.
 */
public class LawReference implements Parcelable {

    public static final Parcelable.Creator<LawReference> CREATOR = new Parcelable.Creator<LawReference>() {
        @Override
        public LawReference createFromParcel(Parcel in) {
            // Parcel's readString and writeString carry null values, so missing parts survive the
            // trip.
            return new LawReference(in);
        }

        @Override
        public LawReference[] newArray(int size) {
            return new LawReference[size];
        }
    };

    private final String paragraph;

    private final String part;

    private final String subpart;

    /**
     * For example, a line "a) ..." under "§ 12" and "(1)" gives paragraph "12", part "1", subpart
     * "a".
     */
    public LawReference(String paragraph, String part, String subpart) {
        this.paragraph = paragraph;
        this.part = part;
        this.subpart = subpart;
    }

    /**
     * Must read in the same order writeToParcel writes.
     */
    protected LawReference(Parcel in) {
        this.paragraph = in.readString();
        this.part = in.readString();
        this.subpart = in.readString();
    }

    public String getParagraph() {
        return this.paragraph;
    }

    public String getPart() {
        return this.part;
    }

    public String getSubpart() {
        return this.subpart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paragraph);
        dest.writeString(this.part);
        dest.writeString(this.subpart);
    }
}
