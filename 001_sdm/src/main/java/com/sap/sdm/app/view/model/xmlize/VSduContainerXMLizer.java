package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Model XMLizer for SduContainer objects.
 * This XMLizer transforms SduContainer objects into an XML representation and vice versa.
 *
 */
final class VSduContainerXMLizer extends AbstractXMLizer {

    private static final String     XMLNAME                     = "SduContainer";
    private static final String     XMLNAME_SDUS                = "Sdus";
    private static final String     XMLNAME_COMPGROUPS_REL      = "CompGroupsRelations";
    private static VSduContainerXMLizer instance                = new VSduContainerXMLizer();

    /** 
     * Private constructor
     */
    private VSduContainerXMLizer() {
        super(XMLNAME);
    }

    /**
     * Returns the XMLizer singleton
     *
     */
    static VSduContainerXMLizer getInstance() {
        return instance;
    }

    /**
     * Restores a SduContainer object lying in xml format.
     *
     * @param xmlSduContainer
     *            The XMLElementIF object representing an SduContainer object
     * @return The SduContainer object represented by xmlSduContainer
     * @throws XMLReconstructionException
     *             Thrown if an error occurs restoring the object
     */
    VSduContainer fromXML (XMLElementIF xmlSduContainer) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlSduContainer);
        
        // The children are read by position, not by name: Sdus must come first and
        // CompGroupsRelations second.
        XMLElementIteratorIF subEl = xmlSduContainer.getXMLSubElements();
        
        // Each child is fetched without a hasNext check, and checkForCorrectElem below rejects a
        // wrong name.
        VSdu[]                  allSdus         = sdusFromXML       (subEl.getNextXMLElement());
        VCompGroups[]                  allCompGroups   = compGroupsFromXML (subEl.getNextXMLElement());
        
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        
        return repoFact.createSduContainer(allSdus, allCompGroups);
    }


    /**
     * Converts the SduContainer object into an XMLElementIF object.
     *
     * @param sduContainer The SduContainer object to be transformed
     * @return The XMLElementIF representation of sduContainer
     */
    XMLElementIF toXML (VSduContainer sduContainer) {
        // The write order here must match the positional read order in fromXML.
        XMLElementIF  result            = createRootElem();
        
        
        // put sdus first
        
        XMLElementIF  sdusElem          = createElemWithName(XMLNAME_SDUS);
        VSdu[]              allSdus           = sduContainer.getAllSdus();
        
        for (int i=0; i < allSdus.length; i++) {
            // VSduXMLizer is used statically because it dispatches on the concrete SDU type
            // through a visitor.
            sdusElem.add(VSduXMLizer.toXML(allSdus[i]));
        }
        
        result.add(sdusElem);
        
        // and then component groups
        
        XMLElementIF  compGroupsElem    = createElemWithName(XMLNAME_COMPGROUPS_REL);
        VCompGroups[]        compGroupsArr     = sduContainer.getAllCompGroups();
        
        // An empty array still writes an empty CompGroupsRelations element, which fromXML needs to
        // find in second place.
        for (int i=0; i<compGroupsArr.length; i++) {
            compGroupsElem.add(VCompGroupsXMLizer.getInstance().toXML(compGroupsArr[i]));
        }
        
        result.add(compGroupsElem);
        
        return result;
    }

    /**
     * Returns the sdu objects extracted from an xml Element (xmlelem).
     *
     * @param xmlSdus The XMLElement representation of the sdus tag.
     * @return The Sdu objects
     * @throws XMLReconstructionException if something went wrong.
     */

    private VSdu[] sdusFromXML(XMLElementIF xmlSdus) throws XMLReconstructionException {
        checkForCorrectElem(XMLNAME_SDUS, xmlSdus);
        List sduList = new ArrayList();

        XMLElementIteratorIF subEls = xmlSdus.getXMLSubElements();
        while (subEls.hasNextXMLElement()) {
            // Each child may be an SDA or an SCA; any other name aborts the read.
            sduList.add(VSduXMLizer.fromXML(subEls.getNextXMLElement()));
        }

        // An empty Sdus element gives an empty array, never null.
        return (VSdu[]) sduList.toArray(new VSdu[sduList.size()]);
    }

    /**
     * Returns a set of component groups pairs extracted from an xml Element (xmlelem).
     *
     * @param xmlCompGroups The XMLElement representation of the component groups relations tag.
     * @return The component groups objects
     * @throws XMLReconstructionException if something went wrong.
     */

    private VCompGroups[] compGroupsFromXML(XMLElementIF xmlCompGroups) throws XMLReconstructionException {
        checkForCorrectElem(XMLNAME_COMPGROUPS_REL, xmlCompGroups);
        List compGroupsList = new ArrayList();

        XMLElementIteratorIF subEls = xmlCompGroups.getXMLSubElements();
        while (subEls.hasNextXMLElement()) {
            compGroupsList.add(VCompGroupsXMLizer.getInstance().fromXML(subEls.getNextXMLElement()));
        }

        return (VCompGroups[]) compGroupsList.toArray(new VCompGroups[compGroupsList.size()]);
    }
}
