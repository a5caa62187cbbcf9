package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
 * Interface which is made publicly visible. Can be used for
 * communication with other objects.
 */
public interface SPOJ2eeEjbJarIF
	extends SPOJ2eeModuleIF {
	/**
	 * Iterates the EJBs in descriptor order.
	 */
	public Iterator getEjbs();
	/**
	 * Returns the SAP extended <code>rdb-db-pool</code> element of the deployment
	 * descriptor which is global for all EJBs in the module
	 * 
	 * @return	the SAP extended <code>rdb-db-pool</code> element of the deployment
	 * 			descriptor which is global for all EJBs in the module, or <code>null</code>
	 * 			if the element couldn't be found. 
	 */
	public String getModuleGlobalDbPoolName();
}
