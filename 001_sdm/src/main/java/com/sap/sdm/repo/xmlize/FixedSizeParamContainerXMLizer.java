package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Converts {@link FixedSizeParamContainer} objects from/to their XML
 * representation. This is a singleton class.
 */
final class FixedSizeParamContainerXMLizer extends AbstractXMLizer {

	private static final Logger log = Logger.getLogger();
	private static final Trace trace = Trace.getTrace(FixedSizeParamContainerXMLizer.class);
	
	private static final FixedSizeParamContainerXMLizer INSTANCE = new FixedSizeParamContainerXMLizer();
	private static final String XMLNAME = "FixedSizeParamContainer";

	/**
	 * Returns the instance of the xmlizer.
	 * @return the instance
	 */
	static FixedSizeParamContainerXMLizer getInstance() {
		return INSTANCE;
	}

	private FixedSizeParamContainerXMLizer() {
		super(XMLNAME);
	}

	/** 
	 * Creates a FixedSizeParamContainer xml element from the given 
	 * param container. 
	 * @param cont the param container
	 * @return XML representation of the cont
	 */
	XMLElementIF toXML(FixedSizeParamContainer cont) {
		XMLElementIF result = createRootElem();
		Param params[] = cont.getParams();
		// Unlike the dynamic container, there is no null check here, so getParams must return an
		// array.
		for (int i = 0; i < params.length; i++) {
			result.add(ParamXMLizer.getInstance().toXML(params[i]));  // prepare param for export
		}
		return result;
	}

	/** 
	 * Unpacks the given XML FixedSizeParamContainer element
	 * and updates the given FixedSizeParamContainer
	 * @param xmlCont the XML element containing the fixed size param container information
	 * @param cont the fixed size param container to be updated
	 * <p>Mandatory contents:</p>
	 * The XML element represents a FixedSizeParamContainer with Params
	 * 
	 * <p>Stored data to be set:</p>
	 * If the XML element contains parameters, the corresponding parameters 
	 * get updated 
	 * @throws XMLReconstructionException in case that the 
	 * 	given xml element is not a FixedSizeParamContainer or a value
	 * 	cannot be set to a param
	 */
	void fromXML(XMLElementIF xmlCont, FixedSizeParamContainer cont)
		throws XMLReconstructionException {
		checkForCorrectRootElem(xmlCont);
		XMLElementIteratorIF subEls = xmlCont.getXMLSubElements();
		while (subEls.hasNextXMLElement()) {
			Param auxParam = ParamXMLizer.getInstance().fromXML(subEls.getNextXMLElement());
			// The container's own params are the reference set. XML params with unknown names are
			// skipped. Container params absent from the XML keep their current values. Only the
			// value is copied; name, type and hide flag come from the container.
			Param repoParam = cont.getParamByName(auxParam.getName());
			if (repoParam == null) {
				trace.debug("The parameter "+auxParam.getName()+" was found in an XML representation of param container, but is not needed. Ignore it.");
				continue;
			}
			// A value the container's param rejects aborts the whole read. Values set before the
			// failure remain, and notifyOfChanges is not reached.
			if (repoParam.canSetValue(auxParam.getValue())) {
				repoParam.setValue(auxParam.getValue());
			}
			else {
				throw new XMLReconstructionException(
					"Cannot set value "
						+auxParam.getValue()
						+" to param "
						+repoParam.getName());
			}
		}
		// Called once after all values are applied, and only when every value was accepted.
		cont.notifyOfChanges();
		return;
	}

}
