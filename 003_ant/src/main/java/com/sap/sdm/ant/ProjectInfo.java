/*
 * Appends space-separated records to three list files in an info directory: which component a
 * build produced, which archives an SDU contains, and which development components a software
 * component includes. A ProjectInfo wraps either a Component or a SoftwareComponent, and each
 * constructor sets the other field to null; that choice decides whether records are tagged DC and
 * SDA or SC and SCA. Each write opens its file in append mode, writes one line and closes it, so
 * records pile up across calls and across instances that use the same directory. On the
 * no-argument instance, every write method does nothing.
 */
package com.sap.sdm.ant;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.FileExtension;
import com.sap.sdm.util.jarsl.ConstantsIF;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class ProjectInfo
    implements ConstantsIF {

    /**
     * activ guards every write; only the two argument-checking constructors set it, and they also
     * call initFiles to create the three File objects.
     */
    private boolean activ;

    private String infodir;
    private Component component; //the current component

    private SoftwareComponent softwareComponent;//the current software component
    private String sduName; //the sduName which contains the component

    private String project;    //current project name
    private String codeline;   //current codeline name
    private String configuration;    //current configuration name

    private File component2archivelinkfile; //link file component <-> archive
    private File archive2archivelinkfile; //link file archive <-> archive
    private File sc2dclinkfile;

    ProjectInfo () {
        activ = false; // in this case the infodir can be currupt
        infodir = null;
        component = null;
        softwareComponent = null;
        sduName = null;
        project = null;
        codeline = null;
        configuration = null;
        component2archivelinkfile = null;
        archive2archivelinkfile = null;
        sc2dclinkfile = null;
    }

    /**
     * Requires non-null component, infodir and sduName and otherwise throws NullPointerException;
     * project, codeline and configuration may be null and are then written as the text "null"
     * through string concatenation.
     */
    ProjectInfo (Component _component,
                 String  _project,
                 String  _codeline,
                 String  _configuration,
                 String  _infodir,
                 String  _sduName) {
	   activ = true; // in this case the infodir can not be null
	   archive2archivelinkfile = null;
	   sc2dclinkfile = null;
	   softwareComponent = null;
       if ( (null == _component) || (null == _infodir) || (null == _sduName) ) {
			throw new NullPointerException("Internal Error: Wrong arguments for constructor of "
										    + this.getClass().getName()
                                            + "(component or infodir or sduName are null)");
	   }	   
       component = _component;
	   project = _project;
	   codeline = _codeline;
	   configuration = _configuration;
	   infodir = _infodir;
	   sduName = _sduName;
	   initFiles();
    }

    /**
     * Same checks as the Component constructor, but later records are tagged SC and SCA, and
     * writeScToDcLinkFile writes only on objects built this way.
     */
    ProjectInfo (SoftwareComponent _softwareComponent,
                 String  _project,
                 String  _codeline,
                 String  _configuration,
                 String  _infodir,
                 String  _sduName) {

       activ = true; // in this case the infodir can not be null
	   archive2archivelinkfile = null;
	   sc2dclinkfile = null;
	   component = null;
	   if ( (null == _softwareComponent) || (null == _infodir) || (null == _sduName) ) {
			throw new NullPointerException("Internal Error: Wrong arguments for constructor of "
										    + this.getClass().getName()
                                            + "(softwareComponent or infodir or sduName are null)");
	   }
       softwareComponent = _softwareComponent;
	   project = _project;
	   codeline = _codeline;
	   configuration = _configuration;
	   infodir = _infodir;
	   sduName = _sduName;	   
	   initFiles();
    }

    /**
     * Only the paths are fixed here; FileWriter creates each file on its first append, and if
     * infodir does not exist the resulting IOException is swallowed by the write methods, so
     * nothing is recorded.
     */
    private void initFiles() {
	   if (activ) {
		   component2archivelinkfile = new File(infodir, "component2archive.lst");
		   archive2archivelinkfile = new File(infodir, "archive2archive.lst");
		   sc2dclinkfile = new File(infodir, "sc2dc.lst");   	   
	   }
    }

    /**
     * Because each constructor nulls the other field, at most one branch can run on an active
     * object.
     */
    public void writeComponentToArchiveLinkFile() {
 	   if (activ) {
            if (null != component) {
                writeDCToSDALinkFile();	   	
            }
            else if (null != softwareComponent) {
                writeSCToSCALinkFile();	   	   	  
            }
		}
		return;
    }

    public void writeArchiveToArchiveLinkFile(String archiveName) {
	   if (activ) {
	   	  int lastindexOfDirSep = -1;
		  String pureArchiveName = archiveName;
		  // Strips the directory part: a forward slash is searched first and a backslash only if
		  // there is none, so "out\lib\x.sda" gives "x.sda" while "a/b\c.sda" gives "b\c.sda".
		  if ( (-1 != (lastindexOfDirSep = pureArchiveName.lastIndexOf("/")))
		  	   || (-1 != (lastindexOfDirSep = pureArchiveName.lastIndexOf("\\"))) ) {
		  	pureArchiveName = pureArchiveName.substring(lastindexOfDirSep + 1, pureArchiveName.length());	   	
		  }
          if (null != component) {
             writeArchiveToArchiveLinkFile(pureArchiveName, "SDA");	
          }
          else if (null != softwareComponent) {
             writeArchiveToArchiveLinkFile(pureArchiveName, "SCA");	 	
		  }
		}
	   return;
    }

    /**
     * Writes one line: project, codeline and configuration, then name, vendor and shortened
     * counter of the software component, followed by the same three values for dc; a null dc
     * writes nothing.
     */
    public void writeScToDcLinkFile(Component dc) {
 	   if (activ) {
            // write to file only from software component perspective
            if ( (null != softwareComponent)
                 && (null != dc)
				 && (null != sc2dclinkfile) ) {
                FileWriter fileWriter = null;
				// An IOException ends the record silently, possibly after part of the line was
				// written, and the caller is not informed.
				try {
					fileWriter = new FileWriter(sc2dclinkfile.getAbsolutePath(), true);
					fileWriter.write(project + " ");
					fileWriter.write(codeline + " ");
					fileWriter.write(configuration + " ");                
                    fileWriter.write(softwareComponent.getName() + " ");
                    fileWriter.write(softwareComponent.getVendor() + " ");
                    fileWriter.write(extractCRVersionFromCounter(softwareComponent.getCounter()) + " ");
                    fileWriter.write(dc.getName() + " ");
                    fileWriter.write(dc.getVendor() + " ");
                    fileWriter.write(extractCRVersionFromCounter(dc.getCounter()) + Constants.EOL);
					// all write actions are done, now close the file
					fileWriter.close();
					// Clearing the reference after a successful close keeps the finally block from
					// closing the writer twice; it closes only when a write threw first.
					fileWriter = null;
				} catch (IOException e) {
					// error output is omitted
				} finally {
					if (fileWriter!=null) {
						try { fileWriter.close(); } catch (IOException _e) { }
					}	
				}               
            }
	   }
       return;
    }

    /**
     * Line layout: project codeline configuration name vendor version sduName DC, where version is
     * the counter cut down by extractCRVersionFromCounter.
     */
    private void writeDCToSDALinkFile() {
        if ( (null != component)
		      && (null != component2archivelinkfile) ) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(component2archivelinkfile.getAbsolutePath(), true);
				fileWriter.write(project + " ");
				fileWriter.write(codeline + " ");
				fileWriter.write(configuration + " ");            
                fileWriter.write(component.getName() + " ");
                fileWriter.write(component.getVendor() + " ");
                fileWriter.write(extractCRVersionFromCounter(component.getCounter()) + " "); 
                fileWriter.write(sduName + " "); 
                fileWriter.write("DC" + Constants.EOL);
				// all write actions are done, now close the file
				fileWriter.close();
				fileWriter = null;
			} catch (IOException e) {
				// error output is omitted
			} finally {
				if (fileWriter!=null) {
					try { fileWriter.close(); } catch (IOException _e) { }
				}	
			}
		}
		return;
    }

    /**
     * Same layout as writeDCToSDALinkFile and the same component2archive.lst file, but with the
     * software component's fields and the tag SC.
     */
    private void writeSCToSCALinkFile() {
        if ( (null != softwareComponent)
             && (null != component2archivelinkfile) ) {
            FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(component2archivelinkfile.getAbsolutePath(), true);
				fileWriter.write(project + " ");
				fileWriter.write(codeline + " ");
				fileWriter.write(configuration + " ");
                fileWriter.write(softwareComponent.getName() + " ");
                fileWriter.write(softwareComponent.getVendor() + " ");
                fileWriter.write(extractCRVersionFromCounter(softwareComponent.getCounter()) + " ");
                fileWriter.write(sduName + " ");
                fileWriter.write("SC" + Constants.EOL);
				// all write actions are done, now close the file
				fileWriter.close();
				fileWriter = null;
			} catch (IOException e) {
				// error output is omitted
			} finally {
				if (fileWriter!=null) {
					try { fileWriter.close(); } catch (IOException _e) { }
				}	
			}
		}
		return;
    }

    // same method for SCA and SDA archives
    private void writeArchiveToArchiveLinkFile(String archiveName, String type) {
        // The non-short-circuit & evaluates both null checks and is true only when both values are
        // non-null.
        if ( (null != archive2archivelinkfile)
             & (null != archiveName) ) {
          // archives of extension types 0, 1 and 8 are not listed
          switch (FileExtension.getExtensionType(archiveName)) {
            case 0:
            case 1:
            case 8:
                break;
            default:
		FileWriter fileWriter = null;
		try {
			// Line layout: project codeline configuration sduName archiveName type, where the
			// public overload passes SDA or SCA as type.
			fileWriter = new FileWriter(archive2archivelinkfile.getAbsolutePath(), true);
			fileWriter.write(project + " ");
			fileWriter.write(codeline + " ");
			fileWriter.write(configuration + " ");
            fileWriter.write(sduName + " ");
            fileWriter.write(archiveName + " ");
            fileWriter.write(type + Constants.EOL);
			// all write actions are done, now close the file
			fileWriter.close();
			fileWriter = null;
		} catch (IOException e) {
			// error output is omitted
		} finally {
			if (fileWriter!=null) {
				try { fileWriter.close(); } catch (IOException _e) { }
			}
		}
                break;
          }
	  }
	  return;
    }
    
    // extract the corrolating CR version from the version counter
    private String extractCRVersionFromCounter( String counter ) {
        String result = counter;
        if (null != result) {
        	int indexOfLastDot = -1;
        	if ( -1 != (indexOfLastDot = result.lastIndexOf(".")) ) {
        		result = result.substring(0, indexOfLastDot);
        	} else {
        		return result;
        	}
        	if ( -1 != (indexOfLastDot = result.lastIndexOf(".")) ) {
        		result = result.substring(0, indexOfLastDot);
        	} else {
        		return counter;
        	}				
        }
        return result;
    }	

}  //end-of-class
