package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.FSEntityFactory;
import com.sap.sdm.app.view.model.File;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert directories into XML format and back again.
 */
class DirectoryXMLizer extends AbstractXMLizer {

    /**
     * Logger instance.
     */
    private static final Logger log = Logger.getLogger();

    /**
     * Instance of this class (Singleton).
     */
    private static final DirectoryXMLizer instance = new DirectoryXMLizer();

    /**
     * Name for Directory.
     */
    private static final String XML_NAME = "Dir";

    /**
     * Name for name attribute of directory element.
     */
    private static final String XML_ATTR_NAME = "name";

    /**
     * Constructor.
     */
    private DirectoryXMLizer() {
        super (XML_NAME);
    }

    /**
     * Return instance of this class (singleton).
     * @return instance
     */
    static DirectoryXMLizer getInstance() {
        return instance;
    }

    /**
     * Create object from xmlDirectory.
     * @param parentNode Parent FSEntity
     * @param xmlDirectory XML element containing directory
     * @return Directory represented by xmlDirectory
     * @throws XMLReconstructionException On error reconstructing object
     */
    Directory fromXML(FSEntity parentNode, XMLElementIF xmlDirectory)
            throws XMLReconstructionException {

        // Checking the root element first means a wrong tag fails before the name attribute is
        // read.
        checkForCorrectRootElem(xmlDirectory);
        String displayName = null;

        try {
            displayName = xmlDirectory.getAttrString(XML_ATTR_NAME);
        } catch (XMLException xmlE) {
            // The XMLException is not chained, so only this message reaches the caller.
            throw new XMLReconstructionException("Could not find name "
                    + "attribute for VInBoxDirectory");
        }

        // The directory is created before its children so each child can be given it as parent.
        Directory result = FSEntityFactory.getInstance().createDirectory(
                parentNode, displayName);

        XMLElementIteratorIF it = xmlDirectory.getXMLSubElements();
        while (it.hasNextXMLElement()) {
            XMLElementIF subElem = it.getNextXMLElement();
            // Nested directories are rebuilt recursively, so depth is limited only by the call
            // stack.
            if (subElem.getName().equals(XML_NAME)) {
                result.addChild(
                        DirectoryXMLizer.getInstance().fromXML(
                                result, subElem));
            } else if (subElem.getName().equals(
                    FileXMLizer.getInstance().getXMLName())) {
                result.addChild(
                        FileXMLizer.getInstance().fromXML(
                                result, subElem));
            } else {
                // Any child that is neither a directory nor a file aborts the whole
                // reconstruction, not just that child.
                throw new XMLReconstructionException("Could not find VInBoxDirectory or "
                        + "VInBoxFile as child");
            }
        }
        return result;
    }

    /**
     * Create XML representation of directory.
     * @param directory Directory to convert
     * @return XML representation
     */
    XMLElementIF toXML(Directory directory) {

        XMLElementIF result = createRootElem();

        // Store directory name in attribute
        result.addAttr(XML_ATTR_NAME, directory.getDisplayName());

        // A null child array yields an element holding just the name attribute.
        FSEntity[] entities = directory.getChildren();
        if (entities != null) {

            for (int ctr = 0; ctr < entities.length; ctr++) {
                XMLElementIF childElement = null;
                // Children that are neither File nor Directory are skipped silently, so they do
                // not survive a round trip.
                if (entities[ctr] instanceof File) {
                    childElement = FileXMLizer.getInstance().toXML(
                            (File)entities[ctr]);
                } else if (entities[ctr] instanceof Directory) {
                    childElement = DirectoryXMLizer.getInstance().toXML(
                            (Directory) entities[ctr]);
                }

                if (childElement != null) {
                    result.add(childElement);
                }
            }
            // Both branches return the same element; the null check only guards the loop.
            return result;
        } else {
            return result;
        }
    }
}
