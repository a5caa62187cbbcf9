/*
 * Holds SDUs keyed by their component, plus a set of CompGroups links that each join a grouping
 * component to a grouped component, and answers lookups over both. Three indexes sit beside the
 * map and set: component line to component, grouping component to CompGroups, and grouped
 * component to CompGroups. Every add and remove updates the matching indexes in the same call, so
 * index lookups agree with the map and set. Grouping queries go from an SDU to its component,
 * through an index to CompGroups, and back to SDUs via getSdu, so a link whose other end has no
 * SDU here is skipped. Each method taking an object argument rejects null by logging and throwing
 * NullPointerException.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SduContainerImpl implements SduContainer {
    private static final Logger log = Logger.getLogger();

    /******************************** Members ********************************/

    /** map between components and SDUs */
    private final Map compSduMap = new HashMap();

    /** set of CompGroups objects */
    private final Set compGroupsSet = new HashSet();

    /** Index: grouping component -> CompGroups */
    private final Index indexGroupingComp;

    /** Index: grouped component -> CompGroups */
    private final Index indexGroupedComp;

    /** Indexes: componentLine -> component */
    private final Index indexComponentLine = Index.createIndex();

    /*************************** Methods *************************************/

    /**
     * Constructor. Creates new SDU container.
     */
    SduContainerImpl() {
        // Indexes: grouping component -> CompGroups AND grouped component ->
        // CompGroups
        indexGroupedComp = Index.createIndex();
        // Both group indexes are created here, so the initializing constructor must chain to this
        // one before any add call touches them.
        indexGroupingComp = Index.createIndex();
    }

    /** Creates initialized SDU container */
    private SduContainerImpl(Sdu[] sdus, CompGroups[] compGroups) {
        // Required, because the final group indexes are assigned only in the no-argument
        // constructor.
        this();

        // Goes through addSdu, so a second SDU for an already present component is dropped and the
        // first one kept.
        for (int i = 0; i < sdus.length; i++) {
            addSdu(sdus[i]);
        }

        for (int i = 0; i < compGroups.length; i++) {
            addCompGroups(compGroups[i]);
        }
    }

    // see SduContainer
    public boolean addSdu(Sdu sdu) {
        checkParam(sdu, "addSdu");

        // Components are unique keys: adding an SDU for a component already present returns false
        // and leaves the existing SDU and index entry unchanged.
        if (compSduMap.containsKey(sdu.getComponent())) {
            return false;
        }

        // The component line index is updated only after a successful put, so each indexed
        // component has exactly one SDU in the map.
        compSduMap.put(sdu.getComponent(), sdu);

        // update index
        indexComponentLine.addToIndex(sdu.getComponent().getComponentLine(),
                                      sdu.getComponent());

        return true;
    }

    // see SduContainer
    public boolean addCompGroups(CompGroups compGroups) {
        checkParam(compGroups, "addCompGroups");

        // Duplicates are judged by the set's equals and hashCode on CompGroups; a duplicate is
        // refused before either index is touched.
        if (compGroupsSet.contains(compGroups)) {
            return false;
        }

        compGroupsSet.add(compGroups);

        // update indexes
        indexGroupingComp.addToIndex(compGroups.getGroupingComponent(),
                                     compGroups);
        indexGroupedComp.addToIndex(compGroups.getGroupedComponent(),
                                    compGroups);

        return true;
    }

    // see SduContainer
    public boolean removeSdu(Component comp) {
        checkParam(comp, "removeSdu");

        // An unknown component returns false without touching the index, so remove calls are
        // harmless when repeated.
        if (!compSduMap.containsKey(comp)) {
            return false;
        }

        compSduMap.remove(comp);

        // update index
        indexComponentLine.removeFromIndex(comp.getComponentLine(), comp);

        return true;
    }

    // see SduContainer
    public boolean removeCompGroups(CompGroups compGroups) {
        checkParam(compGroups, "removeCompGroups");

        // Mirrors addCompGroups: both indexes are cleared only for a CompGroups the set really
        // held.
        if (!compGroupsSet.contains(compGroups)) {
            return false;
        }

        compGroupsSet.remove(compGroups);

        // update indexes
        indexGroupingComp.removeFromIndex(compGroups.getGroupingComponent(),
                                          compGroups);
        indexGroupedComp.removeFromIndex(compGroups.getGroupedComponent(),
                                         compGroups);

        return true;
    }

    // see SduContainer
    public Sdu getSdu(Component comp) {
        checkParam(comp, "getSdu");

        return (Sdu)compSduMap.get(comp);
    }

    // see SduContainer
    public Sdu[] getSdus(Component[] comps) {
        // The array itself is checked first, then each element, so a null anywhere fails before
        // any lookup.
        checkParam(comps, "getSdus");
        checkParams(comps, "getSdus");

        // A HashSet collapses repeated components or SDUs and drops input order; components with
        // no SDU here add nothing, so the result may be shorter than the input.
        Set result = new HashSet();

        for (int i = 0; i < comps.length; i++) {
            Sdu sdu = getSdu(comps[i]);

            if (sdu != null) {
                result.add(sdu);
            }
        }

        return (Sdu[])result.toArray(new Sdu[result.size()]);
    }

    // see SduContainer
    public Sdu[] getContainedTopLevelSdus() {
        Sdu[] containedSdus = getContainedSdus();
        List result = new ArrayList();

        for (int i = 0; i < containedSdus.length; i++) {
            // An SDU counts as top level when no CompGroups names its component as the grouped
            // side, even if that link's grouping component has no SDU here.
            if (indexGroupedComp.getObjectsIndexedBy(containedSdus[i].getComponent())
                                .isEmpty()) {
                result.add(containedSdus[i]);
            }
        }

        return (Sdu[])result.toArray(new Sdu[result.size()]);
    }

    // see SduContainer
    public Sdu[] getContainedSdus() {
        // Returns the SDU objects held in the map, in HashMap order, not copies of them.
        return (Sdu[])compSduMap.values()
                                .toArray(new Sdu[compSduMap.size()]);
    }

    // see SduContainer
    public Sdu[] getGroupedSdus(Sdu sdu, boolean recursively) {
        checkParam(sdu, "getGroupedSdus");

        CompGroups[] groupedComps = getGroupedComponents(sdu.getComponent());
        Set groupedSduSet = new HashSet();

        for (int i = 0; i < groupedComps.length; i++) {
            // A link whose grouped component has no SDU here contributes nothing, and no recursion
            // follows it.
            Sdu groupedSdu = getSdu(groupedComps[i].getGroupedComponent());

            if (groupedSdu != null) {
                groupedSduSet.add(groupedSdu);
            }

            // With recursion, the grouped SDUs of each grouped SDU are merged in; for example, A
            // groups B and B groups C gives {B, C}, against {B} without it.
            if (recursively && groupedSdu != null) {
                Sdu[] recursivelyGroupedSdus = getGroupedSdus(groupedSdu, true);
                groupedSduSet.addAll(Arrays.asList(recursivelyGroupedSdus));
            }
        }

        return (Sdu[])groupedSduSet.toArray(new Sdu[groupedSduSet.size()]);
    }

    // see SduContainer
    public Sdu[] getGroupedSdus(Sdu sdu) {
        checkParam(sdu, "getGroupedSdus");

        // Delegates with recursively false, so only the direct grouped SDUs come back.
        return getGroupedSdus(sdu, false);
    }

    // see SduContainer
    public Sdu[] getGroupingSdus(Sdu sdu) {
        checkParam(sdu, "getGroupingSdus");

        CompGroups[] aux = getGroupingComponents(sdu.getComponent());
        Component[] groupingComps = new Component[aux.length];

        // Maps each link to its grouping component; getSdus then drops those without an SDU and
        // removes duplicates.
        for (int i = 0; i < groupingComps.length; i++) {
            groupingComps[i] = aux[i].getGroupingComponent();
        }

        return getSdus(groupingComps);
    }

    // see SduContainer
    public Sdu[] getSdus(ComponentLine cl) {
        checkParam(cl, "getSdus");

        // Only components added through addSdu are in this index, so each lookup below finds its
        // SDU.
        Set compSet = indexComponentLine.getObjectsIndexedBy(cl);
        Component[] comps = (Component[])compSet.toArray(new Component[compSet.size()]);

        Sdu[] result = new Sdu[comps.length];

        for (int i = 0; i < comps.length; i++) {
            result[i] = getSdu(comps[i]);
        }

        return result;
    }

    // see SduContainer
    public CompGroups[] getContainedCompGroups() {
        return (CompGroups[])compGroupsSet.toArray(new CompGroups[compGroupsSet.size()]);
    }

    // see SduContainer
    public CompGroups[] getGroupedComponents(Component groupingComp) {
        checkParam(groupingComp, "getGroupedComponents");

        Set resultSet = getGroupedComponentsAsSet(groupingComp);

        return (CompGroups[])resultSet.toArray(new CompGroups[resultSet.size()]);
    }

    // see SduContainer
    public Set getGroupedComponentsAsSet(Component groupingComp) {
        checkParam(groupingComp, "getGroupedComponentsAsSet");

        // Returns a read-only view of the index's set instead of an array, so callers cannot
        // change the index through it.
        return Collections.unmodifiableSet(indexGroupingComp.getObjectsIndexedBy(groupingComp));
    }

    /**
     * Returns an array of component groups for a grouped component.
     * 
     * @param groupedComp
     *            grouped component, must not be <i>null </i>
     * @return array of component groups
     */
    CompGroups[] getGroupingComponents(Component groupedComp) {
        checkParam(groupedComp, "getGroupingComponents");

        // Unlike getGroupedComponentsAsSet, this copies the set into a new array.
        Set resultSet = indexGroupedComp.getObjectsIndexedBy(groupedComp);

        return (CompGroups[])resultSet.toArray(new CompGroups[resultSet.size()]);
    }

    // see SduContainer
    public SduContainer createContainerLevelCopy() {
        // The new container gets its own map, set and indexes but holds the same Sdu and
        // CompGroups objects as this one.
        return new SduContainerImpl(getContainedSdus(), getContainedCompGroups());
    }

    // see SduContainer
    public void mergeSduContainer(SduContainer container) {
        checkParam(container, "mergeSduContainer");

        // merge SDUs
        Sdu[] mergeSdus = container.getContainedSdus();

        for (int i = 0; i < mergeSdus.length; i++) {
            // Removing first makes the incoming SDU replace any existing one for the same
            // component; addSdu alone would return false and keep the old SDU.
            removeSdu(mergeSdus[i].getComponent());
            addSdu(mergeSdus[i]);
        }

        // merge component groups
        CompGroups[] mergeCompGroups = container.getContainedCompGroups();

        for (int i = 0; i < mergeCompGroups.length; i++) {
            // Component groups are only added, so links already present stay and none are
            // replaced.
            addCompGroups(mergeCompGroups[i]);
        }
    }

    /**
     * Checks whether <i>param </i> is not <i>null </i>.
     * 
     * @param param
     *            parameter
     * @param method
     *            name of method to which <i>param </i> is passed
     * @exception NullPointerException
     *                is thrown if <i>param </i> is <i>null </i>
     */
    private void checkParam(Object param, String method) {
        String errText;

        if (param != null) {
            return;
        }
        // The message carries the runtime class name and the caller's method name, for example
        // "...SduContainerImpl.getSdu: Received null param".
        errText = getClass().getName() + '.' + method
                + ": Received null param";
        log.fatal(errText);
        throw new NullPointerException(errText);
    }

    /**
     * Checks whether <i>params </i> contains only not <i>null </i> values.
     * 
     * @param params
     *            parameter
     * @param method
     *            name of method to which values of <i>param </i> are passed
     * @exception NullPointerException
     *                is thrown if a value of <i>params </i> is <i>null </i>
     */
    private void checkParams(Object[] params, String method) {
        String errText;

        // Stops at the first null element; an empty array passes.
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                errText = getClass().getName() + '.' + method
                        + ": Received null param";
                log.fatal(errText);
                throw new NullPointerException(errText);
            }
        }
    }
}
