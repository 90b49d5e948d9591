/*
 * Tracks a running score for each question number in the question-score preferences and a
 * last-seen time in question-seen, and turns them into a report. recordAnswers nudges each
 * answered question's score up or down. buildReport sorts every question into correct, not sure,
 * incorrect or unseen, using the same thresholds as getGroupType. It then tallies the questions
 * per group and in aggregate groups, and estimates a pass chance from weighted scores.
 */
package app.test.stats;

import android.content.Context;
import android.content.SharedPreferences;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Group;
import cz.calbetix.test.model.GroupType;
import cz.calbetix.test.model.GrowingGroupFactory;
import cz.calbetix.test.model.Question;
import cz.calbetix.test.model.Test;

import favourites.FavouritesStore;

import java.util.List;

public class TestScoring {
    private static void adjustScore(String number, boolean correct) {
        SharedPreferences scorePrefs = App.getInstance().getSharedPreferences("question-score", Context.MODE_PRIVATE);
        // Exponential moving average toward +1 or -1. From no entry (0), a correct answer gives
        // 0.3; a wrong one then gives 0.21 - 0.3 = -0.09, and another gives -0.063 - 0.3 = -0.363.
        // Starting from 0, the value stays strictly between -1 and 1.
        float val = (scorePrefs.getFloat(number, 0.0f) * 0.7f) + ((correct ? 1 : -1) * 0.3f);
        SharedPreferences.Editor edit = scorePrefs.edit();
        edit.putFloat(number, val);
        edit.apply();
    }

    public static void clearStats() {
        SharedPreferences scorePrefs = App.getInstance().getSharedPreferences("question-score", Context.MODE_PRIVATE);
        SharedPreferences seenPrefs = App.getInstance().getSharedPreferences("question-seen", Context.MODE_PRIVATE);
        scorePrefs.edit().clear().apply();
        seenPrefs.edit().clear().apply();
    }

    private static String formatScore(float score, float full, float passMark) {
        long percent;
        // Below the pass mark the result rises quadratically from 0 to 50; above it, linearly from
        // 50 to 100. Example with full 50 and pass mark 43: score 30 gives 50*900/1849 = 24.3,
        // shown as 24, and score 46.5 gives 50*3.5/7 + 50 = 75.
        if (score < passMark) {
            percent = Math.round(50.0f * score * score / passMark / passMark);
        } else {
            percent = Math.round(((50.0f * (score - passMark)) / (full - passMark)) + 50.0f);
        }
        return Long.toString(percent);
    }

    public static GroupType getGroupType(String number) {
        float val = App.getInstance().getSharedPreferences("question-score", Context.MODE_PRIVATE).getFloat(number, 42.0f);
        // 42 is the default for a missing key, so an unanswered question reads as unknown; the
        // bands then split at -0.2 and 0.2, matching buildReport.
        if (val == 42.0f) {
            return GroupType.UNKNOWN;
        }
        if (val < -0.2f) {
            return GroupType.INCORRECT;
        }
        if (val > 0.2f) {
            return GroupType.CORRECT;
        }
        return GroupType.NOT_SURE;
    }

