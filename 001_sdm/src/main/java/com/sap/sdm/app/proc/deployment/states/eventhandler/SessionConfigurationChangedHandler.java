package com.sap.sdm.app.proc.deployment.states.eventhandler;

import com.sap.sdm.app.proc.deployment.SessionConfiguration;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.events.ComponentVersionHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.ErrorHandlingChanged;
import com.sap.sdm.app.view.proc.deployment.mapper.CompVersStrategyMapper;
import com.sap.sdm.app.view.proc.deployment.mapper.ErrorHandlingStrategyMapper;

/**
 * Applies changed configuration options to the session configuration.
 */
public class SessionConfigurationChangedHandler
{
  public SessionConfigurationChangedHandler()
  {
  }

  /**
   * Replaces the session's error handling strategy with the mapped form of the event's view-level
   * strategy. The new strategy affects which actions later executions treat as executable or
   * processable.
   */
  public void handleEvent(ErrorHandlingChanged event)
  {
    SessionConfiguration sessionConfig;

    sessionConfig = SessionStateManager.getInstance().getSessionConfiguration();
    sessionConfig.setErrorHandlingStrategy(
      ErrorHandlingStrategyMapper.map(event.getStrategy()));
  }

  /**
   * Replaces the session's component version handling strategy with the mapped form of the event's
   * view-level strategy.
   */
  public void handleEvent(ComponentVersionHandlingChanged event)
  {
    SessionConfiguration sessionConfig;

    sessionConfig = SessionStateManager.getInstance().getSessionConfiguration();
    sessionConfig.setComponentVersionHandlingStrategy(
      CompVersStrategyMapper.map(event.getStrategy()));
  }

}
