package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.DeployItem;
import com.sap.sdm.api.local.DeployResult;

import java.io.File;
import java.io.IOException;

public class DeployItemImpl implements DeployItem
{

private File archive = null;
private DeployResult deplResult = null;
private String originalPath = null;
private String deploymentID = null;   // holds the deployment id corresponding to this archive

  DeployItemImpl( File archiveInput ) throws IOException
  {
    // Creating the item fails when the archive is missing, so getFile always returns an existing
    // file, at least as of creation.
    if ( null == archiveInput )
    {
      throw new IOException("Archive specified is null");
    }
    if ( !(archiveInput.exists()) )
    {
      throw new IOException("Archive \""+
                                    archiveInput.getAbsolutePath() +
                                    "\" does not exist"               );
    }
    archive = archiveInput;
  }

public DeployResult getDeployResult()
{
  return deplResult;
}// public DeployResult getDeployResult()

public File getFile()
{
  return archive;
}// public File getFile()

public String getOriginalPath()
{
  return originalPath;
}// public String getOriginalPath()

public String getDeploymentID()
{
  return deploymentID;
}// public String getDeploymentID()

public void setDeployResult( DeployResult result )
{
  // The result may not be null; the other setters accept null.
  AssertionCheck.checkForNullArg(this.getClass(),"setDeployResult",result);
  deplResult = result;
}// public void setDeployResult( DeployResult result )

public void setOriginalPath( String path )
{
  originalPath = path;
}// public void setOriginalPath( String path )

public void setDeploymentID( String id )
{
   deploymentID = id;
}// public void setDeploymentID( String id )

} // class DeployItemImpl
