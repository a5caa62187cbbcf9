package com.sap.sdm.ant;

/**
* Class FileSpec holds a file name together with its base directory.
* It is used in the JarSAP ant task for the files collected from the filesets.
* 
* @see JarSAP
*/
final class FileSpec {
    private String basename;
    private String filename;
    private int hash = 0;

/**
* Construct with two parameters
* @param basename base directory
 * @param filename file name under the basedir
*/
    FileSpec(String basename, String filename) {
        this.basename = basename;
        this.filename = filename;
        // The hash uses only the file name, matching equals, so two specs with the same name but
        // different base directories count as equal.
        if (filename != null) hash = filename.hashCode(); else hash = 0;
    }
/**
* method returns the base name
 * @return basename as String
*/ 
    String base() {return this.basename;}
/**
* method returns the file name
 * @return filename as String
 */ 
    String fname() {return this.filename;}
/**
* This method compares the file names. 
 * @param lc other files spec for comparison
 * @return true if the file names are equal
*/ 
       @Override
public boolean equals(Object lc) {
    if(lc instanceof FileSpec)
        {
        String thisfilename = this.filename;
        String lcfilename = ((FileSpec) lc).fname();
        // Only the file names are compared; the base directory is ignored, and a null file name
        // here throws a NullPointerException.
        if (thisfilename.compareTo(lcfilename) == 0) return true;
        else return false;
        }
        else return false;
    }
 /** This method returns the hash value
 * @return int value as hashcode
  */ 
      @Override
    public int hashCode() {
    // Cached at construction, so the file name must not change afterwards.
    return hash;
    }

}
