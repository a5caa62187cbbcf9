package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * This class is responsible for creating dynamic size param container instances
 * from XML element and vice versa.
 */
final class DynSizeParamContainerXMLizer extends AbstractXMLizer {

	private static final Logger log = Logger.getLogger();
	
	private static final String XMLNAME = "DynSizeParamContainer";

	private static DynSizeParamContainerXMLizer instance = new DynSizeParamContainerXMLizer();

	private DynSizeParamContainerXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Returns the singleton instance of the class.
	 * 
	 * @return the singleton instance of the class
	 */
	static DynSizeParamContainerXMLizer getInstance() {
		return instance;
	}
	
	/**
	 * This method checks the root of the XML element and then gets each of the
	 * XML subelements and test if it is a valid param.
	 * 
	 * @param xmlParamCont
	 *            the XML element that should represent a dynamic param
	 *            container
	 * @param targetParamCont
	 *            the param container that will be filled.
	 * @param notStrictCheck
	 *            if true, params that cannot be added to the container are
	 *            skipped and logged instead of causing an exception.
	 * @throws XMLReconstructionException
	 */
	void fromXML(
		XMLElementIF xmlParamCont, 
		DynSizeParamContainer targetParamCont,
		boolean notStrictCheck)
		throws XMLReconstructionException {
		checkForCorrectRootElem(xmlParamCont);
		
		XMLElementIteratorIF it = xmlParamCont.getXMLSubElements();
		while (it.hasNextXMLElement()) {
			XMLElementIF nextElem = it.getNextXMLElement();
			// A sub-element that is not a valid Param fails here regardless of notStrictCheck.
			// Only rejections raised by addParam are tolerated.
			Param param = ParamXMLizer.getInstance().fromXML(nextElem);
			
			try {
				targetParamCont.addParam(param);
			}
			catch(IllegalArgumentException e) {
				// In lenient mode the rejected param is logged and skipped, and the remaining
				// elements are still read. In strict mode the first rejection aborts, and params
				// already added stay in the container.
				if(notStrictCheck == true) {
					log.info("Param " + param.getName() + " was skipped for adding in container[" 
						+ targetParamCont.getDescription() + "]: " + e.getMessage());
				}
				else {
					throw new XMLReconstructionException (e.getMessage());
				}
			}
		}
	}

	/**
	 * this method returns the XML representation of a dynamic param container.
	 * 
	 * @param paramCont
	 *            the dynamic param container
	 * @return the XML element that represents the dynamic param container
	 */
	XMLElementIF toXML(DynSizeParamContainer paramCont) {
		XMLElementIF result = createRootElem();
		Param params[] = paramCont.getParams();
		// A null or empty param array yields a bare root element. fromXML reads that back as
		// adding nothing.
		if (params == null || params.length <= 0)
			return result;

		for (int i = 0; i < params.length; i++) {
			result.add(ParamXMLizer.getInstance().toXML(params[i]));
		}
		return result;
	}
}
