/*
 * Saves and restores the deployment session state as an XML flow file in the config directory
 * under the SDM home. Writing serializes the current state through the deployment XMLizerTool;
 * createBackUpSessionState writes to a rotating backup name chosen by ConfigProvider, while
 * persistSessionState overwrites the main flow file. Loading checks that the file exists and is
 * readable, then parses it. It resets SessionStateManager and then rebuilds the state against the
 * target system and SDU containers of whatever repository RepositoryManager currently holds.
 */
package com.sap.sdm.persistency;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.xmlize.XMLizerTool;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.io.File;
import java.io.IOException;

/**
 * Koordiniert die Persistenz der Flow-Datei.
 */
public final class SessionStatePersistor {

	private static final Logger log = Logger.getLogger();

	private static SessionStatePersistor instance = new SessionStatePersistor();

	// Singleton ctor
	private SessionStatePersistor() {
	}

	public static SessionStatePersistor getInstance() {
		return instance;
	}

	public File getFlowFile() {
		return ConfigProvider.getFlowFile();
	}

	/**
	 * Deletes only when the file exists, and nothing is reported either way.
	 */
	public void deleteFlowFile() {
		if (getFlowFile().exists()) {
			getFlowFile().delete();
		}
	}

	/**
	 * Erzeugt ein zyklisches Backup der Session State datei.
	 */
	public void createBackUpSessionState() throws IOException {
		// Each call advances the flow backup counter in the repository configuration, wrapping to
		// 0 after the last slot, so backups cycle through a fixed set of file names.
		File backUpRepoFile = ConfigProvider.getBackUpFlowFile();
		//persist to file
		persistSessionStateToFile(backUpRepoFile);
	}

	/**
	 * Laesst den Session State persistieren. 
	 */
	public void persistSessionState() throws IOException {	
		//persist to file
		persistSessionStateToFile(ConfigProvider.getFlowFile());
	}

	private void persistSessionStateToFile(File flowFile) throws IOException {
		XmlFile.writeXmlToFile(XMLizerTool.getInstance().sessionStateToXML(), flowFile);
	}

	// Testet nur, ob die Datei vorhanden ist.
	public boolean isSessionStateLoadable() {
		return getFlowFile().exists();
	}

	/*
	 * Sorgt dafuer, dass der session state vom Default-Dateipfad geladen wird.
	 */
	public void loadSessionState() throws FileCantReadException {
		// Existence is checked here and readability again in loadSessionStateFromFile; both
		// failures raise FileCantReadException with the absolute path.
		if(!isSessionStateLoadable()) {
			log.error("Session state is not loadable.");
			throw new FileCantReadException(getFlowFile().getAbsolutePath());
		}
		loadSessionStateFromFile(getFlowFile());
	}

	private void loadSessionStateFromFile(File flowFile) throws FileCantReadException {
		if(!flowFile.canRead()) {
			log.error("Flow file is not readable.");
			throw new FileCantReadException(flowFile.getAbsolutePath());
		}

		XMLElementIF xmlSessionState = loadXMLFromFile(flowFile);

		try {
			// A reconstruction failure, already logged in reconstructFromXML, reaches callers as
			// an unreadable-file exception.
			reconstructFromXML(xmlSessionState);
		} catch (XMLReconstructionException re) {
			throw new FileCantReadException(flowFile.getAbsolutePath());
		}		
	}

	/**
	 * Same parsing as XmlFile.loadXmlFromFile, but with a flow-file log message.
	 */
	private XMLElementIF loadXMLFromFile(File file) throws FileCantReadException {
		try { 
			XMLElementIF xmlElement = XMLElementFactory.newInstance().createXMLElement(file.getAbsolutePath());

			return xmlElement;

		} catch (DiagException de) {
			log.error("Error while reading from flow file: " + de.getMessage() , de );
			throw new FileCantReadException(file.getAbsolutePath());
		} 
	}

	private void reconstructFromXML(XMLElementIF xmlSessionState)
			throws XMLReconstructionException {
		//Zustand vor dem Laden initialisieren
		SessionStateManager.getInstance().initializeState();
		// State was reset just before, so the previous in-memory session state is discarded even
		// if reading the XML fails.
		try {		
			//Aufrufen des Delegats
			XMLizerTool.getInstance().sessionStateFromXML(xmlSessionState, 
					RepositoryManager.getInstance().getRepository().getTargetSystemContainer(),
					RepositoryManager.getInstance().getRepository().getSduContainer());
		} catch (XMLReconstructionException re) {
			log.error("Error while reading from flow file: " + re.getMessage(), re);
			throw re;
		}
	}
}
