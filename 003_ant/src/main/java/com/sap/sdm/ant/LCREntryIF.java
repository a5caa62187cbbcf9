package com.sap.sdm.ant;

import java.util.Vector;

/**
 * This is the higher level interface used for making entries into the LCR. 
 */

public interface LCREntryIF {

	/**
	 * Add a final deployment archive file entry to the LCR
	 * @param scaraisevisibility the raise visibility or not at SCA creation
	 * @param rereleaseaddcontent flag for adding content at a rerelease
	 * @throws ProcessingException when a fail occurs
	 */
	public void makeEntryIntoLCR(boolean scaraisevisibility, boolean rereleaseaddcontent) throws ProcessingException;

	/**
	 * Adds development components to the archive; the int result and the reLinkCheckMode flag are
	 * defined by implementations.
	 */
	public int addDevelopmentComponentsToArchive(Vector swcomps, Vector linkswcomps, 
			boolean reLinkCheckMode) 
	throws java.lang.Exception, ProcessingException;

	/**
	 * Fills the given support package with information read from the LCR.
	 */
	public void getSupportPackageInfoFromLCR(SupportPackage spackage) throws Exception;
	
	public void performLCRDisconnect();
	
	/**
	 * Connects to the LCR; it can be paired with performLCRDisconnect.
	 */
	public void performLCRConnect() throws Exception;

}
