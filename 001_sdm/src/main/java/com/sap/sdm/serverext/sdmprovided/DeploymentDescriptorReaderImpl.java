package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.CantReadDeploymentDescriptorException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.repo.SoftwareTypeContainer;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.xml.XMLElementDecorator;
import com.sap.sdm.xml.XMLElementDecoratorFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements a facility to read the deployment descriptor of an
 * SDA file and to return it as supplied by the extension of the SDA's
 * software type.
 */
class DeploymentDescriptorReaderImpl {

    /* *************************************************************************
     * Static fields
     * *************************************************************************
     */

    private static DeploymentDescriptorReaderImpl instance = new DeploymentDescriptorReaderImpl();
    /**
     * These element names are skipped when searching the SDA wrapper element for the deployment
     * descriptor. They never get passed to the software type extension.
     */
    private static HashSet xmlElementsToBeIgnored = new HashSet(12);

    static {
        xmlElementsToBeIgnored.add("SoftwareType");
        xmlElementsToBeIgnored.add("DeployManagerInterface");
        xmlElementsToBeIgnored.add("ParamHandlerInterface");
        xmlElementsToBeIgnored.add("SoftwareTypeSpecificFactory");
        xmlElementsToBeIgnored.add("ServerTypeSpecificFactory");
        xmlElementsToBeIgnored.add("Class");
        xmlElementsToBeIgnored.add("SoftwareComponent");
        xmlElementsToBeIgnored.add("SpecTitle");
        xmlElementsToBeIgnored.add("SpecVersion");
        xmlElementsToBeIgnored.add("SpecVendor");
        xmlElementsToBeIgnored.add("ServerDependent");
    }

    /* *************************************************************************
     * Instance fields
     * *************************************************************************
     */

    private SoftwareTypeContainer swTypeContainer = null;

    /* *************************************************************************
     * Static methods
     * *************************************************************************
     */

    /**
     * @return Deploy description reader implementation.
     */
    static DeploymentDescriptorReaderImpl getInstance() {
        return instance;
    }

    /* *************************************************************************
     * Instance methods
     * *************************************************************************
     */

    /**
     * Constructor
     */
    private DeploymentDescriptorReaderImpl() {
        // The container is fetched once, when the singleton is created, so RepositoryManager must
        // already be able to give a repository at class load time.
        swTypeContainer = RepositoryManager.getInstance().getRepository()
                .getSoftwareTypeContainer();
    }

