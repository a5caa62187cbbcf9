package com.sap.sdm.ant.impl;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * looks a development component up in an SCDC association file, an XML file that lists the
 * development components of each software component:
 * <pre>
 * &lt;scdcassociation&gt;
 *   &lt;sc vendor="example.com" name="MYSC" ppmsid="01200615320900001234"&gt;
 *     &lt;dc vendor="example.com" name="my/dc" release="7.00"/&gt;
 *   &lt;/sc&gt;
 * &lt;/scdcassociation&gt;
 * </pre>
 * The name of the root element is not evaluated; ppmsid is optional. A dc element matches if its
 * vendor, name and release equal the given ones.
 */
class ScaDefinitionReader implements ScaDefinitionReaderIF {

    private String scName = null;
    private String scVendor = null;
    private String scPpmsId = null;

    /**
     * @throws ProcessingException if the file cannot be read or is no well-formed XML
     */
    ScaDefinitionReader(File scdcFile, String dcVendor, String dcName, String dcRelease) throws ProcessingException {
        NodeList scs;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A document with a DOCTYPE fails to parse, so no DTD or entity declaration is read. A
            // parser that does not know this feature throws, and both cases end up as
            // ProcessingException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // getElementsByTagName searches all descendants, so sc elements nested at any depth
            // are found.
            scs = factory.newDocumentBuilder().parse(scdcFile).getDocumentElement().getElementsByTagName("sc");
        } catch (Exception e) {
            throw new ProcessingException("Cannot read " + scdcFile.getPath() + ": " + e.getMessage());
        }
        // The loops stop once scName is set, so the first matching dc in document order wins. A
        // match in an sc without a name attribute leaves scName null, and the search goes on.
        for (int i = 0; i < scs.getLength() && scName == null; i++) {
            Element sc = (Element) scs.item(i);
            NodeList dcs = sc.getElementsByTagName("dc");
            for (int j = 0; j < dcs.getLength() && scName == null; j++) {
                Element dc = (Element) dcs.item(j);
                // A missing attribute reads as the empty string, so it matches only an empty given
                // value. A null given value never matches.
                if (dc.getAttribute("vendor").equals(dcVendor) && dc.getAttribute("name").equals(dcName)
                        && dc.getAttribute("release").equals(dcRelease)) {
                    scName = sc.hasAttribute("name") ? sc.getAttribute("name") : null;
                    scVendor = sc.hasAttribute("vendor") ? sc.getAttribute("vendor") : null;
                    scPpmsId = sc.hasAttribute("ppmsid") ? sc.getAttribute("ppmsid") : null;
                }
            }
        }
    }

    public String getScName() {
        return scName;
    }

    public String getScVendor() {
        return scVendor;
    }

    public String getScPpmsId() {
        return scPpmsId;
    }
}
