/*
 * Converts the container of newly registered top-level SDUs to and from a "NewSDUC" element. A
 * null SDU array is written as a bare root element; otherwise a "regSdus" child holds one element
 * per SDU. On writing, an SCA or SDA serializer is chosen by the SDU's runtime type. On reading,
 * it is chosen by which serializer accepts the child as its root element.
 */
package com.sap.sdm.app.view.proc.deployment.xmlize;

import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.xmlize.VScaXMLizer;
import com.sap.sdm.app.view.model.xmlize.VSdaXMLizer;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

public class VNewSduContainerXMLizer extends AbstractXMLizer {

  private static final String XMLNAME = "NewSDUC";
  private static final String XMLREGISTEREDSDUARRAY = "regSdus";

  private static final VNewSduContainerXMLizer INSTANCE = new VNewSduContainerXMLizer();

  private VNewSduContainerXMLizer() {
    super(XMLNAME);
  }

  public static VNewSduContainerXMLizer getInstance() {
    return INSTANCE;
  }

  public VNewSduContainer fromXML(XMLElementIF xmlNewSduContainer) throws XMLReconstructionException {

    checkForCorrectRootElem(xmlNewSduContainer);

    VFlowFactory flowFact = VFlowFactory.getInstance();

    XMLElementIteratorIF subEls = xmlNewSduContainer.getXMLSubElements();
    // A root with no children can only come from a null array, so null is restored here. An empty
    // array is instead written as an empty regSdus element and comes back as a zero-length array.
    if (!subEls.hasNextXMLElement()) {
      return flowFact.createNewSduContainer(null);
    }

    checkForCorrectElem(XMLREGISTEREDSDUARRAY, subEls.getNextXMLElement());

    XMLElementIteratorIF subSubEls = subEls.getCurrentXMLElement().getXMLSubElements();

    Vector regSdus = new Vector();

    while (subSubEls.hasNextXMLElement()) {
      XMLElementIF subElem = subSubEls.getNextXMLElement();

      // The SCA serializer is asked first. A child that neither serializer accepts aborts
      // reconstruction with an XMLReconstructionException.
      if ( VScaXMLizer.getInstance().acceptsAsRootElem(subElem) ) {
        regSdus.add( VScaXMLizer.getInstance().fromXML(subElem) );
      } else if (VSdaXMLizer.getInstance().acceptsAsRootElem(subElem)) {
        regSdus.add( VSdaXMLizer.getInstance().fromXML(subElem) );
      } else {
        throw new XMLReconstructionException("Unexpeted Element: "+subElem.getName());
      }
    }

    // Vector keeps insertion order, so the array matches the document order of the regSdus
    // children.
    VSdu[] regSduArr = new VSdu[regSdus.size()];
    regSdus.toArray(regSduArr);
    return flowFact.createNewSduContainer(regSduArr);
  }

  public XMLElementIF toXML(VNewSduContainer newSduContainer) {
    XMLElementIF result = createRootElem();

    VSdu[] regSdus = newSduContainer.getRegisteredTopLevelSdus();
    if (regSdus==null) {
      return result;
    }

    XMLElementIF xmlRegSdus = createElemWithName(XMLREGISTEREDSDUARRAY);
    for (int i=0; i<regSdus.length; i++) {
      // VSca is tested before VSda. Any other VSdu subtype raises an unchecked RuntimeException,
      // since toXML declares no checked exception.
      if ( regSdus[i] instanceof VSca ) {
        xmlRegSdus.add( VScaXMLizer.getInstance().toXML( (VSca) regSdus[i] ));
      } else if (regSdus[i] instanceof VSda ) {
        xmlRegSdus.add( VSdaXMLizer.getInstance().toXML( (VSda) regSdus[i] ));
      } else {
        throw new RuntimeException("Unknown type of VSdu");
      }
    }

    result.add(xmlRegSdus);
    return result;
  }
}
