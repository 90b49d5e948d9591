/*
 * Shows the logo as a full-screen splash that fades in, stays, then fades out. When the whole
 * animation ends, onAnimationEnd hides the logo, finishes the splash and opens WelcomeActivity if
 * no test type is chosen yet, or TestMenuActivity otherwise.
 */
package cz.calbetix.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import app.ui.ThemeHelper;

import cz.calbetix.test.app.App;

/**
 * Simply displays splash logo, before continuing to activities flow.
 */
public class SplashScreenActivity extends Activity implements Animation.AnimationListener {

	@BindView(R.id.logo)
	ImageView logo;

	private AlphaAnimation createFade(float fromAlpha, float toAlpha, int startOffsetMs) {
		AlphaAnimation fade = new AlphaAnimation(fromAlpha, toAlpha);
		fade.setDuration(500);
		// Every fade starts 250 ms after its given offset and lasts 500 ms. The fade-in runs from
		// 250 to 750 ms and the fade-out from 2250 to 2750 ms.
		fade.setStartOffset(startOffsetMs + 250);
		return fade;
	}

	private void goToNextScreen() {
		// Finishing the splash takes it off the back stack, so Back from the next screen does not
		// return here.
		this.finish();
		Intent intent = new Intent(this, getNextActivity());
		startActivity(intent);
	}

	protected final Class<? extends Activity> getNextActivity() {
		if (App.getInstance().consumeTestType() == null) {
			return WelcomeActivity.class;
		}
		return TestMenuActivity.class;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// trigger nothing
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// trigger nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// fade-in and fade-out are done, hide the logo and continue
		logo.setVisibility(View.GONE);
		goToNextScreen();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.INSTANCE.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_james_deer_logo);
		ButterKnife.bind(this);

		// The listener's onAnimationEnd fires once for the whole set, after the later fade-out
		// ends at about 2750 ms.
		AnimationSet fadeInAndOut = new AnimationSet(false);
		fadeInAndOut.addAnimation(createFade(0, 1, 0)); // 0 -> 1 alpha
		fadeInAndOut.addAnimation(createFade(1, 0, 2000)); // and after 2 sec. -> 0 alpha
		fadeInAndOut.setAnimationListener(this);
		logo.startAnimation(fadeInAndOut);
	}
}
