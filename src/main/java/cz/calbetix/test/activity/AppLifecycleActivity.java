/*
 * Saves the app's current test through App when any subclass pauses and reloads it on resume, each
 * before the framework callback runs.
 */
package cz.calbetix.test.activity;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbetix.test.app.App;

public abstract class AppLifecycleActivity extends AppCompatActivity {

    @Override
    protected void onPause() {
        App.getInstance().saveCurrentTest();
        super.onPause();
    }

    @Override
    protected void onResume() {
        App.getInstance().loadCurrentTest();
        super.onResume();
    }

}
