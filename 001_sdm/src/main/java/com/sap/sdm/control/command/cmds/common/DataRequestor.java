/*
 * Asks the console user for installation settings, printing a description with a default value and
 * then reading one line from stdin per answer. Every public request method ends up in one of two
 * requestData overloads. Each returns the typed line, or the default on an empty line or at end of
 * input. Both overloads share the single buffered reader and the inputEnded flag set by
 * receiveInput. The directory prompts check that flag and stop re-asking once stdin has closed.
 * Every accepted or defaulted value is also written to the log.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
  Static collection of methods, used to get data from the user in interactive mode 
  */
public final class DataRequestor {
  //static logger
  private static final Logger log = Logger.getLogger();
  private static final String EOL = Constants.EOL;  
  // One reader for stdin, shared by all calls, so buffered input stays available.
  private static final BufferedReader in =
    new BufferedReader(new InputStreamReader(System.in));
  /**
   * Chooses the class path separator in requestPopDir: ':' when the file separator is '/',
   * otherwise ';'.
   */
  private static final boolean IS_UNIX = 
    System.getProperty("file.separator").equals("/");
  // Set once stdin has ended, so the asking loops stop repeating the same default.
  private static boolean inputEnded = false;

  public static String requestSdmHomeForInstall(String defaultSdmHome) {
    return requestData("SDM installation directory",
        defaultSdmHome);
  }
  
  /**
   * Keeps asking until the entered directory has a readable bin/SDM.jar, or until stdin has ended;
   * the answer is then returned as it is.
   */
  public static String requestSdmHomeForUpdate(String defaultSdmHome) {
    while (true)
    {
      String sdmHome = requestData("SDM installation directory",
        defaultSdmHome);
      // Example: an answer of sdmdir is checked as sdmdir/bin/SDM.jar.
      File sdmJar = new File(new File(sdmHome,"bin"), "SDM.jar");
      if (sdmJar.canRead() || inputEnded) {
        return sdmHome;
      } else {
        System.err.println("no SDM.jar found in " + sdmJar.getParent() + EOL +
          "this does not seem to be a SDM installation directory, try again");
      }
    }
  }
  
  /**
   * Suggests the directory of SDM.jar on the class path as the default, then repeats until the
   * chosen directory holds a readable SDM.jar or stdin has ended.
   */
  public static String requestPopDir() {
    int index_after, index_before;
    String classpath = System.getProperty("java.class.path");
    String popDir = ".";
    
    while(true){
      // default to the directory of SDM.jar on the class path
      if (-1 != (index_after = classpath.indexOf("SDM.jar"))){
        index_before = 
          classpath.lastIndexOf(IS_UNIX ? ":" : ";", index_after);

        // Takes the text between the preceding path separator and the jar name. For a class path
        // "lib/a.jar:/opt/sdm/SDM.jar" this gives "/opt/sdm/". With no preceding separator,
        // lastIndexOf returns -1 and the substring starts at 0.
        String jarPath =
          classpath.substring(index_before+1,index_after);
        // A class path entry that is just SDM.jar leaves an empty directory part, so the current
        // directory is used instead.
        if (jarPath == null || jarPath.trim().equals("")) {
          popDir = ".";
        } else {
          popDir = jarPath;
        }
      }

      popDir = requestData(
        "Point of Presence of SDM-files, i.e. where should I take the SDM installation files from?", 
        popDir);
      File sdmJar = new File(popDir, "SDM.jar");
      if (sdmJar.canRead() || inputEnded) {
        return popDir;
      }
      else {
        System.err.println("no SDM.jar found in " + popDir + EOL +
          "this does not seem to be a Point of Presence of SDM-files, try again");
      }
  
    }    
  }

  public static String requestRootDir(String defaultRootDir) {
    return requestData("SDM root directory for storage of component versions", 
      defaultRootDir);
  }

  /**
   * Example of the rule in the prompt: instance 3 gives 50018 + 300 = 50318.
   */
  public static int requestGuiPort(int defaultGuiPort) {
    return requestData(
      "Port Number to be used for Gui-Communication, "+EOL+
      "  should follow the rule 50018 + 100*<instance>"+EOL+
      "  i.e. 5xx18, where xx is the instance number of the WebAS",
      defaultGuiPort);
  }

