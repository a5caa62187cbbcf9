/*
 * Converts a repository configuration to and from an XML node. toXML writes the three ports and
 * the host, then three Java VM values, then the directory, backup and log path values, and finally
 * the secure store and component version nodes built by their own XMLizers; fromXML reads them
 * back in the same order. Both methods are reached through the single shared instance from
 * getInstance. Reading is positional, so the element order in toXML and fromXML must stay
 * identical, and a new field has to be added at the same position in both methods.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XML operation for {@link VRepositoryConfiguration} objects.
 *
 */
public class VRepositoryConfigurationXMLizer extends AbstractXMLizer {
    
    /**
     * Root node name, handed to the superclass in the constructor; the javadoc of both methods
     * names it as the node they read and write.
     */
    private static final String XMLNAME = "RepoConfig";
    
    private static final String XMLNAMEGUIPORT = "GuiP";
    
    private static final String XMLNAMEHTTPPORT = "HttpP";
    
    private static final String XMLNAMEADMINPORT = "AdminP";
    
    private static final String XMLNAMEHOST = "Host";
    
    private static final String XMLNAMEROOTDIR = "RootDir";
    
    private static final String XMLNAMESDMHOMEDIR = "HomeDir";
    
    private static final String XMLNAMEMAXBACKUPS = "MBack";
    
    private static final String XMLNAMECURRENTBACKUP = "CBack";
    
    private static final String XMLNAMEVMVERSION = "vmV";
    
    private static final String XMLNAMEVMVENDOR = "vmVend";
    
    private static final String XMLNAMEVMNAME = "vmN";
    
    private static final String XMLNAMELOGPATHNAME = "LogPath";
    
    /**
     * Created once when the class loads; the class holds only static final fields, so one instance
     * serves every caller.
     */
    private static final VRepositoryConfigurationXMLizer INSTANCE = new VRepositoryConfigurationXMLizer();
    
    /**
     * Constructor
     */
    private VRepositoryConfigurationXMLizer() {
        super(XMLNAME);
    }
    
    /**
     * Get the singleton instance
     * 
     * @return {@link VRepositoryConfigurationXMLizer}
     */
    public static VRepositoryConfigurationXMLizer getInstance() {
        return INSTANCE;
    }
    
