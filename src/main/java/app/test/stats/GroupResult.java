/*
 * Pairs a question group with its answer tallies, so both can be passed together through a Parcel.
 */
package app.test.stats;

import android.os.Parcel;
import android.os.Parcelable;

import cz.calbetix.test.model.Group;

public class GroupResult implements Parcelable {
    public static final Parcelable.Creator<GroupResult> CREATOR = new Parcelable.Creator<GroupResult>() {
        @Override
        public GroupResult createFromParcel(Parcel parcel) {
            return new GroupResult(parcel);
        }

        @Override
        public GroupResult[] newArray(int size) {
            return new GroupResult[size];
        }
    };
    AnswerCounts counts;
    Group group;

    /**
     * Leaves group and counts null until they are set from within the package.
     */
    public GroupResult() {
    }

    public GroupResult(Group group, AnswerCounts answerCounts) {
        this.group = group;
        this.counts = answerCounts;
    }

    private GroupResult(Parcel parcel) {
        // Reads in the order writeToParcel writes, group first, each with its own class's loader.
        this.group = parcel.readParcelable(Group.class.getClassLoader());
        this.counts = parcel.readParcelable(AnswerCounts.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AnswerCounts getCounts() {
        return this.counts;
    }

    public Group getGroup() {
        return this.group;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.group, flags);
        parcel.writeParcelable(this.counts, flags);
    }
}