  public static int requestAdminPort(int defaultAdminPort) {
    return requestData(
      "Port Number to be used for Admin-Communication"+EOL+
      "  should follow the rule 50017 + 100*<instance>"+EOL+
      "  i.e. 5xx17, where xx is the instance number of the WebAS",
      defaultAdminPort);
  }

  public static int requestHttpPort(int defaultHttpPort) {
    return requestData(
      "Port Number to be used for HTTP-Communication"+EOL+
      "  should follow the rule 50019 + 100*<instance>"+EOL+
      "  i.e. 5xx19, where xx is the instance number of the WebAS",
      defaultHttpPort);
  }
  
  public static String requestJavaHome() {
      
    while(true) {
      // Any readable path is accepted as the Java home; the default offered is the running VM's
      // java.home.
      String javaHome = requestData("Installation directory of Java Virtual Machine",
        System.getProperty("java.home"));
      File javaExe = new File(javaHome);
      if (javaExe.canRead()) {
        return javaHome;
      }
      else {
        System.err.println("Java Virtual Machine not found, try again");
      }
    }
  }

  public static int requestMemSize(int defaultMemSize) {
    return requestData("Heap size in Mega Bytes to be used by the SDM Processes", 
      defaultMemSize);
  }

  public static boolean request64BitSwitch(boolean defaultBitSwitch) {
    for (;;) {
      String bitSwitchString = 
        requestData("Specify if a 64-bit run time switch needs to be set", 
          new Boolean(defaultBitSwitch).toString());

      // The comparison ignores case, so TRUE or False are accepted and any other text re-prompts.
      // At end of input the default string comes back, and it always matches one branch.
      if (bitSwitchString.equalsIgnoreCase("true")) {
        return true;
      } else if (bitSwitchString.equalsIgnoreCase("false")) {
        return false;
      } else {
        System.err.println("Please enter 'true' or 'false'.");
      }
    }
  }

//------------------------------------------------------------------------------

  private static String requestData(String description, String defaultValue) {
    printDescriptionAndDefaultValue(description, defaultValue);
    String line = receiveInput();
    // A null line, from end of input or a read error, falls back to the default just as an empty
    // line does.
    if (line!=null && !line.equals("")) {
      log.info("Value '"+line+"'"+Constants.EOL+
        "entered for '"+description+"'");
      return line;
    }
    else {
      log.info("Default value '"+defaultValue+"'"+Constants.EOL+
        "for '"+description+"' accepted");
      return defaultValue;
    }
  }
  
//------------------------------------------------------------------------------

  private static int requestData(String description, int defaultValue) {
    // The description is printed only once; after an invalid number only the error is shown, and
    // the next line is read against the same prompt.
    printDescriptionAndDefaultValue(description, new Integer(defaultValue).toString());
    while (true) {
      String line = receiveInput();
      if (line!=null && !line.equals("")) {
        log.info("Value '"+line+"'"+Constants.EOL+
          "entered for '"+description+"'"); 
        try {
          // Example: "abc" raises NumberFormatException and the loop reads another line. " 42"
          // with a leading space also fails, because the text is not trimmed.
          return new Integer(line).intValue();             
        }
        catch (NumberFormatException e) {
          System.err.println("Invalid value '"+line+"'"+
            " entered. Enter an integer.");
          log.error("Invalid value '"+line+"' entered.");
        }
      }
      else {
        log.info("Default value '"+defaultValue+"'"+Constants.EOL+
          "for '"+description+"' accepted");
        return defaultValue;
      }
    }
  }
  
//------------------------------------------------------------------------------
  
  private static void printDescriptionAndDefaultValue(String description,
    String defaultValue) 
  {
    System.out.println("Please enter the value of");
    System.out.println("  "+description);
    System.out.println("You can press 'ENTER' to accept the default value given in parenthesis.");
    // print rather than println keeps the cursor after the default, so the answer is typed on the
    // same line.
    System.out.print("("+defaultValue+"):");
  }
  
//------------------------------------------------------------------------------

  private static String receiveInput() {
    // The shared reader keeps any input it buffers beyond the first line for later calls.
    String inputline = null;
    try {
      inputline = in.readLine();
      // The flag is set on each successful read, so it reflects only the latest line; an
      // IOException leaves it unchanged and returns null.
      inputEnded = inputline == null;
    }
    catch (IOException e1) {
      log.error("An IO Exception occured during read from stdin. ("+e1.getMessage()+")");
    }
    return inputline;
  }
//------------------------------------------------------------------------------

}
