package com.sap.sdm.app.view.model;

/**
 * A file within a file system.
 */
public interface File extends FSEntity {
}
