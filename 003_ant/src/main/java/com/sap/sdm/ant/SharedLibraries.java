/*
 * Collects the library entries, directory and platform for shared libraries. Each createLibname
 * call appends a new LibName, and getLibnames returns the entries as an array in creation order.
 * dir defaults to "." and platform stays null until set.
 */
package com.sap.sdm.ant;

import java.util.Vector;

public class SharedLibraries {

    private Vector sublibnames = new Vector();
    private String dir = ".";
    private String platform = null;

    public void setDir(String _dir) {
        dir = _dir;
    }

    public void setPlatform(String _platform) {
        platform = _platform;
    }

    public LibName createLibname() {
        LibName libname = new LibName();
        sublibnames.addElement(libname);
        return libname;
    }

    LibName[] getLibnames() {
        LibName[] libnames = new LibName[sublibnames.size()];
        for (int i = 0; i < sublibnames.size(); i++) {
            libnames[i] = (LibName) sublibnames.elementAt(i);
        }
        return libnames;
    }

    String getDir() {
        return dir;
    }

    String getPlatform() {
        return platform;
    }

}
