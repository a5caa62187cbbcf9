package com.sap.sdm.app.view.model;

/**
 * A directory within a file system.
 */
public interface Directory extends FSEntity {

    /**
     * Names of the well-known subdirectories under the root folder.
     */
    final String LOG_DIR_NAME = "log";
    final String INBOX_DIR_NAME = "inBox";

    public void addChild(FSEntity entity);        

}
