/*
 * Stand-in for the outside components library: writes a component element as XML.
 */
package com.sap.sl.util.components.xml.api;

import com.sap.sl.util.components.api.ComponentElementIF;

final class ComponentElementXMLizer implements ComponentElementXMLizerIF {

    /** The attribute names in the order of the factory's values; the 23rd value is not written. */
    private static final String[] ATTRIBUTES = { "vendor", "name", "componenttype", "subsystem",
        "location", "counter", "scvendor", "scname", "release", "servicelevel", "patchlevel",
        "final", "updateversion", "supportpackage", "ppmsnumber", "spelementtypeid", "spname",
        "spversion", "servertype", "sourceserver", "changenumber", "projectname", null,
        "provider", "srcchecksumalgorithm", "srcchecksumvalue", "archivetype" };

    private final ComponentElementIF element;

    ComponentElementXMLizer(ComponentElementIF element) {
        this.element = element;
    }

    /**
     * Null for a null element.
     */
    public String getXML() {
        if (element == null) {
            return null;
        }
        StringBuffer xml = new StringBuffer("<componentelement");
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            String value = element.getValue(i);
            if (ATTRIBUTES[i] != null && value != null) {
                xml.append(' ').append(ATTRIBUTES[i]).append("=\"").append(escape(value))
                    .append('"');
            }
        }
        if (element.getSCVersion() == null) {
            return xml.append("/>").toString();
        }
        return xml.append('>').append(element.getSCVersion().getXML().replace('\r', ' ')
            .replace('\n', ' ')).append("</componentelement>").toString();
    }

    private static String escape(String value) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': result.append("&amp;"); break;
            case '<': result.append("&lt;"); break;
            case '>': result.append("&gt;"); break;
            case '"': result.append("&quot;"); break;
            case '\n': result.append("&#10;"); break;
            case '\r': result.append("&#13;"); break;
            case '\t': result.append("&#9;"); break;
            default: result.append(c);
            }
        }
        return result.toString();
    }
}
