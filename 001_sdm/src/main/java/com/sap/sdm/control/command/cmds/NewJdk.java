package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Command that changes the JDK, the 64-bit switch and/or the heap size
 * in the SDM startup files.
 */
final class NewJdk extends ConcreteCommand {

    /** Trace/log */
    private static final LoggerWrapper log = LoggerWrapper.getWrapper();
    private static final Logger internalLogger = Logger.getLogger();
    private static final Trace trace = Trace.getTrace(NewJdk.class);

    /** Command line switch for 64Bit */
    private static final String java64BitSwitch = "-d64";

    /** For changes in sdm_jstartup.properties */
    private static final String jstartup =
        "config/sdm_jstartup.properties";

    /** For changes in sdm_jstartup.properties */
    private static final String jstartupJDK =
        "sdm.JavaPath=";

    /** For changes in sdm_jstartup.properties */
    private static final String jstartup64 =
        "sdm.JavaParameters=";

    /** For changes in sdm_jstartup.properties */
    private static final String jstartupMEM =
        "sdm.MaxHeapSize=";

    /** For changes in sdm_jdk.bat */
    private static final String jdkbat = "sdm_jdk.bat";

    /** For changes in sdm_jdk.bat */
    private static final String jdkbatJDK =
        "set sdm_java_home=";

    /** For changes in sdm_jdk.bat */
    private static final String jdkbat64 =
        "set sdm_64bit_switch=";

    /** For changes in sdm_jdk.bat */
    private static final String jdkbatMEM =
        "set sdm_heap_size=";

    /** For changes in sdm_jdk.sh */
    private static final String jdksh = "sdm_jdk.sh";

    /** For changes in sdm_jdk.sh */
    private static final String jdkshJDK =
        "sdm_java_home=";

    /** For changes in sdm_jdk.sh */
    private static final String jdksh64 =
        "sdm_64bit_switch=";

    /** For changes in sdm_jdk.sh */
    private static final String jdkshMEM =
        "sdm_heap_size=";

    /** List of files and properties that have to be changed to change the JDK */
    private static final String[][] filesAndPropertiesJDK = {
            {jstartup, jstartupJDK},
            {jdkbat,   jdkbatJDK  },
            {jdksh,    jdkshJDK   }
    };

    /** List of files and properties that have to be changed to change the 64-bit switch */
    private static final String[][] filesAndProperties64 = {
            {jstartup, jstartup64},
            {jdkbat,   jdkbat64  },
            {jdksh,    jdksh64   }
    };

    /** List of files and properties that have to be changed to change the memory settings */
    private static final String[][] filesAndPropertiesMEM = {
            {jstartup, jstartupMEM},
            {jdkbat,   jdkbatMEM  },
            {jdksh,    jdkshMEM   }
    };

    /**
     * For completing command decorator chain.
     */
    public com.sap.sdm.control.command.Command buildCompleteCommand(){
        Command decoCmd=this;

        decoCmd=DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);

        decoCmd=DecoratorFactory.addSDMInitializer(decoCmd);

        decoCmd=DecoratorFactory.addGlobalParamEvaluator(decoCmd);

