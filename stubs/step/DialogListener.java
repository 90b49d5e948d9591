/*
 * Stand-in for the stepper library (not the real one): the listener a step adapter gives for
 * each position.
 */
package step;

public interface DialogListener {
    void onResult(StepError result);

    StepError getResult();

    void onDismiss();
}
