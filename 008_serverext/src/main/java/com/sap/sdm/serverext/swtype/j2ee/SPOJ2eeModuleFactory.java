package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;

/**
 * Class implementing the creation of module objects from XML code.<br>
 *
 * <p>
 * This class is a singleton factory for the creation of module objects for the
 * different module types.
 * </p><p>
 * The public method <tt>createModule</tt> creates an internal representation for
 * a module, based on the XML data passed as a parameter.
 * </p>
 */
class SPOJ2eeModuleFactory {

  /**
   * Singleton instance for the factory class.
   */
  private static SPOJ2eeModuleFactory instance = null;

  /** 
   * Factory-publicly available method: Creates an <tt>SPOJ2eeModuleFactory</tt> object.
   * If an <tt>SPOJ2eeModuleFactory</tt> object has already been created, it is reused.
   *
   * @return   an <tt>SPOJ2eeModuleFactory</tt> object.
   */
  public static SPOJ2eeModuleFactory getInstance() {
  	// Lazy creation without synchronization: two threads calling this at the same time can each
  	// build an instance. The factory holds no state, so either instance behaves the same.
  	if (instance == null) {
  		instance = new SPOJ2eeModuleFactory();
  	}

  	return instance;

  }


  /** 
   * Constructor for the <tt>SPOJ2eeModuleFactory</tt> class.
   */
  private SPOJ2eeModuleFactory() {
	// Private so that instances come only through getInstance.
	super();
  }


  /** 
   * Creates the module representation.
   *
   * <p>
   * A new and complete object with representation classes for the properties and meta data
   * (i.e. the content of the deployment descriptor of the module) is created.
   * </p>
   *
   * @param deploymentDescriptor  Deployment descriptor fragment that represents the module.
   * 
   * @return <tt>SPOJ2eeModule</tt> object which represents the module.
   *
   * @exception BadInputParamException  In case one or more input parameters have undefined, invalid or unexpected values.
   */
  public SPOJ2eeModule createModule(
	  XMLElementDecoratorSubst deploymentDescriptor
  ) throws BadInputParamException {
	  String xmlName;
	  XMLElementDecoratorSubst xmlElementDecoratorSubst;
	  Iterator xmlElementDecoratorSubstIter;

	  xmlName = deploymentDescriptor.getName();
	  if (! xmlName.equals(SPOJ2eeModule.XMLNAME)) {
	  	throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML element " + SPOJ2eeModule.XMLNAME + ", detected XML element " + xmlName + " (error ID: SPOJ2eeModuleFactory.createModule(XMLElementDecoratorSubst).0001)");
	  }
	  // Only the first child of module decides the module type; any later children are not read
	  // here.
	  xmlElementDecoratorSubstIter = deploymentDescriptor.getSubElements();
	  if (! xmlElementDecoratorSubstIter.hasNext()) {
	  	throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelements of " + SPOJ2eeModule.XMLNAME + ", couldn't find any. (error ID: SPOJ2eeModuleFactory.createModule(XMLElementDecoratorSubst).0002)");
	  }
	  xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(xmlElementDecoratorSubstIter.next());
	  // create SPOJ2eeModule for the module
	  if (xmlElementDecoratorSubst.getName().equals("web-app")) {
	  	return new SPOJ2eeWeb(xmlElementDecoratorSubst);
	  } else if (xmlElementDecoratorSubst.getName().equals("ejb-jar")) {
	  	return new SPOJ2eeEjbJar(xmlElementDecoratorSubst);
	  } else if (xmlElementDecoratorSubst.getName().equals("application-client")) {
	  	return new SPOJ2eeAppClient(xmlElementDecoratorSubst);
	  } else { // unexpected/unknown XML element
		// Any other first child, for example a connector module, is rejected rather than skipped.
		throw new BadInputParamException("Error parsing the SDA deployment descriptor: Detected XML element " + xmlElementDecoratorSubst.getName() + ", defining an unknown module type. (error ID: SPOJ2eeModuleFactory.createModule(XMLElementDecoratorSubst).0003)");
	  }	  	
  }

}
