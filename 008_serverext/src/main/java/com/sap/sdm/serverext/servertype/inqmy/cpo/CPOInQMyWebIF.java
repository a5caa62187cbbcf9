package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface CPOInQMyWebIF. <p>
 *
 * Marker interface for the InQMy Web component CPO.
 *
 */
public interface CPOInQMyWebIF {
}
