package com.sap.sdm.is.stringxml;

/**
 * Interface class for a tool to create XML output as a string.
 * The main purpose is to be used internally.
 */
public interface StringXMLizer {
    
    /**
     * Add an element with only text content to the XML string.
     * 
     * @param elementName  name of the element
     * @param elementCont  text content of the element.<br>
     *                     If null, the element will remain empty.
     *                     elementCont is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     */
    public void addElemWithContent(String elementName, String elementCont);

    /**
     * Add an element with only text content to the XML string. 
     * The content is embedded into a CDATA section:
     * <code>&lt;!CDATA[...]]&gt;</code>.<br>  
     * 
     * @param elementName  name of the element
     * @param elementCont  text content of the element.<br>
     *                     If null, the element will contain the content "<code>&lt;!CDATA[]]&gt;</code>".<br>
     *                     A "<code>]]></code>" sequence is escaped by an automatic leading insertion of "<code>&lt;</code>"
     *                     to retain well-formedness.
     */
    public void addElemWithContentCDATA(String elementName, String elementCont);

    
    /**
     * Add an element with one attribute and a text content to the XML string.
     * 
     * @param elementName  name of the element
     * @param attrName     name of the attribute
     * @param attrVal      value of the attribute.<br>
     *                     If null, the attribute is set to a empty string.<br>
     *                     attrVal is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     * @param elementCont  text content of the element.<br>
     *                     If null, the element will remain empty.<br>
     *                     elementCont is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     */
    public void addElemWithAttrAndContent
    (String elementName,
            String attrName, String attrVal,
            String elementCont);

    
    /**
     * Add an element with several attributes and a text content to the XML string.
     * 
     * @param elementName  name of the element
     * @param attrNames    names of the attributes. dims: [#attributes]
     * @param attrVals     values of the attributes. dims: [#attributes]
     * @param elementCont  text content of the element.<br>
     *                     If null, the element will remain empty.<br>
     *                     elementCont is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     */
    public void addElemWithAttrsAndContent
    (String elementName,
            String[] attrNames, String[] attrVals,
            String elementCont);

    
    /**
     * Add the start tag of an element, which contains child elements,
     * to the XML string.
     *  
     * @param elementName  name of the element
     */
    public void startElem(String elementName);

    
    /**
     * Add the start tag of an element with an attribute, which contains 
     * child elements, to the XML string.
     *  
     * @param elementName  name of the element
     * @param attrName     name of the attribute
     * @param attrVal      value of the attribute.<br>
     *                     If null, the attribute is set to a empty string.<br>
     *                     attrVal is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     */
    public void startElemWithAttr
    (String elementName,
            String attrName, String attrVal);

    
    /**
     * Add the start tag of an element with several attributes, which contains 
     * child elements, to the XML string.
     * 
     * @param elementName  name of the element
     * @param attrNames    name of the attribute. dims: [#attributes]
     * @param attrVals     value of the attribute. dims: [#attributes]
     */
    public void startElemWithAttrs
    (String elementName,
            String[] attrNames, String[] attrVals);

    
    /**
     * Add the complete end tag of the current element to the XML string.<br>
     * Here "current element" is the element which was opened at last 
     * (LIFO queue).<br>
     * If there is no open element, the method has no effect.
     */
    public void endCurrentElem();
    
    
    /**
     * Add the complete end tags of all open elements to the XML string.
     * This can be used at the end of XML string generation, if only the root element is open.<br>
     * If there is no open element, the method has no effect.
     */
    public void endRootElem();


    /**
     * Get the generated XML string.
     * 
     * @return string with the generated XML 
     */
    public String getString();

    
}
