package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialize / De-Serialize to / from XML.
 * 
 */
public class VDynSizeParamContXMLizer extends AbstractXMLizer {

  /**
   * Stateless singleton; the private constructor keeps this the only instance.
   */
  private static final VDynSizeParamContXMLizer instance = new VDynSizeParamContXMLizer();

  /**
   * XML node name for element describing the {@link com.sap.sdm.app.view.model.VParamContainer}
   */
  private static final String XMLNAME = "VParamCont";

  /** param container description */
  private static final String XML_DESCR = "Description";

  private VDynSizeParamContXMLizer() {
    super(XMLNAME);
  }

  public static VDynSizeParamContXMLizer getInstance() {
    return instance;
  }

  /**
   * Create a XML node object representing a {@link com.sap.sdm.app.view.model.VDynSizeParamContainer}.
   * 
   * @param vCont SDM model object representing a dynamic size parameter container.
   * @return XML node object representing the dynamic size parameter container (root node).
   */
  public XMLElementIF toXML(VDynSizeParamContainer vCont) {
    final XMLElementIF result = createRootElem();

    /*
     * Create the sub-nodes for field entries.
     */
    result.add(createElemWithNameAndContent(XML_DESCR, vCont.getDescription()));
    // Each parameter becomes one sub-element after the description, in array order; fromXML reads
    // them back in that same order.
    final VParam[] vParams = vCont.getParams();
    for (int i = 0; i < vParams.length; ++i) {
      result.add(VParamXMLizer.getInstance().toXML(vParams[i]));
    }

    return result;
  }

  /**
   * Build a {@link VDynSizeParamContainer} from a XML node with name {@link #XMLNAME} .
   * 
   * @param xmlVParamContainer xmlVParamContainer XML node containing the attribute values and sub-nodes which represent
   *          parameters (0-n).
   * @return dynamic size container for parameters.
   * @throws XMLReconstructionException If mandatory elements are missing.
   */
  public VDynSizeParamContainer fromXML(XMLElementIF xmlVParamContainer) throws XMLReconstructionException {

    // Uses the same root name "VParamCont" as the fixed size container, so the XML alone does not
    // tell the two container kinds apart.
    checkForCorrectRootElem(xmlVParamContainer);
    final XMLElementIteratorIF subEl = xmlVParamContainer.getXMLSubElements();

    // The description must be the first sub-element; any element before it breaks reconstruction.
    final String description = getContentFromElem(XML_DESCR, subEl.getNextXMLElement());

    // Handle parameters (0-n)...
    final List vParamList = new ArrayList();
    // Every remaining sub-element is taken as a parameter, so nothing but parameters may follow
    // the description. Zero parameters gives an empty array.
    while (subEl.hasNextXMLElement()) {
      vParamList.add(VParamXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
    }
    final VParam[] vParams = (VParam[]) vParamList.toArray(new VParam[vParamList.size()]);

    return VRepositoryFactory.getInstance().createDynSizeParamContainer(description, vParams);
  }

}
