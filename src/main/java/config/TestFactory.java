package config;

import app.bratelor.BasicTest;
import app.bratelor.ExtendedTest;

import cz.calbetix.test.model.AbstractTestFactory;
import cz.calbetix.test.model.Test;
import cz.calbetix.test.model.TestFactoryHelper;

import data.TestTypeRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the catalogue's tests by code: "ON" is Ontario's car test, "ON-M" its motorbike test.
 */
public class TestFactory implements AbstractTestFactory {

    /**
     * Mock exams do not consume coins, so both tests are created with false.
     */
    @Override
    public Test createTest(String code) {
        // Only the two-character suffix is cut, so "ON-M" gives ExtendedTest("ON"). Any other code
        // becomes a BasicTest with the whole code.
        if (code.endsWith("-M")) {
            return new ExtendedTest(code.substring(0, code.length() - 2), false);
        }
        return new BasicTest(code, false);
    }

    /**
     * There are no predefined tests in this catalogue.
     */
    @Override
    public Test createPredefinedTest(String code) {
        return null;
    }

    @Override
    public String[] getGroupIds(String code) {
        return TestFactoryHelper.getGroupIds(this, code);
    }

    @Override
    public boolean isAvailable(String code) {
        return TestFactoryHelper.isAvailable(this, code);
    }

    /**
     * A null code means nothing is stored and is not obsolete.
     */
    public boolean isObsolete(String code) {
        // Checked against a fresh list from ProvinceData on each call, so only codes still in the
        // catalogue count as current.
        return code != null && !new TestTypeRepository().getTestTypes().contains(code);
    }

    /**
     * The current codes of the same province, i.e. with the same part before "-".
     */
    public String[] getReplacement(String code) {
        // Both "ON" and "ON-M" give "ON", so either code returns both tests in catalogue order,
        // car first. An unknown province gives an empty array.
        String provinceCode = code.split("-")[0];
        List<String> replacements = new ArrayList<>();
        for (String type : new TestTypeRepository().getTestTypes()) {
            if (type.split("-")[0].equals(provinceCode)) {
                replacements.add(type);
            }
        }
        return replacements.toArray(new String[0]);
    }
}
