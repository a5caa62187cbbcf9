package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Represents a context parameter defined in the web application deployment descriptor
 * web.xml. The context parameters are often used as configuration options for 
 * the web application as a whole. 
 */
public interface CPOInQMyContextParameterIF {
    /**
     * Provides information about the parameter name.
     * 
     * @return  the parameter name
     */
    String  getContextParameterName();

    
    /**
     * Provides information about the parameter value.
     * 
     * @return  the parameter value
     */
    String  getContextParameterValue();
    
    
    /**
     * Sets the parameter value.
     * 
     * @param contextParameterValue  the parameter value
     */
    void  setContextParameterValue(String contextParameterValue);
    
    
    /**
     * Determines if configuration of this object can be changed.
     * 
     * @return  true if the context parameter is modifiable, else false  
     */
    boolean  isModifiable();
    
    
    /**
     * Indicates whether the parameter value is specified. A specified parameter value 
     * is required as its incompleteness blocks the deployment.
     *
     * @return  true if the context parameter value is specified, otherwise false
     */
    boolean  isContextParameterComplete();
}
