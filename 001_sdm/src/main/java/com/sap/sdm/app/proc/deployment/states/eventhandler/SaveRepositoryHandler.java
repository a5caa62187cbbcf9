package com.sap.sdm.app.proc.deployment.states.eventhandler;

import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public final class SaveRepositoryHandler
{
  private static final Trace trace =
    Trace.getTrace(SaveRepositoryHandler.class);

  private static final Logger log =
    Logger.getLogger();

  /**
   * Writes the repository to persistent storage. A severe failure aborts with an
   * IllegalStateException.
   */
  public static void handleEvent()
  {
    trace.debug("Starting to save the repository");

    // Try to persist the repository
    try
    {
      RepositoryPersistor.getInstance().persistRepository();
    }
    catch (SeverePersistencyException e)
    {
      String errText =
        new StringBuffer().append("SaveRepositoryHandler.handleEvent: ")
          .append("SDM internal error: Couldn't save the repository: ")
          .append(e.getMessage()).toString();

      log.fatal(errText);

      throw new IllegalStateException(errText);
    }
    catch (PersistencyException e)
    {
      String errText =
        new StringBuffer().append("SaveRepositoryHandler.handleEvent: ")
          .append("SDM internal error: Couldn't save the repository: ")
          .append(e.getMessage()).toString();

      log.error(errText);
    }

    trace.debug("Finished saving the repository");
  }
}
