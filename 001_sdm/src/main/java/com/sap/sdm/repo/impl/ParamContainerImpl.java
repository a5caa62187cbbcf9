package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamContainer;
import com.sap.sdm.repo.ParamContainerObserver;
import com.sap.sdm.repo.ParamValidator;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for parameter containers. Params are only ever added, never removed, and names are unique
 * within one container.
 */
abstract class ParamContainerImpl implements ParamContainer {
    
    
    private final static Logger log = Logger.getLogger();

    // members
    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#getDescription()
     */
    public final String getDescription() {
        return description;
    }

    private final String description;

    
    // for use by subclasses
    
    /* Elements get into the list only through addParamInternally() which is protected
     * and thus can only be accessed from subclasses.
     * There is no possibility for elements to be removed from the outside.
     */
    protected final List paramList =
        new ArrayList();

    
    // members
    
    private final Set observers = new HashSet();
    
    
    // static members
    private static ParamValidator validator = null;

    
    // implementation of interface ParamContainer
    
    public final Param[] getParams() {
        // we return a copy since the content of paramList must not be changed
        return (Param[]) paramList.toArray(new Param[paramList.size()]);
    }

    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#getParamByName(java.lang.String)
     */
    public final Param getParamByName(String name) {
        // A null name throws NullPointerException instead of returning null. The search is linear
        // and returns the first name match.
        checkInputParam(name, "getParamByName");
        for (int i = 0; i < paramList.size(); i++) {
            if (((Param) paramList.get(i)).getName().equals(name)) {
                return (Param) paramList.get(i);
            }
        }
        return null;
    }

    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#attach(com.sap.sdm.repo.ParamContainerObserver)
     */
    public final void attach(ParamContainerObserver obs) {
        checkInputParam(obs, "attach");
        // Observers are held in a HashSet, so attaching the same observer twice notifies it once,
        // and notification order is unspecified.
        observers.add(obs);
    }

    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#detach(com.sap.sdm.repo.ParamContainerObserver)
     */
    public final void detach(ParamContainerObserver obs) {
        checkInputParam(obs, "detach");
        observers.remove(obs);
    }

    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#notifyOfChanges()
     */
    public final void notifyOfChanges() {
        
        // we copy the observers to
        // allow observers to remove (or add)
        // themselves from or to this container's
        // observers while being notified
        
        ParamContainerObserver obs[] = (ParamContainerObserver[]) observers.toArray(new ParamContainerObserver[observers.size()]);
        // The loop runs over a snapshot array, so an observer may attach or detach during notify
        // without a ConcurrentModificationException.
        for (int i = 0; i < obs.length; i++) {
            obs[i].notify(this);
        }
    }

    
    // implementation for subclasses
    
    protected ParamContainerImpl(String description) {
        this.description = description;
    }

    
    /**
     * Shall add param to container. Once commited to the container,
     * a Param can never be removed again. The method will only add <param>
     * if there is no other parameter in this container that has the same name.
     */
    protected boolean addParamInternally(Param param) {
        // A name that is already present returns false and leaves the list unchanged.
        // getParamByName also throws if the name is null.
        if (getParamByName(param.getName()) == null) {

            // if there is a validator set, params it rejects are not allowed
            if (existsParamValidator()) {
                // The validator is static and shared by every container, so one installed for any
                // container applies to all of them.
                if (!validator.validate(param)) {
                    throw new IllegalArgumentException(
                        "Param: "
                            + param.getName()
                            + " is not allowed to be in container["
                            + description
                            + "]. "
                            + "Possible cause - trying to add dynamic substitutional variable");
                }
            }

            paramList.add(param);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null is logged as fatal and rethrown as NullPointerException, with the class and method in
     * the message.
     */
    protected void checkInputParam(Object inputParam, String method) {
        if (inputParam != null)
            return;
        String errText =
            getClass().getName() + "." + method + ": parameter is null";
        log.fatal(errText);
        throw new NullPointerException(errText);
    }

    /**
     * The first validator wins. Later calls are ignored until removeParamValidator() clears the
     * shared static slot.
     */
    public void addParamValidator(ParamValidator v) {
        if (validator == null) {
            validator = v;
        }
    }

    public void removeParamValidator() {
        validator = null;
    }

    public boolean existsParamValidator() {
        return validator != null;
    }
    
    /* (non-Javadoc)
     * @see com.sap.sdm.repo.ParamContainer#createCopy()
     */
    public abstract ParamContainer createCopy();

}
