/*
 * Queues component-level adds and removes reported by a deployment container, then applies them to
 * the system component version store in batches. The constructor reads the store configuration and
 * registers itself as the container's observer; each notify method turns a deployment into a
 * component element and appends a CVersChange, and updateCVers later replays the queue in arrival
 * order. While the configuration is inactive, notifications are dropped and updateCVers does
 * nothing. Deployments with missing or unreadable component information are logged and skipped
 * rather than failing the notification.
 */
package com.sap.sdm.app.cvers.deplobs.impl;

import com.sap.sdm.app.cvers.deplobs.CVersProxy;
import com.sap.sdm.app.cvers.deplobs.CVersProxyAccessException;
import com.sap.sdm.app.cvers.wrapper.CVersFactory;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SystemComponentVersionsConfiguration;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.cvers.api.CVersAccessException;
import com.sap.sl.util.cvers.api.CVersManagerIF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the deployments and undeployments notified by a deployment
 * container and applies them to the system component version store
 * on updateCVers().
 */
public class CVersProxyImpl
    implements CVersProxy {


  /**
   * The configuration object is fetched once and kept, so every isActive check asks the same
   * object; registering as observer is what makes the container call the notify methods below.
   */
  public CVersProxyImpl(DeplContainer deplContainer) {
      scvConfiguration =
          RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getSystemComponentVersionsConfiguration();
    deplContainer.addObserver(this);
  }

  public void notifyAddedDeployment(DeplContainer observable,
                                    Deployment deployment) {
	// Checked before the component lookup, so an inactive store queues nothing and reads nothing
	// from the deployment.
	if (!scvConfiguration.isActive()) {
	    trace.debug("system component version store not active. Nothing stored.");
	    return;
	}    
	final ComponentElementIF component;

    try {
      component =  Deployment2ComponentElement.getComponentElement(deployment);
      // A null result means the deployment carries no component information; it is logged and
      // ignored rather than queuing a null element.
      if (component == null) {
        log.warning("No component information in " + deployment.getDeploymentId());
        return;
      }
      trace.debug("Notified about the added deployment of component '" +
                  component.toString() + "'");

    } catch (IllFormattedSduFileException isduffex) {
      // Read failures are only logged; the notification returns normally and the deployment never
      // reaches the store.
      log.warning("Cannot get relevant information about " +
                 deployment.getDeploymentId(), isduffex);
     return;
    } catch (IOException ioex) {
      log.warning("Cannot get relevant information about " +
                 deployment.getDeploymentId(), ioex);
      return;
    }

    // true marks an add; the list keeps arrival order, which updateCVers depends on to replay adds
    // and removes in sequence.
    cVersChanges.add(new CVersChange(component, true));

  }

  public void notifyRemovedDeployment(DeplContainer observable,
                                      Deployment deployment) {

	if (!scvConfiguration.isActive()) {
	    trace.debug("system component version store not active. Nothing stored.");
	    return;
	}  
	
    final ComponentElementIF component;
    try {

      trace.debug("notifyRemovedDeployment(): get component from deployment: ");
      trace.debug(deployment.getDeploymentId());
      component =  Deployment2ComponentElement.getComponentElement(deployment);
      if (component == null) {
        log.warning("No component information in " + deployment.getDeploymentId());
        return;
      }
      trace.debug("Notified about the removed deployment of component '" +
                  component.toString() + "'");

    } catch (IllFormattedSduFileException isduffex) {
      log.warning("Cannot get relevant information about " +
                 deployment.getDeploymentId(), isduffex);
     return;
    } catch (IOException ioex) {
      log.warning("Cannot get relevant information about " +
                 deployment.getDeploymentId(), ioex);
      return;
    }


    // false marks a remove, queued behind any earlier changes so it is applied after them.
    cVersChanges.add(new CVersChange(component, false));
  }

  /**
   * Summarizes all known deployment adds and removes
   */
  public void updateCVers() throws CVersProxyAccessException {
	trace.entering("updateCVers()");
	// Returns before any manager is created, leaving the queue untouched.
	if (!scvConfiguration.isActive()) {
	    trace.debug("system component version store not active. Nothing to do.");
	    return;
	}  		
	try {
	    // now work out the differences
	    CVersManagerIF cVersManager;
	    try {
	    	// A new manager is created on each call; failing to create one is rethrown as
	    	// CVersProxyAccessException with the queue untouched.
	    	cVersManager = CVersFactory.getInstance().createCVersManager();
	    } catch (CVersAccessException cvaex) {
	    	throw new CVersProxyAccessException("CVersAccessException: " + cvaex.getMessage());
	    }
	    ComponentElementIF[] componentElementArray = null;
	    List componentElements = new ArrayList();
	    // remove or write cvers?  first loop is: write cvers.
	    Iterator changeIterator = cVersChanges.iterator();
	    CVersChange cVersChange = null;
	    boolean adds = true;
	    // Consecutive changes of the same kind form one batch; e.g. add A, add B, remove C, add D
	    // sends write [A,B], then remove [C], then after the loop write [D].
	    while (changeIterator.hasNext()) {
	      cVersChange = (CVersChange) changeIterator.next();
	      // shall we change? do the already collected stuff
	      if (adds != cVersChange.isAdded()) {
	      	trace.debug("mode toggled");
	      	componentElementArray = (ComponentElementIF[]) componentElements.toArray(new ComponentElementIF[componentElements.size()]);
	      	updateCVers(cVersManager, adds, componentElementArray);
	      	adds = !adds;
	      	componentElements.clear();
	      }
	      trace.debug("handle component '" + cVersChange.getComponent() + "'");
	      componentElements.add(cVersChange.getComponent());
	    }
	    // The queue is cleared only after the loop; if a store call throws, the queue stays intact
	    // and all changes are retried next time, including those already applied.
	    // now apply the remaining collected changes
	    if (componentElements.size() > 0) {
	    	// The last batch is never flushed inside the loop, so it is sent here with the final
	    	// mode; an empty queue sends nothing.
	    	componentElementArray = (ComponentElementIF[]) componentElements.toArray(new ComponentElementIF[componentElements.size()]);
	    	if (componentElementArray.length > 0) {
	    		updateCVers(cVersManager, adds, componentElementArray);    		
	    	} 
	    }
	    cVersChanges.clear(); // all batches stored: clear everything
	} finally {
		// Pairs with trace.entering on every path, including the early return and thrown
		// exceptions.
		trace.exiting();
	}
  }

/**
 * Sends one batch to writeCVers or removeCVers by the adds flag, converting CVersAccessException
 * so callers only see CVersProxyAccessException.
 */
private void updateCVers(CVersManagerIF cVersManager, boolean adds, ComponentElementIF[] componentElementArray) throws CVersProxyAccessException {
	if (null == componentElementArray) {
		trace.debug("updateCVers null == componentElementArray --> nothing to do.");
		return;
	}
	if (adds) {
		trace.debug("writeCVers (" + componentElementArray.length + " elements).");
		try {

			cVersManager.writeCVers(componentElementArray);
		} catch (CVersAccessException cvaex) {
		  		throw new CVersProxyAccessException("CVersAccessException" + cvaex.getMessage());
		}
	} else {
  	  	trace.debug("removeCVers (" + componentElementArray.length + " elements).");
  	    try {
  	      	cVersManager.removeCVers(componentElementArray);
  	    } catch (CVersAccessException cvaex) {
  	    	throw new CVersProxyAccessException("CVersAccessException" + cvaex.getMessage());
  	    }
  	}
}




  /**
   * Filled by the notifier methods. Flushed by a call to updateCVers
   */
  private final List cVersChanges = new ArrayList();

  /**
   * One queued change: the component element and whether it was added (true) or removed (false).
   */
  private class CVersChange {

    CVersChange(ComponentElementIF component,
                boolean added) {
      this.component = component;
      this.added = added;
    }

    public boolean isAdded() {
      return added;
    }

    public ComponentElementIF getComponent() {
      return component;
    }

    private ComponentElementIF component = null;
    private boolean added = true;
  }

  /**
   * System component version store is switched on or off?
   */
  private final SystemComponentVersionsConfiguration scvConfiguration;

  /* statics */

  private static final Logger log = Logger.getLogger();

  private static final Trace trace    = Trace.getTrace(CVersProxyImpl.class);
}
