/*
 * Marks a session bean configuration as an EJB configuration and adds no methods of its own.
 */
package com.sap.sdm.serverext.servertype.inqmy.cpo;

public interface CPOInQMyEjbSessionIF
extends CPOInQMyEjbIF {
}
