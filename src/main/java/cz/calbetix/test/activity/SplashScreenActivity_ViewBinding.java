package cz.calbetix.test.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {

	public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
		// Binds the logo view to its field; the string names the field in messages from Utils.
		target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
	}

	@Override
	public void unbind() {
	}
}
