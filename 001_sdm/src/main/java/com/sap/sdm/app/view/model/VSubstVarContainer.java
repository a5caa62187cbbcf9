package com.sap.sdm.app.view.model;

/**
 * VSubstVarContainer encapsulates access to a dynamic size list of VParam instances describing
 * substitution variables.
 * Usually such a container is part of a DTD, CTD or an instance.
 * This class is meant for being used by the GUI only.
 * 
 */
public interface VSubstVarContainer {

    /**
     * Returns the dynamic size substitution variables container.
     * @return substitution variables container.
     */ 
    public VDynSizeParamContainer getSubstVarCont();

}
