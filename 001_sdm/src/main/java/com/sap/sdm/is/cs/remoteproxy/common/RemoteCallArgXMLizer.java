package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.stringxml.StringXMLizer;

public class RemoteCallArgXMLizer {

	/**
	 * Writes one Arg element whose content depends on the argument kind: null, array, wrapper or
	 * File, String, or remote object.
	 */
	public static void toXMLString(RemoteCallArg arg, StringXMLizer sXML) {
		sXML.startElem(XMLConstants.XMLARG);
		// A null argument is written as a Val element with null content and no If element, so the
		// reader cannot tell its type.
		if (arg.isNull()) {
			sXML.addElemWithContent(XMLConstants.XMLVALUE,null);
		} else if (arg.isArray()) {
			// array argument: interface name plus all array elements
			sXML.addElemWithContent(XMLConstants.XMLIF,arg.getInterfaceName());
			// Array elements are nested in an Arr element right after the If element naming the
			// array type.
			sXML.startElem(XMLConstants.XMLARRAY);
			ArrayElem[] arrElemArray = arg.getArrElemArr();
			for (int i = 0;i < arrElemArray.length;i++) {
				ArrayElemXMLizer.toXMLString(arrElemArray[i],sXML);
			}
			sXML.endCurrentElem();
		} else {
			// can be one of following
			// primitive | string | other
			String argClassName = arg.getInterfaceName();
			// potential primitive class or string
			if (argClassName.equals(ClassNames.BOOLEANCLASSNAME) ||
				argClassName.equals(ClassNames.BYTECLASSNAME) ||
				argClassName.equals(ClassNames.DOUBLECLASSNAME) ||
				argClassName.equals(ClassNames.FLOATCLASSNAME) ||
				argClassName.equals(ClassNames.INTEGERCLASSNAME) ||
				argClassName.equals(ClassNames.LONGCLASSNAME) ||
				argClassName.equals(ClassNames.SHORTCLASSNAME) ||
				argClassName.equals(ClassNames.FILECLASSNAME)) {
				// primitive (since null und array are already catched)
				sXML.addElemWithContent(XMLConstants.XMLIF,argClassName);
				// Wrapper and File values are written without CDATA, so their text must not
				// contain markup characters.
				sXML.addElemWithContent(XMLConstants.XMLVALUE,arg.getValue());
			} else if (argClassName.equals(ClassNames.STRINGCLASSNAME)) {
				// string values are wrapped in CDATA
				sXML.addElemWithContent(XMLConstants.XMLIF,argClassName);
				// String content goes in CDATA so arbitrary text, including markup characters,
				// passes unchanged.
				sXML.addElemWithContentCDATA(XMLConstants.XMLVALUE,
						arg.getValue());
			} else {			
				// other non-null (object)
				sXML.addElemWithContent(XMLConstants.XMLIF,argClassName);
				// Other objects are sent by reference as their instance ID, not by value.
				sXML.addElemWithContent(XMLConstants.XMLID,arg.getInstanceID());
			}
		}
		sXML.endCurrentElem();
	}
}
