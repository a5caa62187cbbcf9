/*
 * Reads and writes the substitution-variable parameter container as an XML file. Both read methods
 * check that the file is readable and opens, let XMLElementFactory parse it by path, then hand the
 * root element to SubstVarsXMLizer; each failure is logged and turns into a null result. The write
 * method checks that the file, or its parent directory, can be written, builds the XML through
 * SubstVarsXMLizer, writes it with a buffered FileWriter and reports the outcome as a
 * CommandResult of SUCCESS or PROCESSING_ERROR. The class keeps no state beyond its logger, and
 * callers reach its one shared instance through getInstance.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Class to read and write a DynSizeParamContainer to a substvar file. 
 */
public class SubstVarFileReader
{
    private final static Logger log = Logger.getLogger();

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance is the only
     * way to obtain an instance.
     */
    private static SubstVarFileReader instance = new SubstVarFileReader();
    
    private SubstVarFileReader() {}

    public static SubstVarFileReader getInstance()
    {
        return instance;
    }

    /**
     * Read <code>DynSizeParamContainer</code> from XML file
     * <code>substVarFile</code>.
     * 
     * @return the param container if successfull, <code>null</code> otherwise.
     */
    public DynSizeParamContainer readXMLFile(File substVarFile)
    {
        // File.canRead is false both for a missing file and for an unreadable one, so both cases
        // end here with null.
        if (!substVarFile.canRead()) {
            log.error("Can't read from file " + substVarFile.getAbsolutePath() + ".");
            return null;
        }

        FileReader xmlFileReader = null;
        try {
            // The reader only proves that the file can be opened; it is closed right away, and the
            // parser later reopens the file from its path.
            xmlFileReader = new FileReader(substVarFile);
        }
        catch (IOException ioe) {
            log.error("Can't open file " + substVarFile.getAbsolutePath() + " for reading.", ioe);
            return null;
        }
        if (null == xmlFileReader) {
            log.error("Can't open file " + substVarFile.getAbsolutePath() + " for reading.");
            return null;
        }
        try {
            // A failed close only logs a warning; reading goes on.
            xmlFileReader.close();
        }
        catch (IOException ioe) {
            log.warning("Could not close file " + substVarFile.getAbsolutePath() + ".", ioe);
        }

        XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
        
        XMLElementIF xmlSubstVars = null;
        try {
            // The parser is given the absolute path, not the reader opened above.
            xmlSubstVars = xmlFactory.createXMLElement(substVarFile.getAbsolutePath());
        }
        catch (XMLException e) {
            log.error("Could not parse XML File" + substVarFile.getAbsolutePath() + ".", e);
            return null;
        }
        
        try {
            // If the SubstVars root has no child element, the result is a new empty container
            // rather than null.
            return SubstVarsXMLizer.getInstance().fromXML(xmlSubstVars);
        }
        catch (XMLReconstructionException e) {
            // Only the exception message is logged, not its stack trace.
            log.error("Could not reconstruct ParamContainer for SubstVars: " + e.getMessage());
            return null;
        }
    }

    /**
     * Read <code>ParamPartContainer</code> from XML file
     * <code>substVarFile</code>.
     * 
     * @return the param container if successfull, <code>null</code> otherwise.
     */
    public ParamPartContainer readXMLFileForParamPartContainer(File substVarFile)
    {
        // Goes through the same readability, open and parse steps as readXMLFile; only the final
        // reconstruction into a ParamPartContainer differs.
        if (!substVarFile.canRead()) {
            log.error("Can't read from file " + substVarFile.getAbsolutePath() + ".");
            return null;
        }

        FileReader xmlFileReader;
        try {
            xmlFileReader = new FileReader(substVarFile);
        }
        catch (IOException ioe) {
            log.error("Can't open file " + substVarFile.getAbsolutePath() + " for reading.", ioe);
            return null;
        }
        try {
            xmlFileReader.close();
        }
        catch (IOException ioe) {
            log.warning("Could not close file " + substVarFile.getAbsolutePath() + ".", ioe);
        }

        XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
        
        XMLElementIF xmlSubstVars = null;
        try {
            xmlSubstVars = xmlFactory.createXMLElement(substVarFile.getAbsolutePath());
        }
        catch (XMLException e) {
            log.error("Could not parse XML File" + substVarFile.getAbsolutePath() + ".", e);
            return null;
        }
        
        try {
            return SubstVarsXMLizer.getInstance().fromXMLForParamPartContainer(xmlSubstVars);
        }
        catch (XMLReconstructionException e) {
            log.error("Could not reconstruct ParamContainer for SubstVars: " + e.getMessage());
            return null;
        }
    }

    /**
     * Write <code>DynSizeParamContainer repoCont</code> to <code>xmlFile</code>.
     *
     * @return a <code>CommandResult</code> that contains the result type and an
     * associated result message describing the reason for the result type.
     */
    public CommandResult writeXMLFile(File xmlFile, DynSizeParamContainer repoCont)
    {
        // An existing file that cannot be written is rejected before any XML is built.
        if (xmlFile.exists() && !xmlFile.canWrite()) {
            log.error("Can't write to file " + xmlFile.getAbsolutePath() + ".");
            return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }
        // For a new file, only an existing parent directory is checked for write access; a null or
        // missing parent passes, and any failure to create the file surfaces as an IOException
        // below.
        if (!xmlFile.exists()) {
            File parentDir = xmlFile.getParentFile();
            if (parentDir != null && parentDir.isDirectory() && !parentDir.canWrite()) {
                log.error("Can't create file " + xmlFile.getAbsolutePath() + ". Directory " + parentDir.getAbsolutePath() + " is not writable.");
                return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
            }
        }
        
        // The XML is built before FileWriter opens the file, so an existing file is not truncated
        // if this step throws.
        XMLElementIF substVarsXML = SubstVarsXMLizer.getInstance().toXML(repoCont);
        
        try 
        {
            // FileWriter creates the file or truncates an existing one and uses the platform
            // default encoding.
            Writer writer = new BufferedWriter(new FileWriter(xmlFile));
            
            XMLWriter.create(substVarsXML, writer).write();
            
            // Closing flushes the BufferedWriter; without it the buffered XML would not reach the
            // file.
            writer.close();
            return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
        }
        catch (IOException ioe)
        {
            // An IOException from opening, writing or closing gives PROCESSING_ERROR.
            log.error("Can't write to file " + xmlFile.getAbsolutePath() + ": " + ioe);
            return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }
    }
}
