/*
 * Stand-in for the Stepstone stepper library (not the real one): a bottom navigation bar with
 * Back, the position such as "3 / 20", and Next, which becomes Complete on the last step.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import step.StepAdapterBase;
import step.StepError;

public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onError(StepError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();

        void onCompleted(View completeButton);
    }

    private final Button backButton;
    private final TextView positionText;
    private final Button nextButton;

    private StepAdapterBase adapter;
    private StepperListener listener;
    private int currentStepPosition;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        backButton = new Button(context);
        backButton.setText("Back");
        // Back always moves one position back; this stub hides it on the first step and never
        // calls onReturn, unlike the Stepstone library, which calls onReturn when Back is pressed
        // on the first step.
        backButton.setOnClickListener(v -> selectStep(currentStepPosition - 1));
        addView(backButton);

        positionText = new TextView(context);
        positionText.setGravity(Gravity.CENTER);
        addView(positionText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        nextButton = new Button(context);
        // Next and Complete act without verifying the step, so onError is never called, unlike the
        // library, which verifies the current step first and reports failure through onError.
        nextButton.setOnClickListener(v -> {
            if (isLastStep()) {
                if (listener != null) {
                    listener.onCompleted(v);
                }
            } else {
                selectStep(currentStepPosition + 1);
            }
        });
        addView(nextButton);

        updateNavigation();
    }

    public StepAdapterBase getAdapter() {
        return adapter;
    }

    /**
     * Starts again at the first step.
     */
    public void setAdapter(StepAdapterBase adapter) {
        this.adapter = adapter;
        currentStepPosition = 0;
        updateNavigation();
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the bar only; the listener is not called.
     */
    public void setCurrentStepPosition(int position) {
        currentStepPosition = position;
        updateNavigation();
    }

    public void setShowBottomNavigation(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    private boolean isLastStep() {
        return currentStepPosition == adapter.getCount() - 1;
    }

    private void selectStep(int position) {
        setCurrentStepPosition(position);
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }

    /**
     * Back is hidden on the first step; Next (or Complete) is hidden where the step's page says so.
     */
    private void updateNavigation() {
        if (adapter == null || adapter.getCount() == 0) {
            backButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
            positionText.setText(null);
            return;
        }
        backButton.setVisibility(currentStepPosition > 0 ? VISIBLE : INVISIBLE);
        nextButton.setText(isLastStep() ? "Complete" : "Next");
        nextButton.setVisibility(adapter.buildPage(currentStepPosition).isShowNext() ? VISIBLE : INVISIBLE);
        positionText.setText((currentStepPosition + 1) + " / " + adapter.getCount());
    }
}
