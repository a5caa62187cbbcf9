package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VComponentVisitor;
import com.sap.sdm.util.version.Version;

/** 
 * Implementation of the VComponent interface.
 * 
 */
abstract class VComponentImpl
    implements VComponent
{

    private final String name;
    private final String vendor;
    private final String location;
    private final Version counter;
    private final String id;

    protected VComponentImpl(final String name,
                             final String vendor,
                             final String location,
                             final Version counter,
                             final String id)
    {
        this.name = name;
        this.vendor = vendor;
        this.location = location;
        this.counter = counter;
        this.id = id;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getVendor()
    {
        return this.vendor;
    }

    public final String getLocation()
    {
        return this.location;
    }

    /**
     * Throws NullPointerException if the component was built with a null counter.
     */
    public final String getCount()
    {
        return this.counter.toString();
    }

    public final String getID()
    {
        return this.id;
    }

    /**
     * Two objects of VComponent instances are equal if their name, vendor,
     * location and counter are equal.
     * 
     * @param object
     * @return boolean
     */
    public boolean equals(final Object object)
    {
        // Only name, vendor, location and counter take part; id is ignored. The counter is
        // compared with isEquivalent, not equals. Subclasses with different classes can compare
        // equal here, so subclasses narrow this to the exact class themselves.
        if (!(object instanceof VComponentImpl))
            return false;

        final VComponentImpl otherVComp = (VComponentImpl)object;

        if (
            otherVComp.getName().equals(this.getName())
                && otherVComp.getVendor().equals(this.getVendor())
                && otherVComp.getLocation().equals(this.getLocation())
                && otherVComp.counter.isEquivalent(this.counter)
        )
            return true;
        else
            return false;
    }

    /**
     * This method is used for visitor pattern of VComponentVisitor concerning
     * the "accept" method.
     * 
     * @param visitor
     */
    public abstract void accept(VComponentVisitor visitor);
}
