/*
 * Development component type that adds nothing to the component interface.
 */
package com.sap.sdm.app.view.model;

public interface VDevelopmentComponent extends VComponent {
   
}
