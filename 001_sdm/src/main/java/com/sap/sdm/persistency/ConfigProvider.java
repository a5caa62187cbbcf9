package com.sap.sdm.persistency;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;

import java.io.File;

/**
 * Resolves all paths under SDM home's config directory each time they are needed, so a changed SDM
 * home takes effect on the next call.
 */
final class ConfigProvider {
    
    private static final String FLOW_FILE = "Flow.xml";
    private static final String REPO_FILE = "sdmrepository.sdc";
    private static final String CONF_DIR = "config";
    
    private ConfigProvider() {
    } // private ctor
    
    static File getRepoFile() {
        return new File(getConfigDir(), REPO_FILE);
    }
    
    static File getFlowFile() {
        return new File(getConfigDir(), FLOW_FILE);
    }
    
    
    /**
     * gibt das zu benutzende Backup-File zurueck und sorgt 
     * dafuer, dass die Zaehler so bleiben, dass es nur eine
     * konfigurierte Anzahl zyklischer Backups gibt.. 
     */
    static File getBackUpRepoFile() {
        RepositoryConfiguration repoConfig = 
            RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
        int count = repoConfig.getCurrentBackup();
        
        //setze neuen Zaehler mit Wrap-Around
        if(repoConfig.getCurrentBackup() == (repoConfig.getMaxBackups() -1)) {
            //der Zaehler darf nicht ueber die maximale Anzahl Backups hinauslaufen 
            repoConfig.setCurrentBackup(0);
        } else {
            repoConfig.setCurrentBackup(count + 1);
        }
        
        return new File(getConfigDir(),("sdmrepository_backup_" + count + ".sdc"));
    }

    /**
     * gibt das zu benutzende Backup-File zurueck und sorgt 
     * dafuer, dass die Zaehler so bleiben, dass es nur eine
     * konfigurierte Anzahl zyklischer Backups gibt.. 
     */
    static File getBackUpFlowFile() {
        RepositoryConfiguration repoConfig = 
            RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
        int count = repoConfig.getCurrentFlowBackup();
        
        //setze neuen Zaehler mit Wrap-Around
        if(repoConfig.getCurrentFlowBackup() == (repoConfig.getMaxBackups() -1)) {
            //der Zaehler darf nicht ueber die maximale Anzahl Backups hinauslaufen 
            repoConfig.setCurrentFlowBackup(0);
        } else {
            repoConfig.setCurrentFlowBackup(count + 1);
        }
        
        return new File(getConfigDir(),("flow_backup_" + count + ".xml"));
    }
    
    private static File getConfigDir() {
        return new File(SDMMain.getSDMHOME().getPath(), CONF_DIR);
    }
}
