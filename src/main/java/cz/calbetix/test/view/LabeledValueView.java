/*
 * Compound view showing a label and a value, optionally with a tinted icon and a line in the same
 * colour. The constructor inflates the layout into this frame and binds the two text views through
 * ButterKnife. It then reads the XML attributes and applies them; both texts change later only
 * through setValue.
 */
package cz.calbetix.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import config.LabeledValueAttrs;

public class LabeledValueView extends FrameLayout {

	@BindView(R.id.label) TextView labelView;
	@BindView(R.id.value) TextView valueView;

	public LabeledValueView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init(attrs);
	}

	private void init(AttributeSet attrs) {
		View view = inflate(getContext(), R.layout.labeled_value, null);
        addView(view);
        
        // Binding must follow addView, or the ids would not be found in the inflated child.
        ButterKnife.bind(this);

		if (attrs != null) {
			TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
				LabeledValueAttrs.LABELED_VALUE_STYLEABLE, 0, 0);
			if (ta != null) {
				try {
					applyAttributes(ta);
				} finally {
					// The TypedArray is recycled even if applying an attribute throws.
					ta.recycle();
				}
			}
		}
    }
	
	protected void applyAttributes(TypedArray ta) {
		// Indexes follow LABELED_VALUE_STYLEABLE as used here: 0 icon, 1 tint colour, 2 label, 3
		// value. Missing texts show as bracketed placeholders.
		String label = ta.getString(2);
		String value = ta.getString(3);
		labelView.setText(label == null ? "[label]" : label);
		setValue(value == null ? "[value]" : value);
		
		Drawable d = ta.getDrawable(0);
		ImageView img = findViewById(R.id.image);
		View line = findViewById(R.id.line);		
		if (d != null) {
			img.setImageDrawable(d);
			
			int color = ta.getColor(1,
				ContextCompat.getColor(getContext(), R.color.blue_500));
			
			// MULTIPLY tints the icon's pixels with the colour, and the line takes the same
			// colour. Without an icon, the line is transparent and the image is removed from
			// layout.
			d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			
			line.setBackgroundColor(color);
		} else {
			line.setBackgroundColor(Color.TRANSPARENT);
			img.setVisibility(View.GONE);
		}
	}

	public void setValue(int value) {
		// Concatenation gives the plain decimal form, e.g. -5 becomes "-5".
		setValue("" + value);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}
}
