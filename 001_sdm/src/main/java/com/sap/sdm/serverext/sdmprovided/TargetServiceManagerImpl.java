package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;

import java.util.Iterator;
import java.util.Vector;

/**
 * Implementation of TargetServiceManager interface.
 *
 */
/* Implementation notes: internal class to avoid unintended creation of
   different target service manager instances
*/

public final class TargetServiceManagerImpl implements TargetServiceManager {
    
    /**
     * Created lazily without synchronization. Concurrent first calls could build separate
     * instances, and each would have its own provider list.
     */
    private static TargetServiceManager manager = null;
    private Vector providers = null;

    /**
     * Returns the singleton instance of the target service manager. If called for the first time,
     * the instance is created.
     *
     * @return the target service manager instance.
     */
    public static TargetServiceManager getInstance() {
        if (manager == null) {
            manager = new TargetServiceManagerImpl();
        }
        return manager;
    }

    /**
     * Creates the target service manager with an empty provider list.
     */
    private TargetServiceManagerImpl() {
        // Providers are kept in registration order, and that order decides which one answers
        // getTargetService.
        providers = new Vector();
    }

    /**
     * Registers a target service provider (if the provider is not already known).
     * @param provider the target service provider.
     * @return true, if the provider was newly added, false otherwise.
     * @throws NullPointerException if the specified provider is null.
     */
    public boolean registerServiceProvider(final TargetServiceProvider provider) {
        if (provider == null) {
            throw new NullPointerException("Cannot register target service provider: Provider is null.");
        }
        
        // Duplicates are detected with equals, so a provider equal to one already registered is
        // not added twice.
        if (providers.contains(provider)) {
            return false;
        }
        
        providers.add(provider);
        
        return true;
    }

    /**
     * Unregisters a target service provider (if the provider is known).
     * @param provider the target service provider.
     * @return true, if the provider was actually removed, false otherwise.
     * @throws NullPointerException if the specified provider is null.
     */
    public boolean unregisterServiceProvider(final TargetServiceProvider provider) {
         if (provider == null) {
            throw new NullPointerException("Cannot unregister target service provider: Provider is null.");
        }

         // Vector is synchronized per call, but the contains check and the remove are not atomic
         // together.
         if (providers.contains(provider)) {
             providers.remove(provider);
             return true;
         }

         return false;
    }

    /**
     * Returns a provider-specific target service. This method asks all
     * registered providers for the requested target service and returns the first non-null result.
     *
     * @param request The target service request that contains all relevant information about the requested
     *                provider-specific target service.
     * @return The requested provider-specific target service or null,
     *         if no registered provider delivers one.
     */
    public TargetService getTargetService(final TargetServiceRequest request) {
        TargetService result = null;
        
        final Iterator proviter = providers.iterator();
        // Stops at the first provider that returns a non-null result, so a provider registered
        // earlier takes precedence. With no providers the result is null.
        while (proviter.hasNext() && result == null) {
            final TargetServiceProvider provider = (TargetServiceProvider) proviter.next();
            result = provider.getTargetService(request);
        }
        
        return result;
    }
}
