package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * Describes a FileSet for the previous update.<br>
 * To be deleted by the next update.<br>
 * This class is a part of {@linkplain com.sap.sdm.serverext.servertype.fs.FSJavaDeploymentSupplement} structure
 */
public class FSJavaDeploymentActionFileSet
{

    // Possible values concerning the deletion of ONE file
    /**
     * No execution was done yet.
     */
    public static int                         NOTHINGDONEYET          = -1;

    /**
     * File deleted successfully.
     */
    public static int                         SUCCESS                 = 0;

    /**
     * File couldn't be found in the base directory.
     */
    public static int                         DEPLOYEDFILENOTFOUND    = 2;

    /**
     * File coulnd't be found in the fileList of the returned SPO.
     */
    public static int                         FILENOTFOUNDINARCHIVE   = 4;

    /**
     * Directory could not be deleted, because it is not empty.
     */
    public static int                         DIRECTORYNOTEMPTY       = 8;

    /**
     * An error occured and another try to deletion was not tried.
     */
    public static int                         ERROR                   = 16;


    /**
     * Package-visible, so other classes can recognise fileset elements by this name.
     */
    static String                             XMLDEPLOYACTIONFILESET  = "DeployActionFileSet";
    private static String                     XMLDEPLDIR              = "DeplDir";
    private static String                     XMLSFN                  = "SingleFileEntries";
    private static String                     XMLCREATETECHNICALID    = "CreateTechnicalID";
    private static String                     XMLRESULT               = "Result";
    private static String                     XMLFILESETID            = "id";

    private String                            deplDir                 = null;

    private boolean                           singleFileEntries       = false;
    private boolean                           createTechnicalID       = false;
    private int                               result                  = FSJavaDeploymentActionFileSet.NOTHINGDONEYET;
    private String                            fileSetID               = null;

    private FSJavaDeploymentActionFile[] fileActionArr           = null;

    /**
     * Construct FSJavaDeploymentActionFileSet object for the current deployment for one fileset element.
     * 
     * @param fileSetID -
     *            the ID of the currently processed fileSet.
     * @param deplDir -
     *            the base directory as deployed during the current deployment.
     * @param singleFileEntries -
     *            indicator, which has the value true if the fileSet contains explicitly meantioned files.
     * @param createTechnicalID -
     *            indicator, which has the value true if a technical ID file was created in calculate.
     * @param fileNameArr -
     *            list of deployed files.
     */
    FSJavaDeploymentActionFileSet(String fileSetID, String deplDir, boolean singleFileEntries, 
    		boolean createTechnicalID,
    		String[] fileNameArr)
    {
        // just THIS set, not the subsets
        this.fileSetID = fileSetID;
        this.deplDir = deplDir;
        this.singleFileEntries = singleFileEntries;
        this.createTechnicalID = createTechnicalID;


        // A null or empty fileNameArr leaves fileActionArr null, which the removal code skips.
        if (fileNameArr != null && fileNameArr.length > 0)
        {
        	
            // Only the absolute paths are resolved against user.dir; the stored deplDir field
            // keeps ".". The parameter is reassigned here, not the field. deplDir must not be null
            // when files are given.
            if (deplDir.equals("."))
            { // deployement in user.dir
                deplDir = System.getProperty("user.dir");
            }

            fileActionArr = new FSJavaDeploymentActionFile[fileNameArr.length];

            for (int i = 0; i < fileNameArr.length; i++)
            {
                // Paths are joined with "/", so for example dir "/opt/x" and "a.jar" give
                // "/opt/x/a.jar".
                fileActionArr[i] = new FSJavaDeploymentActionFile(fileNameArr[i], deplDir
                                                                                + "/" + fileNameArr[i]);
            }
        }


    }