    public static TestReport buildReport(Test test) {
        TestReport report = new TestReport();
        GrowingGroupFactory allFactory = new GrowingGroupFactory(App.getInstance().getString(R.string.coach_all_ques), GroupType.ALL);
        GrowingGroupFactory starredFactory = new GrowingGroupFactory(App.getInstance().getString(R.string.coach_started),
                GroupType.STARRED);
        GrowingGroupFactory unseenFactory = new GrowingGroupFactory(App.getInstance().getString(R.string.coach_unseen_ques),
                GroupType.UNKNOWN);
        GrowingGroupFactory troubleFactory = new GrowingGroupFactory(App.getInstance().getString(R.string.coach_trouble_makers_ques),
                GroupType.TROUBLE_MAKERS);
        SharedPreferences scorePrefs = App.getInstance().getSharedPreferences("question-score", Context.MODE_PRIVATE);
        SharedPreferences seenPrefs = App.getInstance().getSharedPreferences("question-seen", Context.MODE_PRIVATE);
        String simpleName = test.getClass().getSimpleName();
        // Score credited to a question that has never been answered
        float unseenWeight = !"DO_Test".equals(simpleName) && !"DN_Test".equals(simpleName) ? 0.33f : 0.25f;
        Group[] groups = test.getGroups();
        int unsureTotal = 0;
        float weightedScore = 0.0f;
        int maxScore = 0;
        int correctTotal = 0;
        int incorrectTotal = 0;
        int starredCorrect = 0;
        int starredUnsure = 0;
        int starredIncorrect = 0;
        for (Group group : groups) {
            // Questions in predefined-test groups are tallied for their own group only and take no
            // part in the aggregate groups, totals or pass chance.
            boolean predefined = group.getType() == GroupType.PREDEFINED_TEST;
            // The group's point value comes from its first question and applies to the whole
            // group.
            int points = App.getInstance().createQuestionFactory().loadQuestion(group.getQuestionNumbers()[0]).getPoints();
            String[] numbers = group.getQuestionNumbers();
            int count = 0;
            int incorrect = 0;
            int unsure = 0;
            int correct = 0;
            float scoreSum = 0.0f;
            for (String number : numbers) {
                // 42 marks a question without a stored score
                float score = scorePrefs.getFloat(number, 42.0f);
                seenPrefs.getLong(number, -1L);
                boolean starred = FavouritesStore.isStarred(number);
                // Starred questions join the starred group whatever their score, unseen ones
                // included.
                if (starred && !predefined) {
                    starredFactory.addQuestionNumber(number);
                }
                if (score == 42.0f) {
                    if (!predefined) {
                        unseenFactory.addQuestionNumber(number);
                    }
                } else if (score < -0.2f) {
                    incorrect++;
                    if (!predefined) {
                        incorrectTotal++;
                        // Both incorrect and not-sure questions feed the trouble-makers group.
                        troubleFactory.addQuestionNumber(number);
                        if (starred) {
                            starredIncorrect++;
                        }
                    }
                } else if (score > 0.2f) {
                    correct++;
                    if (!predefined) {
                        correctTotal++;
                        if (starred) {
                            starredCorrect++;
                        }
                    }
                } else {
                    unsure++;
                    if (!predefined) {
                        unsureTotal++;
                        troubleFactory.addQuestionNumber(number);
                        if (starred) {
                            starredUnsure++;
                        }
                    }
                }
                if (!predefined) {
                    allFactory.addQuestionNumber(number);
                }
                scoreSum += score == 42.0f ? unseenWeight : scoreToWeight(score);
                count++;
            }
            if (!predefined) {
                // Each group adds its subset size times points times its mean weight. Example:
                // subset 5, 2 points and a mean of 0.6 add 6 to weightedScore and 10 to maxScore.
                weightedScore += group.getSubsetSize() * points * (scoreSum / count);
                maxScore += group.getSubsetSize() * points;
            }
            report.addGroupWithCounts(group, correct, unsure, incorrect);
        }
        report.setPassChance(formatScore(weightedScore, maxScore, test.getMinimumForSuccess()));
        // Aggregate groups are appended after the test's own groups, in the order all, starred,
        // unseen, trouble makers; unseen and trouble makers carry zero tallies.
        report.addGroupWithCounts(allFactory.build(), correctTotal, unsureTotal, incorrectTotal);
        report.addGroupWithCounts(starredFactory.build(), starredCorrect, starredUnsure, starredIncorrect);
        report.addGroup(unseenFactory.build());
        report.addGroup(troubleFactory.build());
        return report;
    }

    private static void markCorrect(String number) {
        adjustScore(number, true);
    }

    private static void markIncorrect(String number) {
        adjustScore(number, false);
    }

    public static void markSeen(String number) {
        recordSeen(number);
    }

    // Maps a stored score in [-0.5, 0.5] smoothly onto [0, 1]
    private static float scoreToWeight(float score) {
        if (score <= -0.5f) {
            return 0.0f;
        }
        if (score >= 0.5f) {
            return 1.0f;
        }
        // Two parabolas meet at 0 with weight 0.5: score -0.25 gives 2*0.25*0.25 = 0.125, and 0.25
        // gives 1 - 0.125 = 0.875.
        if (score < 0.0f) {
            return 2.0f * (score + 0.5f) * (score + 0.5f);
        }
        return 1.0f - ((2.0f * (0.5f - score)) * (0.5f - score));
    }

    public static void recordAnswers(List<Question> questions) {
        for (Question question : questions) {
            if (question.isCorrect()) {
                markCorrect(question.getNumber());
            } else if (question.getChosenAnswer() != null) {
                markIncorrect(question.getNumber());
            }
        }
    }

    private static void recordSeen(String number) {
        SharedPreferences seenPrefs = App.getInstance().getSharedPreferences("question-seen", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = seenPrefs.edit();
        // Overwrites any earlier time, so only the latest viewing is kept.
        edit.putLong(number, System.currentTimeMillis());
        edit.apply();
    }
}
