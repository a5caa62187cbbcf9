package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ClientLog;
import com.sap.sdm.api.local.URLMimic;
import com.sap.sdm.util.log.LogConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class ClientLogImpl implements ClientLog
{

private URLMimic logURL = null;

  ClientLogImpl( URLMimic logURL )
  {
    this.logURL = logURL;
  } // ClientLogImpl( URLMimic logURL )

/**
* a URLMimic instance pointing to the client log file is returned.<br>
*                                                                                               <br>
* @return the URLMimic instance pointing to the client log file
*/
public URLMimic getAsURL()
{
  return logURL;
}

/**
* return the content of the log file as one string array.<br>
* each line of the log file is stored in a single position of the
* returned array.<br>
*                                                                                               <br>
* @return a string array containing the whole log file
*/
public String[] getAsStrings() throws IOException
{
 
 // Reads the log directory plus the file part of the URL, so the URL path has to match a file name
 // relative to that directory. If readLine throws, the reader is not closed.
 BufferedReader in = new BufferedReader(new FileReader(LogConfiguration.getInstance().getLogDir()+"/"+logURL.getFile()));
 Vector lines = new Vector();
 
 String result = in.readLine();
 // An empty file gives an empty array, never null.
 if (result == null)
 {
  in.close();
  return new String[0];
 }
 while (result != null)
 {
  lines.add(result);
  result = in.readLine();
 }
 in.close();
 return (String[])lines.toArray(new String[lines.size()]);
} // getAsStrings()
  
}// class ClientLogImpl