        decoCmd=DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);

        decoCmd=DecoratorFactory.addExitPostProcessor(decoCmd);

        decoCmd=DecoratorFactory.addDefaultLoggingDecorators(decoCmd);

        return decoCmd;
    }


    /**
     * Returns a
     * {@link
     * com.sap.sdm.control.command.syntax.CommandResult} of type
     * <p>
     * {@link
     * com.sap.sdm.control.command.syntax.CommandResultType#SUCCESS SUCCESS}
     *   if all requested files were modified,<br>
     * {@link
     * com.sap.sdm.control.command.syntax.CommandResultType#PRECOND_NOT_FULFILLED_ERROR PRECOND_NOT_FULFILLED_ERROR}
     *   if a parameter is invalid or the JVM cannot be used,<br>
     * {@link
     * com.sap.sdm.control.command.syntax.CommandResultType#PROCESSING_ERROR PROCESSING_ERROR}
     *   if a file could not be modified.
     */
    public com.sap.sdm.control.command.syntax.CommandResult
    execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF params) {

        boolean changeJavaHome = false;
        boolean changeBitSwitch = false;
        boolean changeMemSize = false;

        // set the default operands
        String sdmHome = params.getParamValue("sdmhome");
        String javaHome = params.getParamValue("javahome");
        // With no javahome given, the running JVM's home is still probed by checkJVM, but no
        // file's Java path is changed.
        if (null == javaHome){
            javaHome = getMyJavaHome();
        } else {
            changeJavaHome = true;
        }

        String bitSwitchString = params.getParamValue("64bitswitch");
        // The value is only read when changeBitSwitch is true or when checkJVM runs; with no
        // switch given, the JVM is probed without -d64.
        boolean bitSwitch = false; // init does not matter
        if (null != bitSwitchString){
            changeBitSwitch = true;

            // The comparison ignores case, so "TRUE" and "False" are accepted; any other text
            // aborts before the JVM check.
            if (bitSwitchString.equalsIgnoreCase("false")){
                // this is default
                bitSwitch = false;
            } else if (bitSwitchString.equalsIgnoreCase("true")){
                // reverts the default
                bitSwitch = true;
            } else {
                // must be either true or false
                log.error("The parameter 64bitswitchonly supports the values " +
                    "'true' and 'false'.");
                return CommandResult.createDefaultCommandResult(
                        CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
            }
        }

        String javaMEM = null;
        String memString = params.getParamValue("memory");
        if (null != memString){
            changeMemSize = true;

            int memInt = -1;
            try {
                memInt = Integer.parseInt(memString);
            } catch (NumberFormatException nfe){
                log.error("The given memory settings (" +
                    memString + ") do not translate to a number. This " +
                    "is not supported.");
                return CommandResult.createDefaultCommandResult(
                        CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
            }
            // Zero and negative values are rejected here; values above the int range were already
            // turned away by parseInt.
            if (memInt <= 0){
                log.error("The given memory settings (" + memString + ") " +
                    "are lower than or equal to 0. " +
                    "This is not supported.");
                return CommandResult.createDefaultCommandResult(
                        CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
            }
            // The text as given is stored rather than memInt, so "0512" is written as "0512" and
            // not as 512.
            javaMEM = memString;
        }

        boolean success = true;

        // The JVM is probed even when only the heap size changes, so a broken Java home blocks
        // every change before any file is touched.
        if (!(checkJVM(javaHome, bitSwitch))) {
            log.error("The given JVM under '" +
                javaHome + "' does either not exist, not work " +
                "or not support the 64-bit switch (" + java64BitSwitch + ")." +
                " Better dont change anything.");
            return CommandResult.createDefaultCommandResult(
                    CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
        }

        if (changeJavaHome){
            // change the JDK
            for (int i=0; i < filesAndPropertiesJDK.length && success; i++){
                // Each file is rewritten on its own, so a failure in a later file leaves earlier
                // files already changed; the loop condition stops at the first failure.
                success &= modifyFile(sdmHome,
                    filesAndPropertiesJDK[i][0],
                    filesAndPropertiesJDK[i][1],
                    javaHome);
            }
        }

        if (changeBitSwitch){
            // change the 64Bit setting
            for (int i=0; i < filesAndProperties64.length && success; i++){
                // Switching the 64-bit mode off writes the property with an empty value instead of
                // removing the line.
                success &= modifyFile(sdmHome,
                    filesAndProperties64[i][0],
                    filesAndProperties64[i][1],
                    bitSwitch?java64BitSwitch:"");
            }
        }

        if (changeMemSize){
            // change the memory settings
            for (int i=0; i < filesAndPropertiesMEM.length && success; i++){
                success &= modifyFile(sdmHome,
                    filesAndPropertiesMEM[i][0],
                    filesAndPropertiesMEM[i][1],
                    javaMEM);
            }
        }

        if(success) {
            return
                CommandResult.createDefaultCommandResult(
                    CommandResultType.SUCCESS);
        } else {
            return
                CommandResult.createDefaultCommandResult(
                    CommandResultType.PROCESSING_ERROR);
        }
    } // execute

    private String getMyJavaHome() {
        // <java home>/bin/java is checked by checkJVM() later

        // got Java home
        String result = System.getProperty("java.home");

        return result;
    }

    private boolean modifyFile(String sdmHome, String filename,
            String property, String newValue){
        boolean success = true;

        log.info("modify file: '" + sdmHome + "/" +
            filename + "'");
        log.info("  set property: '" + property + newValue + "'");

        // Paths are joined with "/", so with sdmHome "/usr/sap" the targets are
        // "/usr/sap/config/sdm_jstartup.properties" plus ".new" and ".bak".
        File originalFile = new File(sdmHome + "/" + filename);
        File newFile = new File(sdmHome + "/" + filename + ".new");
        File bakFile = new File(sdmHome + "/" + filename + ".bak");

        // only do a backup if no ".new" file is around

        if (newFile.exists()){
            log.error("Cannot modify file '" + originalFile.getAbsolutePath() +
                "' because the temporary file '" + newFile.getAbsolutePath() +
                "'already exists and I dont want to overwrite it.");
            success = false;
        } else {
            // 1. Create the new file
            // ----------------------
            success &=
                createTemporaryFile(originalFile, newFile, property, newValue);

            // 2. Create the backup file
            // -------------------------
            if (success){
                // The backup is taken only after the new content has been written, so a failed
                // rewrite leaves any older ".bak" in place.
                success &=
                    createTemporaryFile(originalFile, bakFile, null, null);
            }

            // 3. Overwrite the old file
            // -------------------------
            if (success){
                // The original is overwritten by copying, not renaming, so it keeps its identity;
                // a failure here can leave it partly written, with ".bak" holding the old content.
                success &=
                    createTemporaryFile(newFile, originalFile, null, null);
            }

            // 4. Remove the new file
            // ----------------------
            log.info("  Remove file '" + newFile.getAbsolutePath() + "'");
            // The ".new" file is removed even after a failed step so that the next run is not
            // blocked by the check above; a failed delete also makes the result false.
            boolean fileDeleted = newFile.delete();
            if (!fileDeleted){
                log.error("Could not delete temporary file '" +
                    newFile.getAbsolutePath() + "'.");
            }
            success &= fileDeleted;
        }
        return success;
    }


    /**
     * Creates a temporary file.
     * If parameters 'property' and 'newValue' are null,
     * the file is an exact backup of the original property-file.
     * Otherwise it is an exact copy except for the property in which the
     * original value is replaced by the new value.
     *
     * @param property may be null
     * @param newValue may be null if 'property' is null
     */
    private boolean createTemporaryFile(File originalFile, File newFile,
            String property, String newValue){

        if (null == originalFile || null == newFile){
            throw new NullPointerException(
                "Internal Error in " + NewJdk.class.getName() + ".createTemporaryFile(): " +
                "originalFile or newFile is null");
        } else if (null == newValue && null != property){
            throw new NullPointerException(
                "Internal Error in " + NewJdk.class.getName() + ".createTemporaryFile(): " +
                "'newValue' is null although 'property' is not null");
        }

        // replace parameters in every line as specified and write it down
        if (null == property){
            log.info("  Copy file '" + originalFile.getAbsolutePath() + "'");
            log.info("    to '" + newFile.getAbsolutePath() + "'.");
        } else {
            log.info("  Create file '" + newFile.getAbsolutePath() + "'");
            log.info("    out of '" + originalFile.getAbsolutePath() + "'");
            log.info("    while setting property '" + property + "' " +
                "to '" + newValue + "'.");
        }

        String aLine = null;
        boolean ok = true;

        BufferedReader originalFileReader = null;
        BufferedWriter newFileWriter = null;

        boolean readerOK = false;
        boolean writerOK = false;

        try {
            originalFileReader = new BufferedReader(new FileReader(originalFile));
            readerOK = true;
            newFileWriter = new BufferedWriter(new FileWriter(newFile));
            writerOK = true;

            while (null != (aLine = originalFileReader.readLine())){
                // Every line that starts with the property is replaced, so "sdm.JavaPath=/old"
                // becomes "sdm.JavaPath=/new"; if no line matches, the file is copied unchanged
                // and nothing is added.
                if (null != property && aLine.startsWith(property)){
                    newFileWriter.write(property + newValue);
                } else {
                    newFileWriter.write(aLine);
                }
                // Lines are written with the platform line separator, so a copy can change the
                // line endings of the original.
                newFileWriter.newLine();
            }
        } catch (IOException e) {
            // The two flags tell apart a failure opening the reader, a failure opening the writer,
            // and a failure while copying.
            if (readerOK && writerOK){
                log.error("Cannot create temporary file " +
                    "because of an IOException that occured either " +
                    "during read from '" + originalFile.getAbsolutePath() +
                    "' or write to '" + newFile.getAbsolutePath() +
                    "'. " +
                    "(" + e.getMessage() + ").");
            } else if (readerOK){
                log.error("Cannot modify file '" + originalFile.getAbsolutePath() +
                    "' because the temporary file '" +
                    newFile.getAbsolutePath() +
                    "' cannot be opened for write: " + e.getMessage());
            } else {
                log.error("Cannot modify file '" + originalFile.getAbsolutePath() +
                    "' because the file was not found." + e.getMessage());
            }
            ok = false;
        }
        // Both streams are closed in one try, so if closing the reader throws, the writer is not
        // closed or flushed; a failure of either close makes the result false.
        try {
            if (null != originalFileReader) {
                originalFileReader.close();
            }
            if (null != newFileWriter) {
                newFileWriter.close();
            }
        } catch (IOException ee){
            log.error("Cannot create temporary file '" + newFile.getAbsolutePath() +
                "' because closing it or its original failed. (" + ee.getMessage() + ").");
            ok = false;
        }
        return ok;
    }

    /**
     * Unused.
     */
    private boolean copyFile(){
        return true;
    }

    private boolean checkJVM(String javapath, boolean bitswitch){
        String javaExeString = javapath + "/bin" + "/java";
        String[] cmdarray = null;
        // When the 64-bit switch is requested, the JVM is run with it, so a JVM that rejects the
        // flag fails the check.
        if (bitswitch){
            cmdarray =
                new String[] { javaExeString, java64BitSwitch, "-version" };
        } else {
            cmdarray =
                new String[] { javaExeString, "-version" };
        }
        Process process = null;
        boolean result = true;
        try {
            process = Runtime.getRuntime().exec(cmdarray);
        } catch (IOException e) {
            result = false;
        }

        if (null != process){
            int waitforresult;
            // process started as expected. Now, wait for its result,
            // which will be zero if everythings fine

            try {
                internalLogger.info("--- Start logging of the executed \"java -version\" command ---");
                // Both output streams are drained on their own threads so that the child process
                // cannot block on a full pipe before waitFor returns.
                new NewJdkReaderThread(this, process.getErrorStream()).start();
                new NewJdkReaderThread(this, process.getInputStream()).start();
                waitforresult = process.waitFor();
                internalLogger.info("--- End logging of the executed \"java -version\" command ---");
                int execresult = process.exitValue();
                if (execresult != waitforresult) {
                   log.info("exitValue("+execresult+") different from waitfor("+waitforresult+")");
                }
                // Only exit code 0 counts as a working JVM; the one exception is code 1 on OS/400
                // V5R2M0, which is accepted below.
                if (waitforresult != 0){
                    result = false;
                    if ("OS/400".equals(System.getProperty("os.name"))
                    && "V5R2M0".equals(System.getProperty("os.version"))
                    && waitforresult == 1)
                    {
                       StringBuffer info = new StringBuffer("Accepting return code 1 for ");
                       for (int i=0; i < cmdarray.length; i++){
                           info.append(cmdarray[i]);
                           info.append(' ');
                       }
                       info.append("on OS/400 V5R2M0");
                       log.info(info.toString());
                       result = true;
                    }
                }
            } catch (InterruptedException e1) {
                result = false;
            }
        } else {
            log.error("No process was created for " +javapath);
            result = false;
        }
        return result;

    }

    /**
     * Reads one output stream of the probed process to its end and copies each line to the
     * internal log, then closes the stream.
     */
    static class NewJdkReaderThread extends Thread {

        private BufferedReader br;
        private final NewJdk owner;

        public NewJdkReaderThread(NewJdk cmd, InputStream is) {
            owner = cmd;
            br = null;
            br = new BufferedReader(new InputStreamReader(is));
        }

        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run() {
            try {
                String line = null;
                while ((line = br.readLine()) != null) {
                    NewJdk.internalLogger.info(line);
                }
            } catch (IOException e) {
                 NewJdk.internalLogger.error("Error occured while reading from Java process stream", e);
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e1) {
                }
            }
        }

    }

} // class
