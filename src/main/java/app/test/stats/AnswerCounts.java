/*
 * Holds one group's answer tallies and turns them into rounded percentages and donut-chart data.
 * It travels through a Parcel that is written and read in the order total, correct, incorrect,
 * unsure.
 */
package app.test.stats;

import android.os.Parcel;
import android.os.Parcelable;

import cz.calbetix.test.view.DounatChartView;

public class AnswerCounts implements Parcelable {
    public static final Parcelable.Creator<AnswerCounts> CREATOR = new Parcelable.Creator<AnswerCounts>() {
        @Override
        public AnswerCounts createFromParcel(Parcel parcel) {
            return new AnswerCounts(parcel);
        }

        @Override
        public AnswerCounts[] newArray(int size) {
            return new AnswerCounts[size];
        }
    };
    public int correct;
    public int incorrect;
    public int total;
    public int unsure;

    public AnswerCounts(int total, int correct, int incorrect, int unsure) {
        this.total = total;
        this.correct = correct;
        this.incorrect = incorrect;
        this.unsure = unsure;
    }

    AnswerCounts(Parcel parcel) {
        this.total = parcel.readInt();
        this.correct = parcel.readInt();
        this.incorrect = parcel.readInt();
        this.unsure = parcel.readInt();
    }

    /**
     * Rounds to the nearest whole percent: 1 of 3 gives 33.33, returned as 33.
     */
    private static int percent(float value, float total) {
        return (int) Math.round(value * 100.0d / total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSuccessPercent() {
        int correct = this.correct;
        // The early return also avoids dividing 0 by 0 when nothing has been answered.
        if (correct == 0) {
            return 0;
        }
        // The base is answered questions only, not total: 3 correct, 1 incorrect and 0 unsure give
        // 75.
        return percent(correct, this.incorrect + correct + this.unsure);
    }

    public int getCorrectPercent() {
        // Unlike getSuccessPercent, this counts unanswered questions against the result: 3 of 10
        // gives 30.
        return percent(this.correct, this.total);
    }

    public int getTotal() {
        return this.total;
    }

    public DounatChartView.DonutData toChartData() {
        return new DounatChartView.DonutData(this.total, this.correct, this.incorrect, this.unsure);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.correct);
        parcel.writeInt(this.incorrect);
        parcel.writeInt(this.unsure);
    }
}
