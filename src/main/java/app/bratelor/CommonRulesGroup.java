package app.bratelor;

import cz.calbetix.test.model.GroupFactory;
import cz.calbetix.test.model.GroupType;

/**
 * General rules shared by all provinces; the group draws 20 and needs 16 correct, i.e. 80%.
 */
class CommonRulesGroup extends GroupFactory {
    /**
     * One pool for every province; no other group uses these ids.
     */
    private static final String[] questionIds = {
            "56", "57", "58", "59", "60", "61", "62", "63", "64", "65", "66", "67", "68", "69", "70",
            "71", "72", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "83", "84", "85"
    };

    CommonRulesGroup(String provinceCode) {
        // The pool holds 30 ids, "56" to "85", so each draw takes 20 of them; 16 of 20 is the 80%
        // pass mark.
        builder.setName("Common Rules").setType(GroupType.THEME).setSubsetSize(20).setMinimumForSuccess(16);
        builder.setQuestionNumbers(questionIds);
    }
}
