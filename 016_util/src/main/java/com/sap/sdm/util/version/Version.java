package com.sap.sdm.util.version;

import java.math.BigInteger;

/**
 * The version (counter) of a component, e.g. <code>1000.6.40.0.1</code>.
 * It is compared part by part, the parts taken between the dots: parts of
 * digits by their numeric value, other parts as text (and after any
 * number). Where one version is the beginning of the other, the shorter one
 * is lower.<br>
 * Instances are created by {@link VersionFactory}.
 */
public final class Version {

    private final String text;
    private final Object[] parts;

    Version(String text) {
        this.text = text;
        // Outer blanks are trimmed, and the limit -1 keeps empty parts: "1..2" gives three parts
        // and "1." gives two, the last one empty.
        String[] split = text.trim().split("\\.", -1);
        parts = new Object[split.length];
        for (int i = 0; i < split.length; i++) {
            // Digit parts become BigInteger, so long counters cannot overflow and "010" counts the
            // same as "10".
            parts[i] = isNumber(split[i]) ? (Object) new BigInteger(split[i]) : split[i];
        }
    }

    /**
     * @return true if both versions are the same
     */
    public boolean isEquivalent(Version other) {
        return compareTo(other) == 0;
    }

    /**
     * @return true if this version is lower than <code>other</code>
     */
    public boolean isLower(Version other) {
        return compareTo(other) < 0;
    }

    /**
     * @return true if this version is lower than or the same as
     *  <code>other</code>
     */
    public boolean isLowerOrEquivalent(Version other) {
        return compareTo(other) <= 0;
    }

    public boolean equals(Object obj) {
        return obj instanceof Version && isEquivalent((Version) obj);
    }

    /**
     * Hashes the parsed parts rather than the text, so equivalent versions such as "1.01" and
     * "1.1" hash alike, as equals requires.
     */
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < parts.length; i++) {
            result = 31 * result + parts[i].hashCode();
        }
        return result;
    }

    /**
     * @return the version string it was created from
     */
    public String toString() {
        // Equivalent versions may print differently, since the original text is kept.
        return text;
    }

    private int compareTo(Version other) {
        int common = Math.min(parts.length, other.parts.length);
        for (int i = 0; i < common; i++) {
            int result = comparePart(parts[i], other.parts[i]);
            if (result != 0) {
                return result;
            }
        }
        // All common parts match here, so the longer version is higher: "1.0" is lower than
        // "1.0.0".
        return parts.length - other.parts.length;
    }

    private static int comparePart(Object a, Object b) {
        if (a instanceof BigInteger) {
            // A number sorts before any text part: "1.5" is lower than "1.a".
            return b instanceof BigInteger ? ((BigInteger) a).compareTo((BigInteger) b) : -1;
        }
        return b instanceof BigInteger ? 1 : ((String) a).compareTo((String) b);
    }

    private static boolean isNumber(String part) {
        // An empty part counts as text, so it sorts after every number.
        if (part.length() == 0) {
            return false;
        }
        for (int i = 0; i < part.length(); i++) {
            char c = part.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

}