    /**
     * Create an instance from a XML node.
     * 
     * @param xmlRepoConfig XML node with name {@value #XMLNAME}
     * @return an instance
     * @throws XMLReconstructionException
     */
    public VRepositoryConfiguration fromXML( final XMLElementIF xmlRepoConfig )
                                             throws XMLReconstructionException {
        // The root is checked before any child is read; each following getNextXMLElement call
        // consumes the next child, and the expected name passed with it must be the one toXML
        // wrote at the same position.
        checkForCorrectRootElem( xmlRepoConfig );
        final XMLElementIteratorIF subEls = xmlRepoConfig.getXMLSubElements();
        
        // The three ports and the two backup counters are stored as decimal text and parsed back
        // as int, e.g. a GUI port of 50000 is written as "50000" and read here as 50000.
        final int guiPort = getContentFromElemAsInt( XMLNAMEGUIPORT, subEls.getNextXMLElement() );
        final int httpPort = getContentFromElemAsInt( XMLNAMEHTTPPORT, subEls.getNextXMLElement() );
        final int adminPort = getContentFromElemAsInt( XMLNAMEADMINPORT, subEls.getNextXMLElement() );
        final String host = getContentFromElem( XMLNAMEHOST, subEls.getNextXMLElement() );
        
        // The VM values are read right after the host because toXML writes them there, even though
        // the factory call below takes them after the backup counters.
        final String javaVMName = getContentFromElem( XMLNAMEVMNAME, subEls.getNextXMLElement() );
        final String javaVMVendor = getContentFromElem( XMLNAMEVMVENDOR, subEls.getNextXMLElement() );
        final String javaVMVersion = getContentFromElem( XMLNAMEVMVERSION, subEls.getNextXMLElement() );
        
        final String rootDir = getContentFromElem( XMLNAMEROOTDIR, subEls.getNextXMLElement() );
        final String homeDir = getContentFromElem( XMLNAMESDMHOMEDIR, subEls.getNextXMLElement() );
        final int maxBackups = getContentFromElemAsInt( XMLNAMEMAXBACKUPS, subEls.getNextXMLElement() );
        final int currentBackup = getContentFromElemAsInt( XMLNAMECURRENTBACKUP, subEls.getNextXMLElement() );
        
        final String logPathName = getContentFromElem( XMLNAMELOGPATHNAME, subEls.getNextXMLElement() );
        
        // The secure store and component version nodes come last and are parsed by their own
        // XMLizers, which receive the next child node as it is.
        final VSecureStoreConfiguration secureStoreConfig =
            VSecureStoreConfigurationXMLizer.getInstance().fromXML( subEls.getNextXMLElement() );
        
        // component version info
        final VSystemComponentVersionConfiguration scvConfig =
            VSystemComponentVersionConfigurationXMLizer.getInstance().fromXML( subEls.getNextXMLElement() );
        
        final VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        // Arguments follow the factory's parameter order, not the XML order: directories, backup
        // counters and log path are passed before the VM values.
        return repoFact.createRepositoryConfiguration( guiPort, httpPort, adminPort, host,
                                                       rootDir, homeDir, maxBackups, currentBackup,
                                                       javaVMName, javaVMVendor, javaVMVersion,
                                                       logPathName, secureStoreConfig, scvConfig );
    }
    
    /**
     * Create the XML representation.
     * 
     * @param repoConfig {@link VRepositoryConfiguration}
     * @return XML node with name {@value #XMLNAME}
     */
    public XMLElementIF toXML( final VRepositoryConfiguration repoConfig ) {
        // Each add appends a child, so the order of these calls defines the positions fromXML
        // expects.
        final XMLElementIF result = createRootElem( );
        
        // new Integer(...).toString() turns the int into its decimal text, the form
        // getContentFromElemAsInt reads back.
        result.add( createElemWithNameAndContent( XMLNAMEGUIPORT, new Integer( repoConfig.getGuiPort( ) ).toString( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMEHTTPPORT, new Integer( repoConfig.getHttpPort( ) ).toString( ) ) );
        // admin port
        result.add( createElemWithNameAndContent( XMLNAMEADMINPORT, new Integer( repoConfig.getAdminPort( ) ).toString( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMEHOST, repoConfig.getHost( ) ) );
        
        result.add( createElemWithNameAndContent( XMLNAMEVMNAME, repoConfig.getJavaVMName( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMEVMVENDOR, repoConfig.getJavaVMVendor( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMEVMVERSION, repoConfig.getJavaVMVersion( ) ) );
        
        result.add( createElemWithNameAndContent( XMLNAMEROOTDIR, repoConfig.getRootDir( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMESDMHOMEDIR, repoConfig.getSDMHomeDir( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMEMAXBACKUPS, new Integer( repoConfig.getMaxBackups( ) ).toString( ) ) );
        result.add( createElemWithNameAndContent( XMLNAMECURRENTBACKUP, new Integer( repoConfig.getCurrentBackup( ) ).toString( ) ) );
        
        result.add( createElemWithNameAndContent( XMLNAMELOGPATHNAME, repoConfig.getLogPathName( ) ) );
            
        // SecureStore
        result.add( VSecureStoreConfigurationXMLizer.getInstance().toXML( repoConfig.getSecureStoreConfiguration( ) ) );
        
        // component version info
        result.add( VSystemComponentVersionConfigurationXMLizer.getInstance( ).
           toXML( repoConfig.getSystemComponentVersionConfiguration( ) ) );
        
        return result;
    }
    
   
}
