/*
 * Stand-in for the stepper library (not the real one): the error a step reports.
 */
package step;

public class StepError {
}