    /**
     * Reads deployment descriptor of a SDA using serverext mechanism.
     * 
     * @param softwareTypeID the software type of the SDA to be analyzed. 
     * @param physicalFileNameOfSda the name of the file containing the SDA. 
     * @return a deployment descriptor of the specified SDA.
     */
    Object readDeploymentDescriptor(String softwareTypeID,
            String physicalFileNameOfSda)
            throws CantReadDeploymentDescriptorException,
            DeplParamVarSubstException {
        // -1- arg check
        if ((softwareTypeID == null) || (softwareTypeID.trim().equals(""))) {
            // Blank or whitespace-only IDs are rejected the same way as null ones.
            throw new CantReadDeploymentDescriptorException(
                    "No software type specified");
        }
        if ((physicalFileNameOfSda == null)
                || (physicalFileNameOfSda.trim().equals(""))) {
            throw new CantReadDeploymentDescriptorException(
                    "No file name specified");
        }
        // -2- look up the software type
        SoftwareType softwareType = swTypeContainer
                .getSoftwareType(softwareTypeID);
        if (softwareType == null) {
            // Unknown software types fail here, before any file is touched.
            throw new CantReadDeploymentDescriptorException(
                    "Unknown software type: " + softwareTypeID);
        }
        // -3- extract the DD from the SDA and let the software type
        // extension create the deployment descriptor from it
        File sdaFile = new File(physicalFileNameOfSda);
        // The extraction directory is "work" next to the SDA file. A relative path with no parent
        // directory makes getParentFile() return null, and the resulting exception is turned into
        // CantReadDeploymentDescriptorException below.
        File sdaFileExtractionDir = new File(sdaFile.getParentFile()
                .getAbsolutePath(), "work");
        String nameOfSdaDDSubDir = "META-INF";
        Object deploymentDescriptor = null;
        try {
            sdaFile.toURL();
            JarSL jarSL = new JarSL(sdaFile.getAbsolutePath(),
                    sdaFileExtractionDir.getAbsolutePath());
            if (!sdaFileExtractionDir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked. A
                // failure shows up later, when the descriptor is extracted or parsed.
                sdaFileExtractionDir.mkdir();
            }
            // read name of the DD file (attribute "deployfile")
            String nameOfSdaDD = jarSL.readAttribute("", "deployfile");
            // extract DD to work area
            File sdaDDFile = new File(sdaFileExtractionDir,
                                      nameOfSdaDDSubDir + File.separator
                                                        + nameOfSdaDD);
            Vector errorTexts = new Vector();
            jarSL.extractSingleFile(nameOfSdaDDSubDir + File.separator
                                            + nameOfSdaDD,
                                    errorTexts);
            // create XML elements from DD
            DeplParamVarSubstProcessorImpl substitutor = null;
            // The substitutor is always null at this point, so the factory is created without a
            // substitution processor.
            XMLElementDecoratorFactory factory = (XMLElementDecoratorFactory) XMLElementDecoratorSubstFactory
                    .getInstance(substitutor);
            XMLElementDecoratorSubst sdaDDAsXML = (XMLElementDecoratorSubst)
                factory.createXMLElement(sdaDDFile.toURL().toString());
            String deplParamVarSubstPre = "${";
            String deplParamVarSubstSuf = "}";
            // A root element other than SDA is taken as the deployment descriptor itself. The
            // prefix and suffix elements are only read inside an SDA wrapper.
            if (! ((XMLElementDecorator)sdaDDAsXML).getName().equals("SDA")) {
                // DD not encapsulated in SDA XML element -> handle the whole
                // DD as deployment descriptor
                deploymentDescriptor = softwareType.getSoftwareTypeExtension()
                        .createDeploymentDescriptor(sdaDDAsXML);
                return deploymentDescriptor; // -> return
            }
            // DD encapsulated in SDA XML element -> the first sub element
            // that is neither ignored nor a variable prefix/suffix is the
            // deployment descriptor
            Iterator subElements = ((XMLElementDecorator)sdaDDAsXML)
                    .getSubElements();
            // Sub-elements are handled in document order. A prefix or suffix element only counts
            // if it comes before the first element that is not ignored. If no such element exists,
            // the method returns null.
            while (subElements.hasNext()) {
                XMLElementDecoratorSubst subElement =
                        (XMLElementDecoratorSubst) subElements.next();
                String name = ((XMLElementDecorator)subElement).getName();
                if (xmlElementsToBeIgnored.contains(name)) {
                    continue;
                }
                // If the prefix or suffix element is empty, the defaults "${" and "}" stay in
                // effect. For example, a prefix of "$(" together with an empty suffix gives "$("
                // and "}".
                if (!(name.equals("DeplParamVarSubstPrefix")
                		|| name.equals("DeplParamVarSubstSuffix"))){
                	if (substitutor != null) {
                		substitutor.setVarIdentifier(deplParamVarSubstPre,
                				deplParamVarSubstSuf);
                	}
                    deploymentDescriptor = softwareType
                            .getSoftwareTypeExtension()
                            .createDeploymentDescriptor(subElement);
                    // Only the first element that qualifies is used. Any later sibling elements
                    // are never looked at.
                    break; // -> exit while loop
                } else {
                	// element holds the prefix or the suffix of deployment
                	// descriptor parameter variables
                	if (name.equals("DeplParamVarSubstPrefix")) {
                		if (((XMLElementDecorator)subElement).getContent() != null 
                				&& !((XMLElementDecorator)subElement).getContent()
                						.equals("")) {
                			deplParamVarSubstPre = 
                				((XMLElementDecorator)subElement).getContent();
                		}
                	} else if (name.equals("DeplParamVarSubstSuffix")) {
                		if (((XMLElementDecorator)subElement).getContent() != null 
                				&& !((XMLElementDecorator)subElement).getContent().equals("")) {
                			deplParamVarSubstSuf = 
                				((XMLElementDecorator)subElement).getContent();
                		}
                	}
                }
            }
        } catch (Exception e) {
            // Every failure, including a missing descriptor file or bad XML, is reported with only
            // the message of the original exception. The cause itself is not kept.
            throw new CantReadDeploymentDescriptorException(e.getMessage());
        } 
        return deploymentDescriptor;
    }
}
