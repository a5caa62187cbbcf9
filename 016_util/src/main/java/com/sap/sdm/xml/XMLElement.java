/*
 * Holds one element as plain strings: a name, a content, attributes in the order they were added
 * and children in document order. The typed getters convert those strings with toBoolean and
 * toInt, which AbstractXMLizer and XMLElementDecorator also call, so every reader gets the same
 * rules and error messages.
 */
package com.sap.sdm.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The element implementation that {@link XMLElementFactory} creates.
 */
class XMLElement implements XMLElementIF {

    private String name = null;
    private String content = null;
    /**
     * A LinkedHashMap keeps the order in which getAttrNames returns names; adding an existing name
     * replaces its value but keeps its first position.
     */
    private final Map attrs = new LinkedHashMap();
    private final List children = new ArrayList();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getContentBoolean() throws XMLException {
        return toBoolean(content, "content of element " + name);
    }

    public void add(XMLElementIF child) {
        children.add(child);
    }

    public void addWhenNotNull(XMLElementIF child) {
        if (child != null) {
            children.add(child);
        }
    }

    public void addAttr(String attrName, String value) {
        attrs.put(attrName, value);
    }

    public String getAttrString(String attrName) throws XMLException {
        String value = (String) attrs.get(attrName);
        // An attribute added with the value null counts as missing here and throws as well.
        if (value == null) {
            throw new XMLException("Element " + name + " has no attribute " + attrName);
        }
        return value;
    }

    public boolean getAttrBoolean(String attrName) throws XMLException {
        return toBoolean(getAttrString(attrName), "attribute " + attrName + " of element " + name);
    }

    public int getAttrInteger(String attrName) throws XMLException {
        return toInt(getAttrString(attrName), "attribute " + attrName + " of element " + name);
    }

    public Iterator getAttrNames() {
        // The unmodifiable view makes remove on the iterator throw UnsupportedOperationException,
        // so callers cannot change the attributes through it.
        return Collections.unmodifiableSet(attrs.keySet()).iterator();
    }

    public Iterator getSubElements() {
        return Collections.unmodifiableList(children).iterator();
    }

    public XMLElementIteratorIF getXMLSubElements() {
        // The cursor reads the live children list, so a child added after the cursor was made is
        // still returned; past the end getNextXMLElement returns null and getCurrentXMLElement
        // then returns null too.
        return new XMLElementIteratorIF() {
            private int next = 0;
            private XMLElementIF current = null;

            public boolean hasNextXMLElement() {
                return next < children.size();
            }

            public XMLElementIF getNextXMLElement() {
                current = hasNextXMLElement() ? (XMLElementIF) children.get(next++) : null;
                return current;
            }

            public XMLElementIF getCurrentXMLElement() {
                return current;
            }
        };
    }

    /**
     * Only the exact lowercase texts match; "True", " true" and null all throw.
     */
    static boolean toBoolean(String value, String what) throws XMLException {
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        throw new XMLException("The " + what + " is not a boolean: " + value);
    }

    static int toInt(String value, String what) throws XMLException {
        try {
            // parseInt accepts a sign such as "-12" but no spaces; null, "" and values beyond int
            // range all end in the XMLException.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new XMLException("The " + what + " is not an integer: " + value);
        }
    }
}
