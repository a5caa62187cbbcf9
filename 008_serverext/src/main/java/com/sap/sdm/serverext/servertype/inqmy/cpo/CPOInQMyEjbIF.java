package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for InQMy specific information concerning an EJB.
 */
public interface CPOInQMyEjbIF
       extends CPOInQMyContainsEnvironmentEntriesIF, CPOInQMyContainsResourceReferencesIF
{
    /**
     * Returns the name of the EJB.
     * @return EJB name.
     */
    public String getEjbName() ;
    
    /**
     * Checks the ejb for modifiability. This is true if there is at least
     * one parameter value with can be modified.
     * @return True if the component can be modified, otherwise false.
     */
    public boolean isModifiable();

    /**
     * Checks all parameter values in the EJB for completeness.
     * @return True if the EJB is complete, otherwise false.
     */
    public boolean isEjbComplete();

}
