package result;

import android.content.Context;

import app.ui.ThemeHelper;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.TestInstance;

/**
 * Evaluates App's current test and picks the colour its result is shown in.
 */
public class ResultHelper {

    /**
     * The counts are taken now; answers given later need another evaluate().
     */
    public static TestResult evaluate() {
        TestInstance instance = App.getInstance().getTestInstance();
        return new TestResult(instance.getQuestions(), instance.getGroups(), instance.getMinimumForSuccess(), instance.isAdHoc());
    }

    /**
     * The theme's chart colour for a passed or failed result.
     */
    public static int getResultColor(Context context, boolean passed, boolean ofQuestions) {
        // Looked up in the context's theme, so the colour follows the active theme.
        return ThemeHelper.INSTANCE.resolveColor(context, passed ? R.attr.colorChartSuccess : R.attr.colorChartFail);
    }
}
