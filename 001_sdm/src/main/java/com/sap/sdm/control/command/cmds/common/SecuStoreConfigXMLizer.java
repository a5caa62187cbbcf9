package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * (re-)constructor of secure store configuration.
 * The root element carries the attribute isActive; if the configuration is active,
 * it contains a fixed size parameter container with the parameters
 * DataFile, KeyFile, LibDir and SystemName.
 */
public final class SecuStoreConfigXMLizer extends AbstractXMLizer {
	
    /**
	 * The XML tag of the root element belonging to this XMLizer.
	 */
    private static final String XMLNAME = "SecuStoreConfiguration";
 	
 	/**
     * The XML attribute telling whether the secure store is active.
     */
 	private static final String XMLATT_SS_IS_ACTIVE = "isActive";
 	
	/**
	 * The names of the SecureStore parameters.
	 */
 	private static final String PARANAME_DATAFILE ="DataFile";
	private static final String PARANAME_KEYFILE ="KeyFile";
	private static final String PARANAME_LIBDIR ="LibDir";
	private static final String PARANAME_SYSTEMNAME ="SystemName";

	/**
	 * The singleton instance.
	 */
    private static final SecuStoreConfigXMLizer INSTANCE = new SecuStoreConfigXMLizer ();
 	
 	/**
 	 * Creates an XMLizer instance.
 	 */
	private SecuStoreConfigXMLizer () {
        super (XMLNAME);
    }
    /**
     * @return singleton instance
     */
    public static SecuStoreConfigXMLizer getInstance () {
        return INSTANCE;
    }

    /**
     * Creates an XML version of the argument.
     * 
     * @param ssConfiguration the secure storage configuration
     * @return xml element representation.
     */
    public XMLElementIF toXML(final SecureStoreConfiguration ssConfiguration) {
    	XMLElementIF result = createRootElem();

 		result.addAttr(XMLATT_SS_IS_ACTIVE, new Boolean(ssConfiguration.isActive()).toString());
    	// An inactive configuration writes only the isActive attribute and no parameter container.
    	// fromXML relies on this.
    	if (ssConfiguration.isActive()) {
	    	// create ParamContainer from SecureStoreConfuguration 
 			FixedSizeParamContainer paramContainer = getEmptyFixedSizeParamContainer();
 			Param param = null;
       		// The lookups cannot fail, because the container is built with exactly these four
       		// names.
       		param = paramContainer.getParamByName(PARANAME_DATAFILE);
       		param.setValueStringRep(ssConfiguration.getDataFile());
       		
       		param = paramContainer.getParamByName(PARANAME_KEYFILE);
       		param.setValueStringRep(ssConfiguration.getKeyFile());
       		
       		param = paramContainer.getParamByName(PARANAME_LIBDIR);
       		param.setValueStringRep(ssConfiguration.getLibDir());
       		
       		param = paramContainer.getParamByName(PARANAME_SYSTEMNAME);
       		param.setValueStringRep(ssConfiguration.getSystemName());
       		
       		XMLElementIF xmlParamCont = FixedSizeParamContainerXMLizer.getInstance().toXML(paramContainer);
       		result.add(xmlParamCont);       	
    	}
    	return result;
    }
    
    /**
     * Generates a Secure Storage configuration from its XML-representation.
     * 
     * @param xmlSSContainer xml-representation of the secure storage configuration
     * @param ssConfiguration secure storage configuration to be initialized
     * @throws XMLReconstructionException if there occurs a problem in XML-recontruction
     */
    public void fromXML(final XMLElementIF xmlSSContainer, final SecureStoreConfiguration ssConfiguration) throws XMLReconstructionException {
        String dataFile = null;
        String keyFile = null;
        String libDir = null;
        String systemName = null;
        checkForCorrectRootElem(xmlSSContainer);
		boolean active = false;
        try {
       		active = xmlSSContainer.getAttrBoolean(XMLATT_SS_IS_ACTIVE);
        } catch (XMLException e) {
           // The cast assumes every XMLException is a DiagException. Any other subtype would throw
           // ClassCastException here.
           throw new XMLReconstructionException("Could not get attribute \"" + XMLATT_SS_IS_ACTIVE + "\".: "
        		   + ((DiagException) e).getMessage());
        }
        if (active) {
        	XMLElementIteratorIF subEls = xmlSSContainer.getXMLSubElements();
        	// Only the first subelement is read, and it must be the fixed-size container.
        	XMLElementIF xmlFixedSizeContainer = subEls.getNextXMLElement();
        	// Reading into a container pre-filled with the four expected params fixes which names
        	// are accepted.
        	FixedSizeParamContainer targetParamCont = getEmptyFixedSizeParamContainer();
        	FixedSizeParamContainerXMLizer.getInstance().fromXML(xmlFixedSizeContainer, targetParamCont);
       		// The casts hold because all four params are created as ParamType.STRING. A param that
       		// stays unset gives null.
       		dataFile = (String)targetParamCont.getParamByName(PARANAME_DATAFILE).getValue();	     		
       		keyFile = (String)targetParamCont.getParamByName(PARANAME_KEYFILE).getValue();	     		
       		libDir = (String)targetParamCont.getParamByName(PARANAME_LIBDIR).getValue();	     		
       		systemName = (String)targetParamCont.getParamByName(PARANAME_SYSTEMNAME).getValue();
       		// setActive takes its arguments in the order libDir, systemName, keyFile, dataFile,
       		// which differs from the order in which they are read.
       		ssConfiguration.setActive(libDir, systemName, keyFile, dataFile);
        } else {
        	ssConfiguration.setInactive();
        }
    }

    
    /**
	 * Returns the valid secure store fixed size parameter container.
	 * 
	 * @return fixed size param container with secure store parameters.
	 */
	private FixedSizeParamContainer getEmptyFixedSizeParamContainer() {
		RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();
        // The size 4 must match the number of PARANAME constants that toXML and fromXML use.
        Param[] paramArr = new Param[4];
        paramArr[0] = repoFactory.createParam(ParamType.STRING, PARANAME_DATAFILE, PARANAME_DATAFILE, false);
        paramArr[1] = repoFactory.createParam(ParamType.STRING, PARANAME_KEYFILE, PARANAME_KEYFILE, false);
        paramArr[2] = repoFactory.createParam(ParamType.STRING, PARANAME_LIBDIR, PARANAME_LIBDIR, false);
        paramArr[3] = repoFactory.createParam(ParamType.STRING, PARANAME_SYSTEMNAME, PARANAME_SYSTEMNAME, false);
        FixedSizeParamContainer paramContainer = repoFactory.createFixedSizeParamContainer(paramArr);
     	return paramContainer;
	}
}
