package com.sap.sdm.ant;

import com.sap.sdm.util.TimeStamp;
import com.sap.sdm.util.jarsl.ConstantsIF;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class collects the static stuff which is needed for writing of the 
 * LCR access log as an ASCII file. This is used in the JarSAP ANT
 * class.
 * @see JarSAP
 */
public class LogWriter implements ConstantsIF {
/**
* default constructor for the public class
*/
    LogWriter() {
    }

/**
* main method for writing of an ASCII format logfile;
* only the LCR access messages of datalogs are appended, errors are ignored
* @param filename 
* @param builddetails 
* @param datalogs 
*/

public static void writelcrlog (String filename, String builddetails, String[] datalogs)
{
    BufferedWriter out=null;
        
    try {

        // Opened in append mode, so each build adds another block to the same file.
        out=new BufferedWriter (new FileWriter(filename, true));

        out.write("==========================================================");
        out.newLine();

        out.write("jarsap LCR access protocol");
        out.newLine();

        out.write("timestamp = \""+TimeStamp.get()+"\"");
        out.newLine();

        out.write("JarSAP Version = \""+JarSAP.DEF_jarsapversion+"\"");
        out.newLine();

        out.write("JarSAPProcessing Version = \""+JarSAPProcessing.DEF_jarsapprocessingversion+"\"");
        out.newLine();

        out.write("JarSL Version = \""+JarSL.DEF_jarslversion+"\"");
        out.newLine();
        

        out.write("builddetails = \""+
                  builddetails+"\"");
        out.newLine();
        out.write("----------------------------------------------------------");
        out.newLine();
        
        for (int i = 0; i < datalogs.length; i++) {
          // Only lines with these exact LCR-access prefixes are copied; all other log lines are
          // left out.
          if (   (datalogs[i].startsWith("WARNING during LCR access: ")) ||
                 (datalogs[i].startsWith("ERROR during LCR access: "))   ||
                 (datalogs[i].startsWith("INFO during LCR access: "))     ) {
            out.write("\""+datalogs[i]+"\"");
            out.newLine();
          }
        }

        out.write("==========================================================");
        out.newLine();

        // Set to null after a successful close so the finally block does not close the writer a
        // second time.
        out.close();
        out = null;
        
    } catch (Exception e) {
    }
    finally {
        try {
            if (out != null)
                out.close();
        }
        catch (IOException e6) {
        }
    }
}

} // end class
