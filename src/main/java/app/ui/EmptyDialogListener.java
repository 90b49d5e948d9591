/*
 * DialogListener whose callbacks do nothing and whose getResult always returns null, for callers
 * that need a listener but no reaction.
 */
package app.ui;

import step.DialogListener;
import step.StepError;

/**
 * 不执行任何操作的实现。
 */
public class EmptyDialogListener implements DialogListener {
    @Override
    public void onResult(StepError result) {
    }

    @Override
    public StepError getResult() {
        return null;
    }

    @Override
    public void onDismiss() {
    }
}
