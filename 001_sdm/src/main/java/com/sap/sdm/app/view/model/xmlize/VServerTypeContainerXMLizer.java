package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

/**
 * XMLizer for server type containers.
 */
public class VServerTypeContainerXMLizer extends AbstractXMLizer {
    private static final String XMLNAME = "ServerTps";
    private static final VServerTypeContainerXMLizer INSTANCE = new VServerTypeContainerXMLizer();

    /**
     * Default constructor to reduce the visibility in order to support singleton principle.
     */
    private VServerTypeContainerXMLizer() {super(XMLNAME);}

    /**
     * Returns instance of this XMLizer.
     *
     * @return instance of this class
     */
    public static VServerTypeContainerXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Converts a xml representation into the model representation.
     *
     * @param  xmlServerTypeContainer the xml representation to be converted
     * @return model representation
     */
    public VServerTypeContainer fromXML(XMLElementIF xmlServerTypeContainer) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlServerTypeContainer);

        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();

        XMLElementIteratorIF subEls = xmlServerTypeContainer.getXMLSubElements();
        Vector serverTypes = new Vector();
        VServerType[] serverTypeArr = null;

        // Every child must be a ServerTp element; the server type XMLizer rejects any other.
        while (subEls.hasNextXMLElement()) {
            serverTypes.add(VServerTypeXMLizer.getInstance().fromXML(subEls.getNextXMLElement()));
        }

        // An element with no children yields an empty array, not null.
        serverTypeArr = new VServerType[serverTypes.size()];
        serverTypes.toArray(serverTypeArr);

        return repoFact.createServerTypeContainer(serverTypeArr);
    }

    /**
     * Converts a server type container object into an XMLElement representation.
     *
     * @param  serverTypeContainer the model representation to be converted
     * @return XMLElement representation
     */
    public XMLElementIF toXML(VServerTypeContainer serverTypeContainer) {
        XMLElementIF result = createRootElem();
        VServerType[] serverTypes = serverTypeContainer.getServerTypeArr();

        // The array is used without a null check, so the container must always return an array.
        for (int i = 0; i < serverTypes.length; i++) {
            result.add(VServerTypeXMLizer.getInstance().toXML(serverTypes[i]));
        }
        return result;
    }
}
