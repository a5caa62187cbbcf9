package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface which is made publicly visible. Can be used for
 * communication with other objects.
 */
public interface SPOJ2eeEjbSessionIF extends SPOJ2eeEjbIF {
}
