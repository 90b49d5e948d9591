/*
 * Base class for tab fragments that must redraw when the test type changes. A receiver for the
 * test-type-changed broadcast is registered on each resume and unregistered on pause, so
 * subclasses only implement onTestTypeChanged and get it called while resumed.
 */
package cz.calbetix.test.fragment.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.BroadcastHelper;

public abstract class BaseTabFragment extends Fragment {

    private BroadcastReceiver testTypeReceiver;

    @Override
    public void onPause() {
        super.onPause();
        BroadcastHelper.unregister(getActivity(), testTypeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is built on every resume, and the next onPause unregisters that same
        // instance.
        testTypeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTestTypeChanged();

            }
        };
        BroadcastHelper.register(getActivity(), testTypeReceiver, "cz.calbetix.test.TEST_TYPE_CHANGED");
    }

    protected abstract void onTestTypeChanged();
}
