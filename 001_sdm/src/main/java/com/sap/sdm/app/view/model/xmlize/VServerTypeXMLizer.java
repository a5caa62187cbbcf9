package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

class VServerTypeXMLizer extends AbstractXMLizer {
    private static final String XMLNAME = "ServerTp";
    private static final String XMLNAMEID = "ID";
    private static final String XMLNAMEDESCRIPTION = "Desc";
    private static final String XMLNAMEDEPLTYPEIDS = "DeplTps";
    /**
     * The server type ID and each deployment type ID share the element name "ID"; they are told
     * apart only by nesting.
     */
    private static final String XMLNAMEDEPLTYPEID = "ID";

    private static final VServerTypeXMLizer INSTANCE = new VServerTypeXMLizer();

    /**
     * Default constructor to reduce the visibility in order to support singleton principle.
     */
    private VServerTypeXMLizer() {super(XMLNAME);}

    /**
     * Returns instance of this XMLizer.
     *
     * @return instance of this class
     */
    static VServerTypeXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Re-creates a server type object out of an xml representation.
     *
     * @param  xmlServerType xml representation of a ServerType of a repository
     * @return model representation of the server type
     */
    VServerType fromXML(XMLElementIF xmlServerType) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlServerType);

        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();

        XMLElementIteratorIF subEls = xmlServerType.getXMLSubElements();
        // ID and description are taken by position without a name check, so a swap would silently
        // exchange them.
        String serverTypeID = subEls.getNextXMLElement().getContent();
        String desc = subEls.getNextXMLElement().getContent();

        String[] deplTypeArr = new String[0];
        // The third child is optional in this check: anything but DeplTps leaves an empty array,
        // though the fetch itself assumes a third child exists.
        XMLElementIF subElem = subEls.getNextXMLElement();
        if (subElem.getName().equals(XMLNAMEDEPLTYPEIDS)) {
            Vector deplTypeIDs = new Vector();
            XMLElementIteratorIF deplTypeEls = subElem.getXMLSubElements();
            while (deplTypeEls.hasNextXMLElement()) {
                deplTypeIDs.add(deplTypeEls.getNextXMLElement().getContent());
            }
            deplTypeArr = new String[deplTypeIDs.size()];
            deplTypeIDs.toArray(deplTypeArr);
        }

        return repoFact.createServerType(serverTypeID, desc, deplTypeArr);
    }

    /**
     * Transforms a server type object into an XMLElement representation.
     *
     * @param   serverType
     *          The server type object to be transformed
     *
     * @return  The created XMLElement representation.
     */
    XMLElementIF toXML(VServerType serverType) {
        XMLElementIF result = createRootElem();

        result.add(createElemWithNameAndContent(XMLNAMEID, serverType.getServerTypeId()));
        result.add(createElemWithNameAndContent(XMLNAMEDESCRIPTION, serverType.getDescription()));

        // DeplTps is always written, even when empty, so reading back always finds a third child.
        XMLElementIF deplTypes = createElemWithName(XMLNAMEDEPLTYPEIDS);
        String[] deploymentTypeIdArr = serverType.getDeploymentTypeIdArr();

        for (int i = 0; i < deploymentTypeIdArr.length; i++) {
            deplTypes.add(createElemWithNameAndContent(XMLNAMEDEPLTYPEID, deploymentTypeIdArr[i]));
        }

        result.add(deplTypes);
        return result;
    }
}
