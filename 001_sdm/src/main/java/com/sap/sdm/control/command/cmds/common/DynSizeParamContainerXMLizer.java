/*
 * Converts between a dynamically sized parameter container and a ParamContainer XML element in
 * both directions, handing each child Param to ParamXMLizer. fromXML builds a new container from
 * the repository factory and adds every parsed parameter to it. toXML appends one element per
 * parameter under a fresh root.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

class DynSizeParamContainerXMLizer extends AbstractXMLizer {
  
  private static final String XMLNAME = "ParamContainer";
  
  private static DynSizeParamContainerXMLizer instance = new DynSizeParamContainerXMLizer();
  
  private DynSizeParamContainerXMLizer() {
    super(XMLNAME);
  }
  
  static DynSizeParamContainerXMLizer getInstance() {
    return instance;
  }
  
  DynSizeParamContainer fromXML(XMLElementIF xmlParamCont) 
    throws XMLReconstructionException 
  {
    checkForCorrectRootElem(xmlParamCont);
    
    RepositoryFactory repoFactory = 
      Factory.getInstance().getRepositoryFactory();
    DynSizeParamContainer result = repoFactory.createDynSizeParamContainer();
    
    XMLElementIteratorIF it = xmlParamCont.getXMLSubElements();
    while (it.hasNextXMLElement()) {
      XMLElementIF nextElem = it.getNextXMLElement();
      Param param = ParamXMLizer.getInstance().fromXML(nextElem);
      try {
        // When addParam rejects a parameter with IllegalArgumentException, it is rethrown as
        // XMLReconstructionException so callers see one failure type, and the partly filled
        // container is discarded.
        result.addParam(param);
      } catch (IllegalArgumentException e) {
        throw new XMLReconstructionException(e.getMessage());
      }
    }
    
    return result;
  }
  
  XMLElementIF toXML(DynSizeParamContainer paramCont) {
    XMLElementIF result = createRootElem();
    Param[] params =  paramCont.getParams();
    // A null or empty params array gives a root element with no children.
    if ((params != null) && (params.length > 0)) {
      for (int i = 0; i < params.length; ++i) {
        result.add(ParamXMLizer.getInstance().toXML(params[i]));
      }
    }
    return result;
  }

}
