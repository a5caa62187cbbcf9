package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface CPOInQMyWebIF. <p>
 *
 * Interface for the InQMy Web component CPO: its context parameters, environment entries and
 * resource references.
 *
 */
public interface CPOInQMyWebIF extends CPOInQMyContainsContextParametersIF,
       CPOInQMyContainsEnvironmentEntriesIF, CPOInQMyContainsResourceReferencesIF {
}
