package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.LibNameIF;
import com.sap.sdm.ant.api.SharedLibrariesIF;

import java.util.Vector;

/**
 * internal implementation of a shared libraries definition: a directory, an optional platform and
 * the library names, kept in the order they were created.
 * @see com.sap.sdm.ant.api.SharedLibrariesIF
 */
class SharedLibrariesImpl implements SharedLibrariesIF {

    private Vector sublibnames = new Vector();
    /**
     * Without setDir the directory is ".", and platform stays null unless it is set.
     */
    private String dir = ".";
    private String platform = null;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The instance returned is the one kept in the list, so attributes set on it later show in
     * getLibnames.
     */
    public LibNameIF createLibname() {
        LibNameImpl libname = new LibNameImpl();
        sublibnames.addElement(libname);
        return libname;
    }

    LibNameImpl[] getLibnames() {
        return (LibNameImpl[]) sublibnames.toArray(new LibNameImpl[sublibnames.size()]);
    }

    String getDir() {
        return dir;
    }

    String getPlatform() {
        return platform;
    }
}
