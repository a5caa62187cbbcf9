/*
 * Runs a deploy or update of a DBSC database-content archive. It checks that an update keeps the
 * software type and makes sure the target holds an OpenSQL connection, which it wraps in a DBTask.
 * On update it first imports the old archive in mode 4, then imports the new one in mode 0. Each
 * failure is logged and rethrown inside one outer try, whose catch turns it into the returned
 * result together with the last rc.
 */
package com.sap.sdm.serverext.servertype.dbsc.extern;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.serverext.servertype.dbsc.AbstractDeployer;
import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public class DBSCDeployer extends AbstractDeployer {

    /** the trace for this class */
    private static final Trace trace = Trace.getTrace(DBSCDeployer.class);

    /** the logger for this class */
    private static final Logger log = Logger.getLogger();

    /** the server type of the components handled by this deployer */
    private final String softwareType = "DBSC";

    /**
     * Execute the deployment activity for this deployer.
     * deploy():
     * - do automatic import of sda file.
     *
     * @return the result of the deployment action
     */
    protected DeploymentActionResultIF executeActionInternal() {

      // Stays 0 when a failure occurs before any import (for example a software type mismatch), so
      // the result then carries 0 plus the exception; after an import it is 2 on success and 1
      // otherwise.
      int rc = 0;
      String rc_text = "succeeded";
      Exception return_exception = null;


      log.info(MessageProvider.getMessage("msg.servertype.5000"));

      try {

        // safety check we are on the right track
        if (DeploymentActionTypes.UPDATE.equals(deploymentActionType)
                    && !softwareType.equals(oldSoftwareType)) {
            rc_text = "Error during database-content update: "
                + "old SoftwareType not equal new SoftwareType";
            log.error(rc_text);
            throw new Exception("old SoftwareType not equal new SoftwareType");
        }

        DBTask dbtask;
        // target.connect() may be called twice here: once if getConnection() is null, and again if
        // the OpenSQL connection is still null afterwards.
        try {
          // Get the connection for further use with the DBAcess classes
          if (target.getConnection() == null) {
            target.connect();
          }
          
          if (target.getOpenSQLConnection() == null) {
            target.connect();
          }

          // All later imports run on the OpenSQL connection, not on the one returned by
          // getConnection().
          dbtask =  new DBTask(target.getOpenSQLConnection());
          log.info("working with an OpenSQLConnection");
          dbtask.useLogger(true);

        } catch (Exception e) {
          rc_text = "Error when reading jdbc driver name: "
            + e.getMessage();
          log.error(rc_text);
          throw e;
        }

        if ( (oldsdaFileName != null) &&
           (DeploymentActionTypes.UPDATE.equals(deploymentActionType))) { 
           // delete the content of the old SDA first
           dbtask.setImportMode(4);
           try {
             // dbImport returning true sets rc 2 and false sets 1; an exception also sets 1 and is
             // kept so it can be rethrown with its own type and message.
             if (dbtask.dbImport(oldsdaFileName)) { 
                rc = 2;
             } else {
                rc = 1;
             }
           } catch (Exception e) {
             rc = 1;
             return_exception = e;
           }
           if (rc != 2) {
             if (return_exception != null) {
               rc_text = "Error during deletion of old database content SDA "
                   + oldsdaFileName + ": " +  return_exception.getMessage();
             } else {
               rc_text = "Error during deletion of old database content SDA "
                   + oldsdaFileName; 
             }
             log.error(rc_text);
             // Rethrowing here skips the new import, so a failed removal of the old content ends
             // with rc 1 in the result.
             throw (return_exception != null) ? return_exception
                                              : new Exception(rc_text);
           } else {
             trace.debug("Deletion of old database content SDA " + oldsdaFileName
                       + " successfully performed.");
           }
        }

        // Reset to mode 0 because the update branch above leaves the task in mode 4.
        dbtask.setImportMode(0);

        try {
          if (dbtask.dbImport(sdaFileName)) { 
             rc = 2;
          } else {
             rc = 1;
          }
        } catch (Exception e) {
          rc = 1;
          return_exception = e;
        }

        if (rc != 2) {
          if (return_exception != null) {
            rc_text = "Error during import of database content SDA "
                + sdaFileName + ": " +  return_exception.getMessage();
          } else {
            rc_text = "Error during import of database content SDA "
                + sdaFileName; 
          }
          log.error(rc_text);
          throw (return_exception != null) ? return_exception
                                           : new Exception(rc_text);
        } else {
          trace.debug("Import of database content SDA " + sdaFileName
                   + " successfully performed.");
        }
        // Reached only after the new archive imported with rc 2.
        deleteAction();
      }
      catch (Exception e) {
        // Keeps whatever rc the failing step set; the rc_text built above is only logged and does
        // not go into the result.
        return_exception = e;
      }
      log.info(MessageProvider.getMessage("msg.servertype.5001"));

      return	Factory.getInstance().
                createDeploymentActionResult(rc,"",return_exception, null);
    }

}
