/*
 * Builds version store managers backed by the data source of the database target system.
 * getInstance keeps one lazily built factory. createCVersManager looks up the database connect
 * target service, takes its DataSource and passes it to a CVersFactoryIF that is loaded on first
 * use. A missing service or a TargetServiceException is turned into a CVersConfigurationException.
 */
package com.sap.sdm.app.cvers.wrapper;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceException;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectRequest;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectService;
import com.sap.sdm.util.slutil.AbstractFactory;
import com.sap.sl.util.cvers.api.CVersAccessException;
import com.sap.sl.util.cvers.api.CVersFactoryIF;
import com.sap.sl.util.cvers.api.CVersManagerIF;

import javax.sql.DataSource;

/**
 * This class is the factory for the CVersManager implementation.<br>
 * 
 */
public class CVersFactory extends AbstractFactory {
	private static CVersFactory instance = null;
	private CVersFactoryIF factory = null;

	/**
	 * Get singleton instance.
	 * @return CVersFactory instance
	 */
	public static CVersFactory getInstance() {
		if (null == instance)
			instance = new CVersFactory();
		return instance;
	}

	/**
	 * Constructor.
	 */
	private CVersFactory() {
		super();
	}

	/**
	 * Prepares a CVersManager.
	 * 
	 * @return the CVersManager object
	 * @throws CVersAccessException if the CVersManager object cannot be created
	 */
	public CVersManagerIF createCVersManager() throws CVersAccessException {

		DataSource ds = null;

		DBConnectService dbcs = (DBConnectService)Factory.getInstance().getTargetServiceManager()
				.getTargetService(new DBConnectRequest(){});
		// If no database target system is configured, no data source exists, so creation stops
		// here with a configuration error.
		if (null == dbcs){
			throw new CVersConfigurationException("Cannot access CVers due to missing or incorrect configuration: " +
					"No database target system is available."); 
		}

		try {
			ds = dbcs.getDataSource(false);
		} catch (TargetServiceException tse) {
			throw new CVersConfigurationException("Cannot access CVers due to missing or incorrect configuration.", tse); 
		}

		// Each call looks up the data source again and returns a new manager; only the underlying
		// factory is cached.
		return getFactory().createCVersManager(ds);
	}

	private CVersFactoryIF getFactory(){
		if(null == this.factory){
			// Runs only while the field is null, so the loader is set and the factory resolved
			// once; later calls return the cached factory.
			this.setFactoryLoader();
			this.factory = CVersFactoryIF.getInstance();
		}
		return this.factory;
	}
	
}
