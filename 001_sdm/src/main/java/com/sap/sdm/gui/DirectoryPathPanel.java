/*
 * Callback through which a chooser dialog hands back the selected path string.
 */
package com.sap.sdm.gui;

public interface DirectoryPathPanel {
    public void setPath(String newPath);
}
