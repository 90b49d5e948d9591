/*
 * Describes a named, typed set of question numbers, together with a subset size, a shuffle flag
 * and a per-group pass minimum. AbstractTest.createInstance calls getQuestionSubset to decide
 * which questions a run contains. Groups are usually made through GroupBuilder, which fills in
 * defaults (shuffle on, no minimum) for anything not set explicitly. A group can be passed between
 * Android components as a Parcel or be Java-serialized.
 */
package cz.calbetix.test.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Group implements Serializable, Parcelable {

    /**
     * Pass minimum given to a group when none is set, by both the no-argument constructor and the
     * builder.
     */
    public static final int NO_MINIMUM = 0;

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * Package-private, so other model classes such as AdHocTest can read the type directly.
     */
    GroupType type;

    String name;

    /**
     * Public and shared by reference: the constructors and builder store the caller's array,
     * getQuestionNumbers returns it, and getQuestionSubset may reorder it in place.
     */
    public String[] questionNumbers;

    boolean shuffle;

    /**
     * Number of question numbers that getQuestionSubset returns. It must be between 0 and the
     * array length.
     */
    int subsetSize;

    int minimumForSuccess;

    /**
     * Leaves name, type, question numbers and subset size at null or 0. Only shuffle and the
     * minimum get their defaults.
     */
    public Group() {
        this.shuffle = defaultShuffle();
        this.minimumForSuccess = defaultMinimumForSuccess();
    }

    public Group(String name, GroupType type, boolean shuffle, int subsetSize,
                 String[] questionNumbers, int minimumForSuccess) {
        this.name = name;
        this.type = type;
        this.shuffle = shuffle;
        this.subsetSize = subsetSize;
        this.questionNumbers = questionNumbers;
        this.minimumForSuccess = minimumForSuccess;
    }

    private static int defaultMinimumForSuccess() {
        return NO_MINIMUM;
    }

    private static boolean defaultShuffle() {
        return true;
    }

    public static Group.GroupBuilder builder() {
        return new GroupBuilder();
    }

    public GroupType getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Arrays.asList is a view over questionNumbers, so shuffling reorders the group's own array.
     * Example: numbers [12, 7, 30] with subsetSize 2 and shuffle off give [12, 7]; with shuffle on
     * they give the first two after a random permutation. A subsetSize above the array length
     * makes subList throw IndexOutOfBoundsException.
     */
    public List<String> getQuestionSubset() {
        List<String> questionSubset = Arrays.asList(this.questionNumbers);
        if (this.shuffle) {
            Collections.shuffle(questionSubset);
        }
        return questionSubset.subList(0, this.subsetSize);
    }

    /**
     * Joins the type's constant name, a slash and the name, for example THEME/Signs. A null name
     * prints as null.
     */
    public final String getFullName() {
        return this.type + "/" + this.name;
    }

    public String getName() {
        return this.name;
    }

    public String[] getQuestionNumbers() {
        return this.questionNumbers;
    }

    public int getMinimumForSuccess() {
        return this.minimumForSuccess;
    }

    public String toString() {
        return getName();
    }

    public int getSubsetSize() {
        return this.subsetSize;
    }

    /**
     * The field order here must match the Parcel constructor exactly. The type is written by its
     * constant name, so it must be non-null when parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type.toString());
        dest.writeInt(this.subsetSize);
        dest.writeInt(this.shuffle ? 1 : 0);
        dest.writeStringArray(this.questionNumbers);
        dest.writeInt(this.minimumForSuccess);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. GroupType.valueOf throws
     * IllegalArgumentException for a name that matches no constant.
     */
    protected Group(Parcel in) {
        this.name = in.readString();
        this.type = GroupType.valueOf(in.readString());
        this.subsetSize = in.readInt();
        this.shuffle = in.readInt() != 0;
        this.questionNumbers = in.createStringArray();
        this.minimumForSuccess = in.readInt();
    }

    /**
     * Counts every question number, not the subset size.
     */
    public int getQuestionCount() {
        return getQuestionNumbers().length;
    }

    /**
     * Collects values through chained setters and creates a new Group on each call to build.
     */
    public static class GroupBuilder {

        private String name;

        private GroupType type;

        private boolean shuffleValue;

        private int subsetSize;

        private String[] questionNumbers;

        private int minimumForSuccessValue;

        /**
         * Record whether shuffle and minimum were set explicitly, so an explicit false or 0 is
         * kept rather than replaced by a default.
         */
        private boolean shuffleSet;

        private boolean minimumForSuccessSet;

        GroupBuilder() {
        }

        /**
         * Example: after setShuffle(false), shuffle stays off; with no setShuffle call, it becomes
         * true. Name, type, subset size and numbers pass through as set, or as null or 0 if never
         * set.
         */
        public Group build() {
            boolean shuffle = this.shuffleValue;
            if (!this.shuffleSet)
                shuffle = Group.defaultShuffle();
            int minimumForSuccess = this.minimumForSuccessValue;
            if (!this.minimumForSuccessSet) {
                minimumForSuccess = Group.defaultMinimumForSuccess();
            }

            return new Group(this.name, this.type, shuffle, this.subsetSize, this.questionNumbers, minimumForSuccess);
        }

        public Group.GroupBuilder setMinimumForSuccess(int minimumForSuccess) {
            this.minimumForSuccessValue = minimumForSuccess;
            this.minimumForSuccessSet = true;
            return this;
        }

        public Group.GroupBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public Group.GroupBuilder setQuestionNumbers(String[] questionNumbers) {
            this.questionNumbers = questionNumbers;
            return this;
        }

        public Group.GroupBuilder setShuffle(boolean shuffle) {
            this.shuffleValue = shuffle;
            this.shuffleSet = true;
            return this;
        }

        public Group.GroupBuilder setSubsetSize(int subsetSize) {
            this.subsetSize = subsetSize;
            return this;
        }

        public Group.GroupBuilder setType(GroupType type) {
            this.type = type;
            return this;
        }

        public String toString() {
            return "Group.GroupBuilder(name=" + this.name + ", type=" + this.type + ", shuffle$value=" + this.shuffleValue + ", subsetSize=" + this.subsetSize + ", questionNumbers=" + Arrays.deepToString(this.questionNumbers) + ", minimumForSuccess$value=" + this.minimumForSuccessValue + ")";
        }
    }
}
