package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface of the J2EE Application Client element in the Changed component version.
 */
public interface CPOInQMyAppClientIF
       extends CPOInQMyContainsEnvironmentEntriesIF, CPOInQMyContainsResourceReferencesIF {}
