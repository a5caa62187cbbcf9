/*
 * Maps the running or a chosen platform to the parts of a shared-library file name, using three
 * parallel arrays that share one index: plattform holds name prefixes, libpostfix a leading part
 * such as "lib", and libprefix the file extension. setPlatform stores an override in the static
 * givenplatform, and every lookup then uses it instead of os.name joined with os.arch. Each lookup
 * lowercases both strings, scans plattform in order and takes the first entry that the platform
 * string starts with. The override stays in force for all later calls until setPlatform(null)
 * clears it.
 */
package com.sap.sdm.ant;

/** public class <b>PlattformConstants</b>. SDM-Anttasks:
 * This class contains functions to return platform specific
 * library- names and pre/- postfixes.
 */
public class PlattformConstants {

    // all supported OSes must be listed here
    // only interested in .sl , .dll and .so files

    private static String[] libpostfix =
        {"", "lib", "lib", "lib", "lib", "lib", "lib"};

    /**
     * Entry i here, in libpostfix and in plattform all describe the same system, so the three
     * arrays must keep the same length and order; index 5, "HP", for example pairs with "lib" and
     * ".sl".
     */
    private static String[] libprefix = // prefix needed for cut off lib from lib<name><lib prefix>
        {".dll", ".so", ".so", ".so", ".so", ".sl", ".so"};

    /**
     * Order matters because lookups take the first prefix match: a string starting with
     * "HP-UXIA64" stops at index 4 and gets ".so", while any other string starting with "HP"
     * reaches index 5 and gets ".sl".
     */
    private static String[] plattform =
        {
            "Windows",
            "SunOS",
            "Linux",
            "AIX",
            "HP-UXIA64",
            "HP",
            "OSF"};

    static private String givenplatform = null;

    /**
     * Accepts only an exact, case-sensitive match with a plattform entry; anything else returns
     * false and leaves an earlier override in place. Null clears the override and returns true,
     * and because rc is already true the loop is skipped, so platform.equals is never called on
     * null.
     */
    static boolean setPlatform(String platform) {
        boolean rc = false;
        if (platform == null) {
            givenplatform = null;
            rc = true;
        }

        for (int i = 0; i < plattform.length && !rc; i++) {
            if (platform.equals(plattform[i])) {
                rc = true;
                givenplatform = platform;
            }
        }

        return rc;
    }

    /**
     * Returns the override as stored, or the raw concatenation such as "Linuxamd64", whether or
     * not that system appears in plattform.
     */
    static String getPlatform() {
        if (givenplatform != null)
            return givenplatform;
        else
            return System.getProperty("os.name") + System.getProperty("os.arch");
    }

    static String getLibraryPostFix() {
        String localplattform =
            System.getProperty("os.name") + System.getProperty("os.arch");
        if (givenplatform != null) {
            localplattform = givenplatform;
        }
        // Example: os.name "Linux" and os.arch "amd64" give "linuxamd64", which starts with
        // "linux" at index 2, so "lib" is returned; null means no entry matched.
        for (int i = 0; i < plattform.length; i++)
            if (localplattform.toLowerCase().startsWith(plattform[i].toLowerCase()))
                return libpostfix[i];
        return null;
    }

    static String getLibraryPreFix() {
        String localplattform =
            System.getProperty("os.name") + System.getProperty("os.arch");
        if (givenplatform != null) {
            localplattform = givenplatform;
        }
        // Same scan as getLibraryPostFix but returns the extension, for instance ".dll" for any
        // string starting with "windows".
        for (int i = 0; i < plattform.length; i++)
            if (localplattform.toLowerCase().startsWith(plattform[i].toLowerCase()))
                return libprefix[i];
        return null;
    }

    static boolean plattformSupported() {
        String localplattform =
            System.getProperty("os.name") + System.getProperty("os.arch");
        if (givenplatform != null) {
            localplattform = givenplatform;
        }
        // Uses the same prefix scan, so it is true exactly when both lookups above return a
        // non-null value.
        for (int i = 0; i < plattform.length; i++)
            if (localplattform.toLowerCase().startsWith(plattform[i].toLowerCase()))
                return true;
        return false;
    }

    // test routine 
    public static void main(String[] in) {
        System.out.println("System: " + System.getProperty("os.name") + System.getProperty("os.arch"));
        // The prefix and postfix are printed only for a supported platform, so the null results of
        // an unknown system never reach the output.
        if (plattformSupported()) {
            System.out.println("Plattform is supported: ");
            System.out.println("preFix:  " + getLibraryPreFix());
            System.out.println("postfix: " + getLibraryPostFix());
        } else
            System.out.println("Plattform is not supported.");
    }
}
