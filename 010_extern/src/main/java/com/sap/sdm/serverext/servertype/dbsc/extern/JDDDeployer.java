/*
 * Deploys a JDD schema archive. executeActionInternal ensures an OpenSQL connection, picks a
 * time-stamped log file in the configured log directory, and runs executeAction0. executeAction0
 * hands the archive to a DbModificationManager, commits, and maps its return code to a result
 * code. Afterwards the JDD log file is copied line by line into the logger, whatever the outcome.
 */
package com.sap.sdm.serverext.servertype.dbsc.extern;

import com.sap.dictionary.database.dbs.DbFactory;
import com.sap.dictionary.database.dbs.DbModificationManager;
import com.sap.dictionary.database.dbs.JddException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.dbsc.AbstractDeployer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JDDDeployer extends AbstractDeployer {

    /** the trace for this class */
    private static final Trace trace = Trace.getTrace(JDDDeployer.class);

    /** the logger for this class */
    private static final Logger log = Logger.getLogger();

    /** the server type of the components handled by this deployer */
    private final String softwareType = "JDDSCHEMA";

  
    /**
     * Execute the deployment activity for this deployer.
     * deploy():
     *
     * @return the result of the deployment action
     */
    protected DeploymentActionResultIF executeActionInternal() {
    	if (target.getOpenSQLConnection() == null) {
    		target.connect();
    	}
    	// Rechecked after connect(): if there is still no OpenSQL connection, result code 1 is
    	// returned with a message and nothing is deployed or logged.
    	if (target.getOpenSQLConnection() == null) {
    		return	Factory.getInstance().
    		createDeploymentActionResult(1,"Cannot connect to database: No openSQL database connection available.", null,null);
    	}
    	// The name follows the pattern jddilog + yyyyMMddHHmmss + .log under the log directory's
    	// absolute path; the same name is passed to distribute and read back below.
    	String jddlogname =
    		SdmConfiguration.getInstance().getLogDir().getAbsolutePath() + File.separator +
    		"jddilog" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".log";
 
    	DeploymentActionResultIF retval =
    		Factory.getInstance().
    		createDeploymentActionResult(0, "", null, null);
    	Exception deployException = null;
    	try
    	{
    		retval = executeAction0(jddlogname);
    	} 
    	catch (Exception e)
    	{
    		// Any exception from executeAction0 becomes result code 1, and is logged as fatal only
    		// after the log file has been copied.
    		deployException = e;
    		retval = 
    			Factory.getInstance().
    			createDeploymentActionResult(1, "", e,null);
    	}
    	try
    	{
    		BufferedReader reader =
    			new BufferedReader(new FileReader(jddlogname));
    		for (String line = reader.readLine(); line != null; line = reader.readLine())
    			log.info(line);
    		reader.close();
    	} 
    	catch (Exception ignore)
    	{
    		// A missing or unreadable log is silently ignored on success; this note is written
    		// only when deployment threw.
    		if (deployException != null)
    			log.info("empty log " + jddlogname + " found");
    	}
    	if (deployException != null)
    		log.fatal("Exception during JDD deployment", deployException);
      return retval;
    }

    /**
     * Distribute the SDA with the JDD and commit, writing the JDD log to the
     * given file.
     *
     * @param logFileName the file the JDD log is written to
     * @return the result of the deployment action
     */
    private DeploymentActionResultIF executeAction0(String logFileName) {
      int rc_t = 2;
      int rc = 0;
      Exception return_exception = null;

      
      DbFactory factory = null;
      try {
        if (target.getOpenSQLConnection() == null) {
          target.connect();
        }
        factory = new DbFactory(target.getOpenSQLConnection());
      } 
      catch (JddException ex) {
        log.error("Jdd could not be instantiated");
        rc_t = 1;
        return_exception = ex;
        return	Factory.getInstance().
        createDeploymentActionResult(rc_t,"",return_exception,null);
      }

      DbModificationManager distributor = new DbModificationManager(factory);
      // distribute writes its log to logFileName, the file the caller later copies into the
      // logger.
      rc = distributor.distribute(this.sdaFileName, logFileName);
 
      try {
          target.getOpenSQLConnection().commit();
      }
      catch (SQLException e) {
        return_exception = e;
        // A failed commit raises rc to at least 8, so it always maps to result 1 below, and the
        // SQLException is returned with the result.
        if (rc < 8) {
          rc = 8;
        } 
      }

      // Mapping from distribute's code: anything below 2 gives 2, exactly 2 gives 3, and anything
      // above 2 gives 1; for example, rc 4 yields 1.
      if (rc < 2) {
        rc_t = 2;
      } else if (rc == 2) {
        rc_t = 3;
      } else if (rc > 2) {
        rc_t = 1;
      }
      return	Factory.getInstance().
      createDeploymentActionResult(rc_t,"",return_exception,null);
    }

    
}
