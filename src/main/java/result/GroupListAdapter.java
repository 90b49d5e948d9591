/*
 * Adapts a list of GroupResult values to list rows. Each row is inflated once from
 * group_result_row, reused when Android passes it back, and filled with the group's name, its
 * correct-of-total count and the rounded correct percentage from AnswerCounts.
 */
package result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.test.stats.AnswerCounts;
import app.test.stats.GroupResult;

import ca.calbetix.free.drivinglicence.R;

import java.util.List;

/**
 * One row per group of a test result: its name, correct of total and per cent correct.
 */
public class GroupListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GroupResult> groups;

    public GroupListAdapter(Context context, List<GroupResult> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a row only while the list is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is refilled rather than inflated again. Inflating with the parent but
        // without attaching gives the row the parent's layout parameters.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.group_result_row, viewGroup, false);

        GroupResult result = groups.get(i);
        AnswerCounts counts = result.getCounts();
        ((TextView) view.findViewById(R.id.groupName)).setText(result.getGroup().getName());
        ((TextView) view.findViewById(R.id.groupCount)).setText(counts.correct + " / " + counts.total);
        ((TextView) view.findViewById(R.id.groupPercent)).setText(counts.getCorrectPercent() + "%");
        return view;
    }
}
