/*
 * Moves values between a FixedSizeParamContainer and a ParamContainer XML element, reached through
 * the shared instance. Unlike the dynamic variant, fromXML creates no parameters. It looks up each
 * Param element's name in the given container and overwrites that parameter's value, skipping
 * unknown names with a log entry. toXML writes every parameter through ParamXMLizer. fromXML
 * notifies the container only after all values are set.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLUtility;

/**
 * The XMLizer can be used to get XML-representation out of an ParamContainer
 * or to fill an ParamContainer out of an XML-representation.<br>
 * The class works as a singleton.
 * 
 * @see FixedSizeParamContainer
 * @see AbstractXMLizer
 */
public class FixedSizeParamContainerXMLizer extends AbstractXMLizer 
{
  //------------------------------
  // Fields
  //------------------------------
  // Logging and Tracing
  private static final Trace trace = Trace.getTrace(FixedSizeParamContainerXMLizer.class);
  private final Logger log = Logger.getLogger();

	private static final String XMLNAME = "ParamContainer";
	
  private static FixedSizeParamContainerXMLizer instance = new FixedSizeParamContainerXMLizer();
  
  //----------
  // Constructor
  //----------
  private FixedSizeParamContainerXMLizer() {
    super(XMLNAME);
  }
  
  //----------
  // Getter
  //----------
  static FixedSizeParamContainerXMLizer getInstance() {
    return instance;
  }
  //------------------------------
  // Methods of 'Classical XMLizer'
  //------------------------------
	void fromXML(XMLElementIF xmlParamCont, FixedSizeParamContainer targetParamCont)
		throws XMLReconstructionException 
	{
		checkForCorrectRootElem(xmlParamCont);
		
		XMLElementIteratorIF it = xmlParamCont.getXMLSubElements();
    while (it.hasNextXMLElement()) {
      XMLElementIF nextElem = it.getNextXMLElement();
      // Each child must be a Param element; its name attribute selects which existing parameter
      // receives the value.
      checkForCorrectElem("Param", nextElem);
      String name = null; 
      try {
        name = nextElem.getAttrString("name"); 
      } catch (XMLException e) {
        throw new XMLReconstructionException("Param - name attribute not found");
      }
      Param targetParam = targetParamCont.getParamByName(name);
      if (targetParam == null) {
        // Unknown names are skipped with an info message rather than failing, so XML with extra
        // parameters still loads.
        log.info("Param - unknown parameter '" + name + "'"); 
        continue;
      }
      // The content is unwrapped from its CDATA section first; a null result clears the
      // parameter's value instead of setting a string.
      String rawContent = XMLUtility.unpackCdataSection(nextElem.getContent());
      if (rawContent != null) {
        // Validation comes before setting, so a mismatched value aborts with this parameter
        // unchanged. Parameters earlier in the element are already updated, and notifyOfChanges is
        // not reached.
        if (!targetParam.isValidStringRep(rawContent)) {
          throw new XMLReconstructionException(
              "Param - type '" + targetParam.getType() + "' doesn't match value '" + rawContent + "'"
          );
        }
        targetParam.setValueStringRep(rawContent);
      } else {
        targetParam.setValue(null);
      }
    }    
    
    targetParamCont.notifyOfChanges();
  }
	
	XMLElementIF toXML(FixedSizeParamContainer paramCont) {
	  XMLElementIF result = createRootElem();
	  Param[] params =  paramCont.getParams();
    if ((params != null) && (params.length > 0)) {
      for (int i = 0; i < params.length; ++i) {
        result.add(ParamXMLizer.getInstance().toXML(params[i]));
      }
    }
    return result;
	}
  
}
