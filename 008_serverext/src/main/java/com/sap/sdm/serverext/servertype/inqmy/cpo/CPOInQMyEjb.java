package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.xml.XMLElementIF;

/**
 * Configuration persisted object implementation of an Enterprise JavaBean application (J2EE application type).
 * The configurable values defined in this class are not specific to any particular bean type (either session or
 * entity).
 */
abstract class CPOInQMyEjb implements CPOInQMyEjbIF {
    
    /** Name of the Enterprise JavaBean. */
    protected String ejbName = null;

    
    /** XML subelement name for the EJB name. */
    protected final String EJBNAMEXMLNAME = "ejb-name";
    
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbIF#getEjbName()
     */
    public String getEjbName() {
        // May be null; no shown code here sets ejbName, so filling it is up to subclasses.
        return this.ejbName;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbIF#isModifiable()
     */
    public abstract boolean isModifiable();
    
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbIF#isEjbComplete()
     */
    public abstract boolean isEjbComplete();
    
    
    /**
     * Serializes this EJB definition to an XML document.
     *
     * @return  the XML document
     */
    abstract XMLElementIF toXML();
}
