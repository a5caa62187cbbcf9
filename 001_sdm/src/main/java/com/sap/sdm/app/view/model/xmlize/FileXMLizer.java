package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.FSEntityFactory;
import com.sap.sdm.app.view.model.File;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert files into XML format and back again.
 */
class FileXMLizer extends AbstractXMLizer {

    /**
     * Logger instance.
     */
    private static final Logger log = Logger.getLogger();

    /**
     * Instance of this class (Singleton).
     */
    private static final FileXMLizer instance = new FileXMLizer();

    /**
     * Name for File.
     */
    private static final String XML_NAME = "File";

    /**
     * Name for name attribute of file element.
     */
    private static final String XML_ATTR_NAME = "name";

    /**
     * Constructor.
     */
    private FileXMLizer() {
        // The root tag "File" is what DirectoryXMLizer and FSEntityXMLizer match children against.
        super(XML_NAME);
    }

    /**
     * Return instance of this class (singleton).
     * @return instance
     */
    static FileXMLizer getInstance() {
        return instance;
    }

    /**
     * Create XML representation of file.
     * @param file File to convert
     * @return XML representation
     */
    XMLElementIF toXML(File file) {

        XMLElementIF result = createRootElem();

        // Store file name in attribute
        result.addAttr(XML_ATTR_NAME, file.getDisplayName());

        return result;
    }

    /**
     * Create object from xmlFile.
     * @param parentNode Parent FSEntity
     * @param xmlFile XML element containing file
     * @return File represented by xmlFile
     * @throws XMLReconstructionException On error reconstructing object
     */
    File fromXML(FSEntity parentNode,
                 XMLElementIF xmlFile)
            throws XMLReconstructionException {

        checkForCorrectRootElem(xmlFile);
        String displayName = null;

        try {
            displayName = xmlFile.getAttrString(XML_ATTR_NAME);
        } catch (XMLException xmlE) {
            // The XMLException is not chained, so only this message reaches the caller.
            throw new XMLReconstructionException("Could not find name "
                    + "attribute for VInBoxFile");
        }

        // The parent is passed through as given and may be null for a top-level file.
        return FSEntityFactory.getInstance().createFile(parentNode, displayName);
    }
}
