package com.sap.sdm.ant.api;

/**
 * <p>
 * implementation class: {@link com.sap.sdm.ant.SoftwareComponent}
 * </p>
 */
public interface SoftwareComponentIF {

}
