/*
 * Pairs a base with a file name, where equality and the hash depend only on the file name. Two
 * specs with different bases but the same name count as equal, so a hash-based collection keeps
 * only one of them.
 */
package com.sap.sdm.ant;

class FileSpec {
    private String basename = null;

    private String filename = null;

    private int hash = 0;

    FileSpec(String base, String fname) {
        basename = base;
        filename = fname;
        if (filename != null) {
            // The hash is computed once here and matches equals, since both use only filename; a
            // null name hashes to 0.
            hash = filename.hashCode();
        } else {
            hash = 0;
        }
    }

    String base() {
        return basename;
    }

    String fname() {
        return filename;
    }

    @Override
    public boolean equals(Object lc) {
        if (lc instanceof FileSpec) {
            String thisfilename = filename;
            String lcfilename = ((FileSpec) lc).fname();
            // A compareTo result of 0 means the two names have identical characters; basename is
            // not compared.
            if (thisfilename.compareTo(lcfilename) == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
