/*
 * Remembers a ListView's scroll position as the first visible index plus that row's pixel offset
 * from the top padding, and carries it through a Bundle. The usual order is savePosition then
 * saveState when leaving, and restoreState then restoreLater when returning.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class ListScrollState {
    private int firstVisible = 0;
    private int topOffset = 0;

    private void restorePosition(ListView listView) {
        listView.setSelectionFromTop(firstVisible, topOffset);
    }

    public void savePosition(ListView view) {
        firstVisible = view.getFirstVisiblePosition();
        View firstItem = view.getChildAt(0);
        // The offset is measured from the padding, which matches what setSelectionFromTop expects;
        // for example, a row top of 40 with padding 16 stores 24. A list with no children stores
        // 0.
        topOffset = (firstItem == null) ? 0 : (firstItem.getTop() - view.getPaddingTop());
    }

    public void restoreState(Bundle savedInstanceState) {
        // Missing keys fall back to 0, which means the top of the list.
        firstVisible = savedInstanceState.getInt("lastIndex", 0);
        topOffset = savedInstanceState.getInt("lastTop", 0);
    }

    public void restoreLater(final ListView listView) {
        // 在列表处理完当前消息后恢复位置
        listView.post(() -> ListScrollState.this.restorePosition(listView));
    }

    public void saveState(Bundle bundle) {
        bundle.putInt("lastIndex", firstVisible);
        bundle.putInt("lastTop", topOffset);
    }
}
