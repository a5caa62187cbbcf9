package com.sap.sdm.ant;

import java.util.Vector;

/**
 * Factory for the default instances in the package. By default, the
 * implementation in {@link LCREntryFactory} will be used.
 * 
 */
public abstract class LCREntryFactoryIF {
	private static final LCREntryFactoryIF INSTANCE;

	/**
	 * The implementation is loaded by name, so the class must keep this name and a no-argument
	 * constructor.
	 */
	private static final String FACTORY_IMPL_CLASS = "com.sap.sdm.ant.LCREntryFactory";

	static {
		try {
			Class clazz = Class.forName(FACTORY_IMPL_CLASS);
			INSTANCE = (LCREntryFactoryIF) clazz.newInstance();
		} catch (Exception e) {
			String msg = "Could not load class "
					+ LCREntryFactoryIF.FACTORY_IMPL_CLASS
					+ ": " + e;
			// Any failure to load or create the instance makes class initialisation fail, so later
			// uses of this class fail too.
			throw new IllegalStateException(msg);
		}
	}

	/**
	 * Access method for the one instance.
	 * 
	 * @return an instance of LCREntryFactoryIF
	 */
	static LCREntryFactoryIF getInstance() {
		// The same instance is shared across all callers.
		return INSTANCE;
	}

	/**
	 * Creates a default implementation for {@link LCREntryIF}.
	 * @param jsp The reference to the {@link JarSAPProcessing} instance.
	 * @param vlog The list of log messages
	 * @return an instance of {@link LCREntryIF}
	 */
	abstract LCREntryIF createLCREntry(JarSAPProcessing jsp, Vector vlog);

	/**
	 * Same as the above, but the entry is built from a software component and explicit LCR
	 * settings.
	 */
	abstract LCREntryIF createLCREntry(SoftwareComponent sc, 
            String lcrurl, String attrelease, String makelcrrel,
			String attscacreationwithoutsdaexistencecheck, 
			String attscacreationwithoutidcheck, 
			String skipinternalarchives,
            String secstoredatafilename, String secstorekeyfilename,
            Vector vlog);
}
