package com.sap.sdm.ant.impl;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** class <b>SoftwareTypeReader</b>. It is used to analyse the configdata
 *  of a sdmass.dd file to see of which kind the software type is.
 *<br>
 *  The implementation is based on SAX.
 * <p/>
 *
 */

public class SoftwareTypeReader extends DefaultHandler implements SoftwareTypeReaderIF {

    /**
     * Parsing walks nesting depth so that only an SDA root with a direct SoftwareType child is
     * read.
     */
    private String sdmddfilename = null; // the path and name of the sdmass.dd file
    private int level = 0; // helpvariable to decide in which level the parser is
    private boolean sdatagopen = false; // helpvariable to avoid ambiguities in the xml tags
    private boolean softwaretypetagopen = false; // helpvariable to avoid ambiguities in the xml tags
    private String softwaretype = null; // readed information of the xml-file
    private String _softwaretype = null; // helpvariable to save readed data from a softwaretype tag

    /**
     * Constructor of the class it saves the path and name of the sdmass.dd file.
     * @param sdmddfilename path and name of the sdmass.dd file which has to be analysed
     */
    public SoftwareTypeReader(String sdmddfilename) {
        this.sdmddfilename = sdmddfilename;
    }

    SoftwareTypeReader() {
    }

    public String getSoftwareType() {
        return softwaretype;
    }

    /**
     * It reads out the value of softwaretype tag from the configdata of the sdmass.dd file (which is stored
     * in sdmddfilename of this class)
     */
    public void readSoftwareType() throws JarSAPXMLException {
        // A separate handler instance does the parsing, so the state of this one is never touched
        // by parse.
        try {
            DefaultHandler defhand = new SoftwareTypeReader();
            SAXParserFactory parserfactory = SAXParserFactory.newInstance();
            parserfactory.setValidating(false);
            // external entities and DTDs are not loaded
            disableFeature(parserfactory, "http://xml.org/sax/features/external-general-entities");
            disableFeature(parserfactory, "http://xml.org/sax/features/external-parameter-entities");
            disableFeature(parserfactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
            SAXParser parser = parserfactory.newSAXParser();
            parser.parse(new File(sdmddfilename), defhand);
            softwaretype = ((SoftwareTypeReader) defhand).getSoftwareType();
        } catch (Exception e) {
            // Every failure, from parser setup, I/O or the handler's SAXExceptions, becomes a
            // JarSAPXMLException carrying only the message.
            throw new JarSAPXMLException(e.getMessage());
        }
    }

    /**
     * Parsers differ in which features they know, so an unknown feature is ignored.
     */
    private static void disableFeature(SAXParserFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (Exception e) {
            // feature is not supported by this parser
        }
    }

    public void startDocument() throws SAXException {
        return;
    }

    public void endDocument() throws SAXException {
        return;
    }

    public void startElement(String ns, String localname, String qname,
            Attributes attributes) throws SAXException {
        // Without namespace processing localname may be empty, so qname is used.
        String name = "".equals(localname) ? qname : localname;
        // level counts open elements, so the root is level 1 and its children are level 2.
        level++;
        if ("SDA".equals(name) && level == 1) {
            if (sdatagopen) {
                throw new SAXException("SDA tag is already open");
            }
            sdatagopen = true;
        }
        if ("SoftwareType".equals(name) && sdatagopen && level == 2) {
            if (softwaretypetagopen) {
                throw new SAXException("SoftwareType tag is already open");
            }
            softwaretypetagopen = true;
            // Starts a fresh buffer because characters may deliver the text in several chunks.
            _softwaretype = "";
        }

    }

    public void endElement(String ns, String localname, String qname)
            throws SAXException {
        String name = "".equals(localname) ? qname : localname;

        if ("SDA".equals(name) && level == 1) {
            if (!sdatagopen) {
                throw new SAXException("SDA tag is not open");
            }
            sdatagopen = false;
        }
        if ("SoftwareType".equals(name) && sdatagopen && level == 2) {
            if (!softwaretypetagopen) {
                throw new SAXException("SoftwareType tag is not open");
            }
            softwaretypetagopen = false;
            // A second SoftwareType under SDA makes parsing fail instead of overwriting the first
            // value.
            if (softwaretype != null) {
                throw new SAXException("duplicate softwaretype value in xml file");
            }
            softwaretype = _softwaretype; // here the softwaretype value is saved in an global variable
        }
        // Runs for every element, so it mirrors the increment in startElement.
        level--;
    }

    /**
     * Callback method for the SAX parsing framework.
     * It is used to read out the content of a defined xml tag
     */
    public void characters(char[] buff, int offset, int len) throws SAXException {
        String content = new String(buff, offset, len);

        // If the cursor is within the tag <SoftwareType> then save the actual texts
        // (it can happen than this method is called more than ones !!)
        if (sdatagopen && softwaretypetagopen && level == 2)
            _softwaretype = _softwaretype + content;
    }   

	// the main method is needed for testing of this Class
	public static void main( String[] arg )
	{		
		// Expects the file path as the first argument and throws when none is given.
		System.out.println("The softwaretype of the file " + arg[0] + " is:");	
		SoftwareTypeReader str = new SoftwareTypeReader(arg[0]);	
		try {	
			str.readSoftwareType();
			System.out.println(str.getSoftwareType());		
		}
		catch (Exception e) {
		    System.out.println("ERROR: " + e.getMessage());		
		}

    }
}
