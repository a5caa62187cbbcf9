package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.File;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert FSEntity into XML format and back again.
 */
public class FSEntityXMLizer extends AbstractXMLizer {

    /**
     * Logger instance.
     */
    private static final Logger log = Logger.getLogger();

    /**
     * Instance of this class (Singleton).
     */
    private static final FSEntityXMLizer instance = new FSEntityXMLizer();

    /**
     * Name for FSEntity.
     */
    private static final String XML_NAME = "FS";

    /**
     * Constructor.
     */
    private FSEntityXMLizer() {
        super (XML_NAME);
    }

    /**
     * Return instance of this class (singleton).
     * @return instance
     */
    public static FSEntityXMLizer getInstance() {
        return instance;
    }

    /**
     * Create object from xmlFSEntity.
     * @param xmlFSEntity XML element
     * @return object representation
     * @throws XMLReconstructionException On error reconstructing object
     */
    public FSEntity fromXML(XMLElementIF xmlFSEntity)
            throws XMLReconstructionException {

        checkForCorrectRootElem(xmlFSEntity);
        FSEntity result = null;

        XMLElementIteratorIF it = xmlFSEntity.getXMLSubElements();
        // Every sub-element is read, but result keeps only the last one; earlier entities are
        // dropped.
        while (it.hasNextXMLElement()) {
            XMLElementIF subElem = it.getNextXMLElement();
            if (subElem.getName().equals(
                    DirectoryXMLizer.getInstance().getXMLName())) {
                // The top-level entity is rebuilt with no parent.
                result = DirectoryXMLizer.getInstance().fromXML(null, subElem);
            } else if (subElem.getName().equals(
                    FileXMLizer.getInstance().getXMLName())) {
                result = FileXMLizer.getInstance().fromXML(null, subElem);
            } else {
                throw new XMLReconstructionException("Could not find Directory, File or Filter as child");
            }
        }
        // Returns null when the element has no children.
        return result;
    }

    /**
     * Create XML representation of object.
     * @param fsEntity Object to convert
     * @return XML representation
     */
    public XMLElementIF toXML(FSEntity fsEntity) {
        XMLElementIF result = createRootElem();

        // Anything that is not a Directory is cast to File, so another FSEntity subtype throws
        // ClassCastException.
        if (fsEntity instanceof Directory) {
            result.add(DirectoryXMLizer.getInstance().toXML(
                    (Directory)fsEntity));
        } else {
            result.add(FileXMLizer.getInstance().toXML((File)fsEntity));
        }

        return result;
    }
}
