/*
 * Development-component variant of VComponentImpl that calls visitDC for visitors and caches its
 * text form once at construction. It compares by the inherited name, vendor, location and counter
 * check, but only against objects of exactly this class.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VComponentVisitor;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.util.version.Version;

/** 
 * Implementation of the VDevelopmentComponent interface.
 * 
 */

final class VDevelopmentComponentImpl
    extends VComponentImpl
    implements VDevelopmentComponent,
               CacheableNoArgMethods
{
    private final String stringRep;

    VDevelopmentComponentImpl(String name,
                              String vendor,
                              String location,
                              Version counter,
                              final String id)
    {
        super(name, vendor, location, counter, id);
        // The text is fixed at creation: name "a", vendor "v", location "l" and counter "1" give
        // "DC( a, v, l, 1)".
        this.stringRep = new StringBuffer()
            .append("DC( ")
            .append(name)
            .append(", ")
            .append(vendor)
            .append(", ")
            .append(location)
            .append(", ")
            .append(counter)
            .append(")")
            .toString();
    }

    /**
     * Two objects of this class are equals if and only if their superclass
     * (VComponentImpl) is equals.
     * 
     * @param other object
     * @return boolean
     */
    public boolean equals(final Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        // The exact class check keeps other VComponentImpl subclasses unequal even when their
        // fields match.
        if (!this.getClass().equals(other.getClass()))
            return false;

        return super.equals(other);
    }

    public int hashCode()
    {
        // Hashes the id alone, which must be non-null here.
        return getID().hashCode();
    }

    public void accept(final VComponentVisitor visitor)
    {
        visitor.visitDC(this);
    }

    public String toString()
    {
        return this.stringRep;
    }
}
