package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface for application client deployment
 * descriptors.<br>
 * This interface is public, the corresponding implementation class is
 * package-scoped. Use the factory
 * {@link SPOJ2eeApplicationFactory} to create J2EE software product
 * objects.
 */
public interface SPOJ2eeAppClientIF extends SPOJ2eeModuleIF,
       SPOJ2eeContainsEnvironmentEntriesIF, SPOJ2eeContainsResourceReferencesIF {
}
