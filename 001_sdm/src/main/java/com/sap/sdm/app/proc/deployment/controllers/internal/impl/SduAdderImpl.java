package com.sap.sdm.app.proc.deployment.controllers.internal.impl;

import com.sap.sdm.app.proc.deployment.RegisterException;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResultType;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAdder;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.SduLocation;
import com.sap.sdm.repo.SduStorageException;
import com.sap.sdm.repo.SduStorageManager;
import com.sap.sdm.repo.SduTypeFilter;
import com.sap.sdm.repo.SduVisitor;
import com.sap.sdm.repo.SoftwareTypeChecker;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class SduAdderImpl implements SduAdder {

	private static final Trace trace = Trace.getTrace(SduAdderImpl.class);

	private static final Logger log = Logger.getLogger();

	private static final RepositoryFactory REPO_FACTORY = Factory.getInstance().getRepositoryFactory();

	/**
	 * Loads the SDU in the repository and adds it to the list of SDUs are added
	 * in current session.
	 * 
	 * @param sduFileName
	 *            the archive filename
	 * @param isInboxFilename
	 *            true if the archive filename is relative to the SDM home directory
	 * @return SduAddResult
	 */
	public SduAddResult addSdu(String sduFileName, boolean isInboxFilename) {
		trace.entering("addSdu(String sduFileName, boolean isInboxFilename)");

		try {

			// load an SDU in the SDU storage
			SduLocation sduLocation;
			try {
				sduLocation = storeSdu(sduFileName, isInboxFilename);
			} catch (SduStorageException e) {
				return new SduAddResultImpl(SduAddResultType.ERROR, e.getMessage(), null);
			}

			// check if there are SDAs which use unsupported software types
			String unsupportedSWTypesText = findUnsupportedSoftwareTypes(sduLocation);

			// An empty or whitespace-only text means no SDA, top-level or grouped, reported an
			// unsupported software type.
			if (!unsupportedSWTypesText.trim().equals("")) {
				return new SduAddResultImpl(SduAddResultType.ERROR, unsupportedSWTypesText, sduLocation.getSdu());
			}

			SduContainer sduContainer = REPO_FACTORY.createSduContainer();
			fillContainer(sduLocation, sduContainer);
			SduContainer repoSduContainer = RepositoryManager.getInstance().getRepository().getSduContainer();
			Sdu[] nonMatchingSdus = getNonMatchingSdus(sduContainer, repoSduContainer);

			// Nothing is merged unless every SDU already known to the repository matches exactly;
			// one mismatch rejects the whole archive, so the repository never holds a partial
			// merge.
			if (nonMatchingSdus.length > 0) {
				// structure mismatch error
				return buildStructureMismatchErrorResult(sduLocation, nonMatchingSdus);
			} else {
				// it is safe to add the Sdu container to repository
				repoSduContainer.mergeSduContainer(sduContainer);
				saveToComponentLocationManager(sduLocation);
			}

			// The repository is persisted only after the merge and the location update, so the
			// saved state always includes the new SDU and its grouped SDUs.
			try {
				RepositoryPersistor.getInstance().persistRepository();
			} catch (SeverePersistencyException e) {
				log.fatal(e.getMessage());
				throw new IllegalStateException(e.getMessage());
			} catch (PersistencyException e) {
				String errText = "Cannot save repository " + e; 
				log.error(errText, e);
				return new SduAddResultImpl(SduAddResultType.ERROR, errText, sduLocation.getSdu());
			}

			// do the registration procedure
			try {
				SessionStateManager.getInstance().getFlow().getNewSduContainer().registerTopLevelSdu(
						sduLocation.getSdu());
			} catch (RegisterException e) {
				return new SduAddResultImpl(SduAddResultType.ERROR, e.getMessage(), sduLocation.getSdu());
			}

			return new SduAddResultImpl(SduAddResultType.OK, "", sduLocation.getSdu());
		} finally {
			trace.exiting();
		}
	}

	/**
	 * Builds the error result for a structure mismatch.
	 * 
	 * @param selectedSduLocation
	 * @param nonMatchingSdus
	 * @return SduAddResult
	 */
	private SduAddResult buildStructureMismatchErrorResult(final SduLocation selectedSduLocation, 
			final Sdu[] nonMatchingSdus) {
		final StringBuffer infoText = new StringBuffer("Structure mismatch error - reject selected archive."
				+ Constants.EOL);
		
		SduVisitor v = new SduVisitor(){
			public void visit(Sca sca) {
				buildScaStructureMismatchErrorText(selectedSduLocation, nonMatchingSdus, infoText);				
			}

			public void visit(Sda sda) {
				buildSdaStructureMismatchErrorText(sda, infoText);			
			}
			
		};
		
		// The visitor picks the message by the type of the selected SDU; an SCA gets the grouped
		// report, an SDA gets the single-archive report.
		selectedSduLocation.getSdu().accept(v);
		
		log.error(infoText.toString()); 
		
		return new SduAddResultImpl(SduAddResultType.ERROR, infoText.toString(), selectedSduLocation.getSdu());
	}

	private void buildScaStructureMismatchErrorText(SduLocation scaLocation, Sdu[] nonMatchingSdus, StringBuffer textBuffer) {
		final Sdu[] nonMatchingScas = SduTypeFilter.getInstance().filterScas(nonMatchingSdus);
		final StringBuffer versionText = new StringBuffer();

		// Only the first mismatching SCA is named, since the selected archive contributes a single
		// SCA.
		if (nonMatchingScas.length > 0) {
			textBuffer.append("SDM has detected in its repository an SCA with identical ");
			textBuffer.append(nonMatchingScas[0].getComponent());
			textBuffer.append(" but with a different set of contained SDAs. " + Constants.EOL);

			versionText.append("a corrected version of it ");
		}

		final Sdu[] nonMatchingSdas = SduTypeFilter.getInstance().filterSdas(nonMatchingSdus);
		if (nonMatchingSdas.length > 0) {

			// When no SCA mismatch was found, the SDA list starts the sentence itself; otherwise
			// it is joined to the SCA message.
			if (nonMatchingScas.length > 0) {
				textBuffer.append("Additionally, for ");
			} else {
				textBuffer.append("For ");
			}

			textBuffer.append(
					"each of the listed SDAs (contained in the selected SCA) SDM has ");
			textBuffer.append(
					"detected an SDA in its repository with identical development ");
			textBuffer.append(
					"component attributes but with a different software type or with a ");
			textBuffer.append("different set of dependencies:" + Constants.EOL);

			// Maps each grouped SDA to its archive file name so the listed SDAs show the name the
			// user supplied; an SDA not grouped under this SCA prints as "null".
			Map sdaFilenameMap = new HashMap();
			SduLocation[] groupedSdaLocations = scaLocation.getLocationsOfGroupedSdus();
			
			for(int i = 0;i < groupedSdaLocations.length;i++) {
				sdaFilenameMap.put(groupedSdaLocations[i].getSdu(), 
						new File(groupedSdaLocations[i].getCurrentLocation()).getName());
			}
			
			for (int i = 0; i < nonMatchingSdas.length; i++) {
				textBuffer.append((i + 1) + ". " + sdaFilenameMap.get(nonMatchingSdas[i])
						+ " (" + nonMatchingSdas[i].getComponent() + ")" + Constants.EOL);
			}

			// versionText is built alongside the message so the closing request names exactly what
			// must be corrected, for example "a corrected version of it and corrected versions of
			// the contained SDAs ".
			if (nonMatchingScas.length > 0) {
				versionText.append("and ");
			}
			versionText.append("corrected versions of the contained SDAs ");
		}

		textBuffer.append("Please ask the vendor of this SCA to provide ");
		textBuffer.append(versionText);
		textBuffer.append("with different location and/or counter attributes.");
	}
	
	private void buildSdaStructureMismatchErrorText(Sda nonMatchingSda, StringBuffer textBuffer) {
		textBuffer.append("SDM has detected an SDA in its repository with identical ");
		textBuffer.append(nonMatchingSda.getComponent());
		textBuffer.append(" but with a different software type or with a ");
		textBuffer.append("different set of dependencies." + Constants.EOL);
		
		textBuffer.append("Please ask the vendor of this SDA to provide a corrected ");
		textBuffer.append("version of it with different location and/or counter attributes.");
	}

	/**
	 * Checks if any sda from sdu location has dependencies on unsupported
	 * software types and returns an error message if this is the case else
	 * returns an empty string
	 * 
	 * @param sduLocation
	 * @return error message in case of exception present or an empty string
	 *         otherwise
	 */
	private String findUnsupportedSoftwareTypes(SduLocation sduLocation) {
		StringBuffer errorTextBuffer = new StringBuffer();

		if (sduLocation.getSdu() instanceof Sda) {
			SoftwareTypeChecker softwareTypeChecker = REPO_FACTORY.getSoftwareTypeChecker();
			String singleErrorText = softwareTypeChecker.checkSoftwareTypes((Sda) sduLocation.getSdu());

			// A null result from the checker means the SDA uses only supported software types.
			if (singleErrorText != null) {
				errorTextBuffer.append(sduLocation.getCurrentLocation());
				errorTextBuffer.append(": ");
				errorTextBuffer.append(singleErrorText + Constants.EOL);
			}
		}

		// The check recurses through all grouped locations, so errors from nested SDUs are
		// concatenated, one line each, prefixed by their current location.
		SduLocation[] groupedLocations = sduLocation.getLocationsOfGroupedSdus();
		for (int i = 0; i < groupedLocations.length; i++) {
			errorTextBuffer.append(findUnsupportedSoftwareTypes(groupedLocations[i]));
		}

		return errorTextBuffer.toString();
	}

	/**
	 * Fills sdu container with sdus and group components from SDULocation.
	 * 
	 * @param sduLocation
	 * @param container
	 */
	private void fillContainer(SduLocation sduLocation, SduContainer container) {
		// The SDU is added before its grouped SDUs, and each grouping produces one parent-to-child
		// component group, so an SCA with three SDAs yields four SDUs and three groups.
		container.addSdu(sduLocation.getSdu());

		SduLocation[] groupedLocations = sduLocation.getLocationsOfGroupedSdus();

		for (int i = 0; i < groupedLocations.length; i++) {
			fillContainer(groupedLocations[i], container);

			CompGroups compGroups = REPO_FACTORY.createCompGroups(
					sduLocation.getSdu().getComponent(), groupedLocations[i].getSdu().getComponent());

			container.addCompGroups(compGroups);
		}
	}

	/**
	 * Returns the SDUs which are non matching between testSduContainer and
	 * repoSduContainer.
	 * 
	 * @param testSduContainer
	 * @param repoSduContainer
	 * @return sdu array
	 */
	private Sdu[] getNonMatchingSdus(SduContainer testSduContainer, SduContainer repoSduContainer) {

		Sdu[] testSdus = testSduContainer.getContainedSdus();
		Set nonMatchingSduSet = new HashSet();

		for (int i = 0; i < testSdus.length; i++) {
			/*
			 * get the Sdu located in the repository; if none is located, skip
			 * to the next one
			 */
			Sdu repoSdu = repoSduContainer.getSdu(testSdus[i].getComponent());

			// SDUs not yet in the repository cannot conflict and are added by the merge.
			if (repoSdu == null) {
				continue;
			}

			// An SDU is collected when it differs from the repository copy or when its set of
			// grouped components differs; the set keeps it from being listed twice when both
			// checks fail.
			if (!testSdus[i].equals(repoSdu)) {
				nonMatchingSduSet.add(testSdus[i]);
			}

			Set testCompGroupsSet = testSduContainer.getGroupedComponentsAsSet(
					testSdus[i].getComponent());
			Set repoCompGroupsSet = repoSduContainer.getGroupedComponentsAsSet(
					repoSdu.getComponent());

			if (!testCompGroupsSet.equals(repoCompGroupsSet)) {
				nonMatchingSduSet.add(testSdus[i]);
			}
		}

		return (Sdu[]) nonMatchingSduSet.toArray(new Sdu[nonMatchingSduSet.size()]);
	}

	/**
	 * Loads the SDU archive in the SDM store.
	 * 
	 * @param sduFileName
	 *            the archive filename
	 * @param isInboxFilename
	 *            true if the archive filename is relative to the SDM home directory
	 * @return SduLocation the archive location
	 * @throws SduStorageException
	 *             if any problem occurs
	 */
	private SduLocation storeSdu(final String sduFileName, final boolean isInboxFilename)
			throws SduStorageException {
		String filename = sduFileName;

		String sdmHomeDir = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration()
				.getSDMHomeDir();

		if (isInboxFilename) {
			// A forward slash is used here; file APIs on the supported platforms accept it as a
			// separator.
			filename = sdmHomeDir + "/" + filename;
		}

		log.info("Loading archive '" + filename + "'");

		SduStorageManager storageMgr = RepositoryManager.getInstance().getRepository().getStorageManager();

		boolean deleteArchiveFromOriginalLocation = false;
		File tempDirectory = new File(sdmHomeDir + File.separator + "temp");
		// The parent directory is taken from the resolved name, so an inbox-relative name is
		// judged by the path joined with the SDM home directory.
		File currentArchiveParentDirectory = new File(filename).getParentFile();
		// are we in the <SDM_HOME>/temp? in this case you should delete the file
		// at the end
		try {
			trace.debug("Temp directory=" + tempDirectory.getCanonicalPath());
			trace.debug("SDU residing directory=" + currentArchiveParentDirectory.getCanonicalPath());

			// Canonical paths are compared so that "..", symbolic links and separator differences
			// do not hide that the archive already sits in the temp directory; only then does the
			// store step remove the original file.
			if (tempDirectory.getCanonicalPath().equals(currentArchiveParentDirectory.getCanonicalPath())) {
				trace.debug("Delete the file from the <SDM_HOME>/temp");

				deleteArchiveFromOriginalLocation = true;
			}
		} catch (IOException e) {
			// Resolving a canonical path can touch the file system; a failure is reported as a
			// storage error so that addSdu turns it into an ERROR result instead of propagating.
			throw new SduStorageException(e.toString());
		}

		return storageMgr.storeSdu(filename, deleteArchiveFromOriginalLocation);
	}

	/**
	 * Saves the components and their locations to ComponentLocationManager.
	 * 
	 * @param location
	 *            the location
	 */
	private void saveToComponentLocationManager(SduLocation location) {
		RepositoryManager.getInstance().getRepository().getComponentLocationManager()
				.setLocation(location.getSdu().getComponent(), location.getCurrentLocation());

		SduLocation[] groupedLocations = location.getLocationsOfGroupedSdus();

		for (int i = 0; i < groupedLocations.length; i++) {
			saveToComponentLocationManager(groupedLocations[i]);
		}
	}
}
