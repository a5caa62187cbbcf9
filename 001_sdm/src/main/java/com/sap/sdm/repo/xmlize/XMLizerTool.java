/*
 * Public entry point of the package: each method delegates to the package-private XMLizer
 * singleton for the matching repository type, so callers outside the package never touch those
 * classes. The deployment reader always assumes the current repository version, while repoFromXML
 * can fall back to an older version when asked.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

public final class XMLizerTool {

    private static XMLizerTool instance = new XMLizerTool();

    private XMLizerTool() {
    }

    public static XMLizerTool getInstance() {
        return instance;
    }

    public XMLElementIF toXML(Component comp) {
        return ComponentXMLizer.getInstance().toXML(comp);
    }

    public XMLElementIF toXML(Deployment deployment) {
        return DeploymentXMLizer.getInstance().toXML(deployment);
    }

    public XMLElementIF toXML(DeplContainer container) {
        return DeplContainerXMLizer.getInstance().toXML(container);
    }

    public XMLElementIF toXML(Repository repo) {
        return RepositoryXMLizer.getInstance().toXML(repo);
    }

    public Component componentFromXML(XMLElementIF xmlComponent)
        throws XMLReconstructionException
    {
        return ComponentXMLizer.getInstance().fromXML(xmlComponent);
    }

    public Deployment deploymentFromXML(XMLElementIF      xmlDeployment, 
                                        TargetSystemContainer tsc, 
                                        SduContainer          sduContainer)
        throws XMLReconstructionException
    {
        // Deployments are always read as if written by the current repository version; no fallback
        // to an older version is attempted here.
        return DeploymentXMLizer.getInstance().
                                 fromXML(xmlDeployment, 
                                         tsc, 
                                         sduContainer,
                                         RepositoryVersion.CURRENT);
    }

    public void deplContainerFromXML(XMLElementIF      xmlDeplCont,
                                     DeplContainer     targetDeplCont,
                                     TargetSystemContainer tsc,
                                     SduContainer          sduCont)
        throws XMLReconstructionException
    {
        DeplContainerXMLizer.getInstance().fromXML(xmlDeplCont, 
                                                   targetDeplCont,
                                                   tsc,
                                                   sduCont);
    }

    public void repoFromXML(XMLElementIF xmlRepo, 
                            Repository targetRepo, 
                            boolean updateOldVersion)
        throws RepositoryVersionException,
               XMLReconstructionException
    {
        // With updateOldVersion set, the repository is first read against CURRENT; if that attempt
        // reports the data as too old, it is read again using the version carried by the
        // exception. A TooNewRepositoryVersionException is not caught and reaches the caller, as
        // does any exception from the second attempt.
        if (updateOldVersion == true) {
            try {
                RepositoryXMLizer.getInstance().fromXML(xmlRepo, 
                    targetRepo, 
                    RepositoryVersion.CURRENT);
            }
            catch (TooOldRepositoryVersionException rve) {
                RepositoryXMLizer.getInstance().fromXML(xmlRepo, 
                    targetRepo, 
                    rve.getRepositoryVersion());
            }
        }
        else {
            // Without updateOldVersion, any version mismatch reported by RepositoryXMLizer reaches
            // the caller unchanged.
            RepositoryXMLizer.getInstance().fromXML(xmlRepo, 
                targetRepo, 
                RepositoryVersion.CURRENT);
        }
    }
}
