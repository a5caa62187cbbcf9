package com.sap.sdm.app.view.model;

/**
 * VSoftwareComponent represents a software component (such Web Dispatcher, BI-Server usw.).
 * The VSoftwareComponent is basically just an entry in the software components database, stored in
 * the repository.
 * 
 */
public interface VSoftwareComponent extends VComponent {

}
