package com.sap.sdm.ant;

import java.util.Vector;

/**
 * This is the implementation class to create 
 * the default instances in this package.
 *
 */
public final class LCREntryFactory extends LCREntryFactoryIF {

	/**
	 * Creates the default instance of {@link LCREntryIF}
	 */
	LCREntryFactory() {
		super();
	}

	/**
	 * @see com.sap.sdm.ant.LCREntryFactoryIF#createLCREntry(com.sap.sdm.ant.JarSAPProcessing, java.util.Vector)
	 */
	LCREntryIF createLCREntry(JarSAPProcessing jsp, Vector vlog) {
		// Default creation that works from the processing instance and its log list.
		return new LCREntry(jsp, vlog);
	}

	/**
	 * Variant that builds the entry from a software component and explicit LCR settings instead of
	 * a processing instance.
	 */
	LCREntryIF createLCREntry(SoftwareComponent sc, String lcrurl, String attrelease,
			String makelcrrel, String attscacreationwithoutsdaexistencecheck,
			String attscacreationwithoutidcheck,
			String skipinternalarchives,
			String secstoredatafilename, String secstorekeyfilename,
			Vector vlog) {
		return new LCREntry(sc, lcrurl, attrelease, 
				makelcrrel, attscacreationwithoutsdaexistencecheck, 
				attscacreationwithoutidcheck, 
				skipinternalarchives,
				secstoredatafilename, secstorekeyfilename, 
				vlog);
	}
}
