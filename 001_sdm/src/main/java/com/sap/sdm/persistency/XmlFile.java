/*
 * Reads and writes XML element trees as files for the persistors. Writing streams the tree through
 * XMLWriter into a buffered file writer, and reading parses a path into an XMLElementIF.
 */
package com.sap.sdm.persistency;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

final class XmlFile {

    private static final Logger log = Logger.getLogger();
    
    static void writeXmlToFile(XMLElementIF xml, File file ) throws IOException {
        try {
            // Opening the FileWriter replaces any existing content of the file before the XML is
            // written.
            Writer writer = new BufferedWriter( new FileWriter( file ) );
            
            //Legt den Writer an...
            XMLWriter xmlWriter = XMLWriter.create( xml, writer );
            
            //Write All..
            xmlWriter.write();
			
            writer.close();
        } catch ( IOException e ) {
            // The IOException is logged with the path and rethrown unchanged for the caller to
            // handle.
            log.error( "Error while writing the file '" + file.getAbsolutePath() + "': " + e );
            throw e;
        }
    }
    
    static XMLElementIF loadXmlFromFile(File file) throws FileCantReadException {	
        try {
			   XMLElementIF xmlElement = XMLElementFactory.newInstance().createXMLElement(file.getAbsolutePath());
			   return xmlElement;
        } catch (DiagException de) {
			log.error("Error while reading from file: " + de.getMessage(), de);
            // Parse failures surface as FileCantReadException carrying the absolute path.
            throw new FileCantReadException(file.getAbsolutePath());
        }
    }
}
