/*
 * Keeps name/value pairs in one flat Vector, each name at an even index with its value right after
 * it. setProperty first removes any pair for that name, so each name occurs at most once and the
 * latest setting moves to the end.
 */
package com.sap.sdm.ant;

import java.util.Vector;

public class Property {
    Vector properties = new Vector();

    Property() {
    }

    void setProperty(final String prop, final String val) {
        delProperty(prop);
        properties.addElement(prop);
        properties.addElement(val);
    }

    String getProperty(final String name) {
        String result = null;
        for (int i = 0; result == null && i < properties.size(); i += 2) {
            if (((String) properties.elementAt(i)).equals(name)) {
                result = (String) properties.elementAt(i + 1);
            }
        }
        return result;
    }

    void delProperty(final String name) {
        boolean found = false;
        for (int i = 0; !found && i < properties.size(); i += 2) {
            if (((String) properties.elementAt(i)).equals(name)) {
                properties.removeElementAt(i);
                // After the first removal the value has shifted into index i, so removing index i
                // twice deletes the whole pair.
                properties.removeElementAt(i);
                found = true;
            }
        }
    }

}