    /**
     * Constructs FSJavaDeploymentActionFileSet object from this XMLElement.
     * 
     * @param _xml -
     *            object containing information about the deployed fileset.
     */
    FSJavaDeploymentActionFileSet(XMLElementIF _xml)
    {

        // File actions are not read from XML and toXML does not write them, so a restored fileset
        // has a null action array until setFileActionArray is called.
        if (_xml.getName().equals(XMLDEPLOYACTIONFILESET))
        {

            try
            {
                fileSetID = _xml.getAttrString(XMLFILESETID);
            }
            catch (XMLException e)
            {
                fileSetID = null;
            }

            try
            {
                deplDir = _xml.getAttrString(XMLDEPLDIR);
            }
            catch (XMLException e)
            {
                deplDir = null;
            }

            try
            {
                singleFileEntries = _xml.getAttrBoolean(XMLSFN);
            }
            catch (XMLException e)
            {
                singleFileEntries = false;
            }

            try
            {
                createTechnicalID = _xml.getAttrBoolean(XMLCREATETECHNICALID);
            }
            catch (XMLException e)
            {
                createTechnicalID = false;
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
     * @return The deployment directory
     */
    public String getDeploymentDir()
    {
        return deplDir;
    }

    /**
     * @return true if the technical ID file is to be created
     */
    boolean createTechnicalID()
    {
        return createTechnicalID;
    }

    /**
     * Returns the result of the deletion.
     * 
     * @return result - indicating the deletion's result.
     */
    int getResult()
    {
        return result;
    }// getResult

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
     * Returns the fileSetID of current object.
     * 
     * @return fileSetID
     */
    public String getFileSetID()
    {
        return fileSetID;
    }

    /**
     * Returns whether the fileset had single file entries.
     * 
     * @return boolean
     */
    boolean hasSingleFileEntries()
    {
        return singleFileEntries;
    }

    /**
     * Returns the fileActionArr.
     * 
     * @returns FSJavaDeploymentActionFile[]
     */
    FSJavaDeploymentActionFile[] getDeploymentActionFileArr()
    {
        return fileActionArr;
    }

    /**
     * Sets the fileActionArr array.
     * 
     * @param fileNameArr -
     *            the names of the files to create the FSJavaDeploymentActionFile array from.
     */
    void setFileActionArray(String[] fileNameArr)
    {
        if (fileNameArr != null && fileNameArr.length > 0)
        {
            // Unlike the constructor, this rewrites the deplDir field itself when it is ".".
            if (deplDir.equals("."))
            { // deployement in user.dir
                deplDir = System.getProperty("user.dir");
            }

            fileActionArr = new FSJavaDeploymentActionFile[fileNameArr.length];

            for (int i = 0; i < fileNameArr.length; i++)
            {

                fileActionArr[i] = new FSJavaDeploymentActionFile(fileNameArr[i], deplDir
                                                                                + "/" + fileNameArr[i]);
            }
        }

    }// setFileActionArray


    /**
     * Converts this object to an XMLElement. Used for storing a DeplSupplement in an XML-File.
     * 
     * @return XMLElement obtained XMLElement
     */
    XMLElementIF toXML()
    {
        try
        {
            XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
            XMLElementIF xmlDeployActionFileSet = xmlFactory.createXMLElement();
            xmlDeployActionFileSet.setName(XMLDEPLOYACTIONFILESET);

            if (fileSetID != null)
            {

                xmlDeployActionFileSet.addAttr(XMLFILESETID, fileSetID);
            }

            if (deplDir != null)
            {

                xmlDeployActionFileSet.addAttr(XMLDEPLDIR, deplDir);
            }


            xmlDeployActionFileSet.addAttr(XMLSFN, new Boolean(singleFileEntries).toString());
            xmlDeployActionFileSet.addAttr( XMLCREATETECHNICALID, new Boolean( createTechnicalID ).toString() );
            xmlDeployActionFileSet.addAttr(XMLRESULT, new Integer(result).toString());

            return xmlDeployActionFileSet;

        }
        catch (Exception e)
        {
            // Any failure yields null instead of an element.
            return null;
        }
    }
}
