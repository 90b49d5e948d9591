/*
 * Builds and shows a dialog that lets the user start practice on the whole question group, on the
 * questions with no recorded answer, or on those answered incorrectly or marked unsure. The counts
 * in AnswerCounts decide each row's count label and whether the unknown and trouble-maker rows are
 * shown. Clicking a row filters the group's question numbers by TestScoring.getGroupType, passes
 * the resulting group to the caller's Callback, then dismisses the dialog. Call show to build the
 * dialog: it inflates the layout and creates the AlertDialog that the row listeners later dismiss.
 */
package app.practice

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.test.stats.AnswerCounts
import app.test.stats.TestScoring
import app.ui.Callback
import ca.calbetix.free.drivinglicence.R
import cz.calbetix.test.model.Group
import cz.calbetix.test.model.GroupType
import cz.calbetix.test.model.GrowingGroupFactory

internal class PracticeDialog(
    private val activity: Activity,
    private val group: Group,
    private val summary: AnswerCounts
) {

    /**
     * Keeps, in their original order, only the question numbers whose type from TestScoring is in
     * filter, and collects them into a new AD_HOC group; build is called even when nothing
     * matched.
     */
    private fun filterGroup(group: Group, filter: Set<GroupType>): Group {
        val filterFactory = GrowingGroupFactory(GroupType.AD_HOC)
        val filtered = group.questionNumbers.filter {
            filter.contains(TestScoring.getGroupType(it))
        }
        filtered.forEach { filterFactory.addQuestionNumber(it) }
        return filterFactory.build()
    }

    /**
     * Puts the number before the plural form chosen by count from R.plurals.questions, so
     * different counts can pick different word forms.
     */
    private fun formatCount(count: Int): String  {
        return "$count ${activity.resources.getQuantityString(R.plurals.questions, count)}"
    }

    private val hasUnknown: Boolean
        get() = unknownCount > 0

    private val hasAnswered: Boolean
        get() = summary.correct + summary.unsure + summary.incorrect > 0

    private val hasTroubleMakers: Boolean
        get() = summary.incorrect > 0 || summary.unsure > 0

    /**
     * True when at least two of the three categories are non-empty; for example total 5 with
     * incorrect 2, unsure 0 and correct 3 gives trouble makers and answered but no unknown, so the
     * sum is 2.
     */
    val hasMultipleCategories : Boolean
        get() =  (hasTroubleMakers.toInt() + hasUnknown.toInt() + hasAnswered.toInt()) >1

    private fun Boolean.toInt() = if (this) 1 else 0

    /**
     * Questions with no answer recorded, taken as total minus the three answer counts; for example
     * total 20 with 5 correct, 2 unsure and 1 incorrect gives 12. Only hasUnknown tests it, and
     * only for being above zero.
     */
    private val unknownCount: Int
        get() = summary.total - (summary.correct+summary.unsure+summary.incorrect)

    private fun setupOptions(dialogView: View, dialog: AlertDialog, practiceStartRequestCallback: Callback<Group>) {
        setupAllRow(dialogView, practiceStartRequestCallback, dialog)
        setupUnknownRow(dialogView, practiceStartRequestCallback, dialog)
        setupTroubleMakersRow(dialogView, practiceStartRequestCallback, dialog)
    }

    private fun setupAllRow(
        dialogView: View,
        practiceStartRequestCallback: Callback<Group>,
        dialog: AlertDialog
    ) {
        dialogView.findViewById<TableRow>(R.id.practice_setup_all).setOnClickListener {
            practiceStartRequestCallback.accept(group)
            dialog.dismiss()
        }
        // The all row is never hidden, and its count comes from summary.total rather than from the
        // size of group.questionNumbers.
        dialogView.findViewById<TextView>(R.id.practice_setup_all_count).setText(formatCount(summary.total))
    }

    private fun setupTroubleMakersRow(
        dialogView: View,
        practiceStartRequestCallback: Callback<Group>,
        dialog: AlertDialog
    ) {
        dialogView.findViewById<TextView>(R.id.practice_setup_trouble_makers_count).setText(
            formatCount(summary.incorrect + summary.unsure)
        )

        dialogView.findViewById<TableRow>(R.id.practice_setup_trouble_makers).apply {
            setOnClickListener {
                practiceStartRequestCallback.accept(
                    filterGroup(
                        group,
                        setOf(GroupType.INCORRECT, GroupType.NOT_SURE)
                    )
                )
                dialog.dismiss()
            }
            // Hides the row when there are no incorrect or unsure answers; its count text is still
            // filled in above.
            visibility = if (hasTroubleMakers) View.VISIBLE else View.GONE
        }
    }

    private fun setupUnknownRow(
        dialogView: View,
        practiceStartRequestCallback: Callback<Group>,
        dialog: AlertDialog
    ) {
        dialogView.findViewById<TextView>(R.id.practice_setup_unknown_count).setText(
            formatCount(unknownCount)
        )

        dialogView.findViewById<TableRow>(R.id.practice_setup_unknown).apply {
            setOnClickListener {
                practiceStartRequestCallback.accept(
                    filterGroup(
                        group,
                        setOf(GroupType.UNKNOWN)
                    )
                )
                dialog.dismiss()
            }
            // Hidden when unknownCount is zero or below.
            visibility = if (hasUnknown) View.VISIBLE else View.GONE
        }
    }

    fun show(practiceStartRequestCallback: Callback<Group>) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        val dialogView = inflater.inflate(R.layout.practice_setup_dialog, null)
        builder.setView(dialogView)
        // A null listener means Cancel only closes the dialog and the callback is not called.
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        // Listeners are attached after create so that each row can dismiss this same dialog
        // instance.
        setupOptions(dialogView, dialog, practiceStartRequestCallback)
        dialog.show()
    }
}
