/*
 * Checks that version counters compare part by part as numbers, and that a counter which is a
 * prefix of another is the lower one.
 */
package com.sap.sdm.util.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    private static Version v(String s) {
        return VersionFactory.createVersion(s);
    }

    @Test
    public void countersOrderPartByPartNumerically() {
        // As text "10" would sort before "9"; compared as numbers, the fifth part makes 9 lower.
        assertTrue(v("1000.6.40.0.9").isLower(v("1000.6.40.0.10")));
        assertFalse(v("1000.6.40.0.10").isLowerOrEquivalent(v("1000.6.40.0.9")));
        // All shared parts are equal, so the longer counter 6.40.1 is the higher.
        assertTrue(v("6.40").isLower(v("6.40.1")));
        assertTrue(v("1000.6.40").isEquivalent(v("1000.6.40")));
        assertTrue(v("1000.6.40").isLowerOrEquivalent(v("1000.6.40")));
        assertFalse(v("1000.6.40").isLower(v("1000.6.40")));
    }

}
