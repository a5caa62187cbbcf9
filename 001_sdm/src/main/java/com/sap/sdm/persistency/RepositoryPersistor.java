package com.sap.sdm.persistency;

import com.sap.sdm.app.cvers.deplobs.CVersDeplObsFactory;
import com.sap.sdm.app.cvers.deplobs.CVersProxy;
import com.sap.sdm.app.cvers.deplobs.CVersProxyAccessException;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.xmlize.RepositoryVersionException;
import com.sap.sdm.repo.xmlize.XMLizerTool;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.io.File;
import java.io.IOException;

/**
 * Koordiniert die Persistenz des Repository.
 */
public final class RepositoryPersistor {
    
    private static final Logger log = Logger.getLogger();
	
    /**
     * Created eagerly. Its monitor is also the lock that InternalShutDown takes before exiting.
     */
    private static RepositoryPersistor instance = new RepositoryPersistor();
	
    private CVersProxy cversProxy = null;
	
    // Singleton ctor
    private RepositoryPersistor() {
	
    }

    public static RepositoryPersistor getInstance() {
        return instance;
    }

    /**
     * laesst das Repository persistieren. Dazu wird ein aktuelles Backup
     * angelegt und danach das Repository persistiert.
     * Nebeneffekt dieser Ablaufreihenfolge ist, dass wenn das Backup schief
     * geht, die Persistierung ueberhaupt nicht durchgefuehrt wird. Dann bleibt das
     * zwar alte Backup da, neue Aenderungen am Repository sind aber trotzdem
     * nicht erfasst.
     */
    public void persistRepository() throws PersistencyException {
        // Also locks against System.exit in InternalShutDown, so a save is never cut off midway by
        // a JControl shutdown.
        synchronized (RepositoryPersistor.getInstance()) {
        	// Called before writing, so the backup counter advances even if the write below fails.
        	File backUpRepoFile = ConfigProvider.getBackUpRepoFile();
        	XMLElementIF xml = XMLizerTool.getInstance().toXML(RepositoryManager.getInstance().getRepository());
        	try {
        		XmlFile.writeXmlToFile(xml, backUpRepoFile);
    			XmlFile.writeXmlToFile(xml, ConfigProvider.getRepoFile());
                // The proxy is only set after loadRepository; saving before that skips the CVers
                // update.
                if (cversProxy != null) {
                    cversProxy.updateCVers();
                }
			} catch (IOException e) {
				//log critical error message, throw exception
				String errMsg = "Caught IOException while saving repository: " + e.getMessage();
				log.fatal(errMsg);
				throw new SeverePersistencyException(errMsg);
			} catch (CVersProxyAccessException e) {
				String errMsg = "Caught CVersProxyAccessException while saving repository: " + e.getMessage();
				log.warning(errMsg);
			}
        	  	
        }
    }
	
    //Testet nur, ob die Datei vorhanden ist.
    public boolean isRepositoryLoadable() {
        return ConfigProvider.getRepoFile().exists();
    }


    /*
     * Sorgt dafuer, dass das Repository vom Default-Dateipfad geladen wird.
     */
    public void loadRepository() throws FileCantReadException, RepositoryVersionException {
        loadRepositoryFromFile(ConfigProvider.getRepoFile(), false);
		
        DeplContainer deplContainer = 
            RepositoryManager.getInstance().getRepository().getDeploymentContainer();
        // Only the default load creates the proxy; loading from another file or for update keeps
        // the previous one.
        cversProxy = CVersDeplObsFactory.getInstance().createCVersProxy(deplContainer);
		
    }

    public void loadRepositoryFromFile(File repoFile) 
        throws FileCantReadException, RepositoryVersionException {
        loadRepositoryFromFile(repoFile, false);
    }
	
    /**
     * Laedt das Repository vom Default-Dateipfad im Update-Modus.
     * @throws FileCantReadException
     */
    public void loadRepositoryForUpdate() throws FileCantReadException, RepositoryVersionException {
        loadRepositoryFromFile(ConfigProvider.getRepoFile(), true);
    }
	
    private void loadRepositoryFromFile(File repoFile, boolean updateMode)
        throws FileCantReadException, RepositoryVersionException {
        // Checked first so that a missing or unreadable file gives FileCantReadException with the
        // full path.
        if (!repoFile.canRead()) {
            log.error("Repository file is not readable.");
            throw new FileCantReadException(repoFile.getAbsolutePath());
        }
		
        XMLElementIF xmlRepository = XmlFile.loadXmlFromFile(repoFile);
		
        try {
            reconstructFromXML(xmlRepository, updateMode);
        } catch (XMLReconstructionException re) {
            throw new FileCantReadException(repoFile.getAbsolutePath());
        }
    }

    private void reconstructFromXML(XMLElementIF xmlRepository, boolean updateMode) 
        throws RepositoryVersionException, XMLReconstructionException {
        try {
            //Ok, nun kommt das delegat.....
            XMLizerTool.getInstance().repoFromXML(xmlRepository, RepositoryManager.getInstance().getRepository(), updateMode);
        } catch (RepositoryVersionException rve) {
            log.error("Error while reading from repository file: " + rve.getMessage(), rve);
            throw rve;
        } catch (XMLReconstructionException re) {
            log.error("Error while reading from repository file: " + re.getMessage(), re);
            throw re;
        }
    }
}
