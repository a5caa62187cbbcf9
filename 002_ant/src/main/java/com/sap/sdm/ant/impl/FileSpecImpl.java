package com.sap.sdm.ant.impl;

/**
 * pair of base directory and file name; equality and hash code
 * are based on the file name only.
 */

final class FileSpecImpl {

    private String basename = null;
    private String filename = null;
    private int    hash = 0;

    /**
     * The base directory does not affect equality or the hash, so two specs with the same file
     * name and different bases count as equal.
     */
    FileSpecImpl( String base, String fname ) 
    {
        basename = base; 
        filename = fname;
        // A null file name gets hash 0.
        if ( filename != null )
        	hash = filename.hashCode();
        else
        	hash = 0;
    }

    String base() {   return basename;  }

    String fname() {  return filename;  }

	public boolean equals( Object other ) 
	{ 
		if ( other instanceof FileSpecImpl )
		{
			String thisfilename;
			String lcfilename;

			thisfilename = this.filename;
			lcfilename = ((FileSpecImpl)other).fname();
				
			// The comparison is exact and case-sensitive.
			if ( thisfilename.compareTo( lcfilename ) == 0 )
				return true;
			else
				return false;
		}
		else
		    return false;
	} 
	
	public int hashCode() { return hash; }

}
