/*
 * Orders strings as versions by splitting them and comparing the first part as an integer, then
 * the second part. For example, parts (2,3) sort before (2,10), though plain string order would
 * reverse them. If either string has no second part or a part that is not an integer, that pair
 * falls back to String.compareTo.
 */
package app.ui;

import java.util.Comparator;

import kotlin.text.StringsKt;

/**
 * 按两段数字（先主版本，后次版本）比较字符串。<br>
 * 若无法转换为数字，则按字符串值比较。
 */
@SuppressWarnings("ComparatorNotSerializable")
public final class VersionComparator implements Comparator<String> {
    public VersionComparator() {
    }

    private int compareVersions(String v1, String v2) {
        int result = Integer.compare(majorVersion(v1), majorVersion(v2));
        if (result != 0) {
            return result;
        }
        return Integer.compare(minorVersion(v1), minorVersion(v2));
    }

    private int majorVersion(String v) {
        return Integer.valueOf(StringsKt.split(v, new char[]{}, false, 0).get(0));
    }

    private int minorVersion(String v) {
        return Integer.valueOf(StringsKt.split(v, new char[]{}, false, 0).get(1));
    }

    @Override
    public int compare(String obj1, String obj2) {
        try {
            return compareVersions(obj1, obj2);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // 无法解析为数字，或没有次版本
        }

        // 比较字符串
        return obj1.compareTo(obj2);
    }
}
