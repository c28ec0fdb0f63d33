package com.belravel.common.android.util.tablet;

/**
 * One cell of a stats table: its text and how it is shown. Cells sort by number when both values
 * read as numbers (a leading "+" or a trailing "%" allowed), numbers before text, and text
 * alphabetically regardless of case; empty values sort last.
 */
public class SortStat implements Comparable<SortStat>, java.io.Serializable {

    public enum Type {
        /** Plain text or a number. */
        TEXT,
        /** A team id shown as its logo. */
        LOGO,
        /** A run of W and L results shown in colour. */
        WL
    }

    public String value;
    public Type type;

    public SortStat(String value) {
        this(value, Type.TEXT);
    }

    public SortStat(String value, Type type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public int compareTo(SortStat other) {
        boolean emptyThis = value == null || value.trim().isEmpty();
        boolean emptyOther = other.value == null || other.value.trim().isEmpty();
        if (emptyThis || emptyOther) return Boolean.compare(emptyThis, emptyOther);

        Double a = number(value);
        Double b = number(other.value);
        if (a != null && b != null) return Double.compare(a, b);
        if (a != null) return -1;
        if (b != null) return 1;
        return value.trim().compareToIgnoreCase(other.value.trim());
    }

    private static Double number(String text) {
        String s = text.trim();
        if (s.startsWith("+")) s = s.substring(1);
        if (s.endsWith("%")) s = s.substring(0, s.length() - 1);
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
