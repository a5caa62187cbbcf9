package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * Describes a File that was deployed by the previous update.<br>
 * To be deleted by the next update.<br>
 * This class is a part of {@linkplain com.sap.sdm.serverext.servertype.fs.FSJavaDeploymentSupplement} structure
 */
public class FSJavaDeploymentActionFile
{
    private static String XMLDEPLOYACTIONFILE     = "DeployActionFile";
    private static String XMLFILENAME             = "FileName";
    private static String XMLABSOLUTEFILENAME     = "AbsoluteFileName";
    private static String XMLRESULT               = "Result";

    private String        fileName                = null;
    private String        absoluteFileName        = null;
    /**
     * A new entry starts as NOTHINGDONEYET until a removal pass sets its result.
     */
    private int           result                  = FSJavaDeploymentActionFileSet.NOTHINGDONEYET;

    FSJavaDeploymentActionFile(String fn, String afn)
    {
        fileName = fn;
        absoluteFileName = afn;
    }

    /**
     * Constructs FSJavaDeploymentActionFile object from this XMLElement.
     * 
     * @param _xml -
     *            object containing information about the deployed file.
     */
    FSJavaDeploymentActionFile(XMLElementIF _xml)
    {

        if (_xml.getName().equals(XMLDEPLOYACTIONFILE))
        {

            try
            {
                fileName = _xml.getAttrString(XMLFILENAME);
            }
            catch (XMLException e)
            {
                fileName = null;
            }

            try
            {
                absoluteFileName = _xml.getAttrString(XMLABSOLUTEFILENAME);
            }
            catch (XMLException e)
            {
                absoluteFileName = null;
            }

            try
            {
                result = _xml.getAttrInteger(XMLRESULT);
            }
            catch (XMLException e)
            {
                result = FSJavaDeploymentActionFileSet.NOTHINGDONEYET;
            }
        }
    }

    /**
     * Returns the name of the deployed file relative to the deployment directory. e.g.: ejb.jar
     * 
     * @return fileName object's filename.
     */
    String getFileName()
    {
        return fileName;
    }

    /**
     * Returns the complete pathname (deployment directory + fileName).
     * 
     * @return absoluteFileName object's filename (complete path-name).
     */
    String getAbsoluteFileName()
    {
        return absoluteFileName;
    }

    /**
     * Returns the result of the deletion.
     * 
     * @return result - indicating the deletion's result.
     */
    int getResult()
    {
        return result;
    }

    /**
     * Sets the object's result after completed deletion.
     * 
     * @param value -
     *            the result of the deletion.
     */
    void setResult(int value)
    {
        result = value;
    }


    /**
     * Converts this object to an XMLElement. Used for storing a DeplSupplement in an XML-File.
     * 
     * @return obtained XMLElement
     */
    XMLElementIF toXML()
    {
        try
        {
            XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
            XMLElementIF xmlDeployActionFile = xmlFactory.createXMLElement();
            xmlDeployActionFile.setName(XMLDEPLOYACTIONFILE);

            // Null names are left out as attributes, so reading them back yields null again.
            if (fileName != null)
            {

                xmlDeployActionFile.addAttr(XMLFILENAME, fileName);
            }

            if (absoluteFileName != null)
            {

                xmlDeployActionFile.addAttr(XMLABSOLUTEFILENAME, absoluteFileName);
            }

            xmlDeployActionFile.addAttr(XMLRESULT, new Integer(result).toString());

            return xmlDeployActionFile;

        }
        catch (Exception e)
        {
            // Any failure yields null instead of an element, so callers must expect null.
            return null;
        }
    }
}
