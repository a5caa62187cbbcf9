package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;

/**
 * 
 * Base class for {@link Component}s.<br>
 * Objects of this class are immutable.
 * 
 */

abstract class ComponentImpl implements Component {

    /**
     * Logs a fatal entry before each argument exception thrown by this class.
     */
    private static final Logger log = Logger.getLogger();


    /**
     * Name of this component (with original letter cases).
     */
    private final String name;

    /**
     * Vendor of this component (with original letter cases).
     */
    private final String vendor;

    /**
     * Location of the component
     */
    private final String location;

    /**
     * Version of this component.
     */
    private final Version count;


    /**
     * Creates the base part of a component.
     * 
     * @param name
     *            Name of the component (with original letter cases).
     * @param vendor
     *            Vendor of the component (with original letter cases).
     * @param location
     *            Location of component.
     * @param count
     *            Version of this component.
     */
    ComponentImpl(String name, String vendor, String location, Version count) {
        // No argument is null-checked. hashCode dereferences all four fields, so every one must be
        // non-null.
        this.name = name;
        this.vendor = vendor;
        this.location = location;
        this.count = count;
    }


    /**
     * Calculates a hash code from the values of all attributes. The
     * intermediate result is multiplied with a prime factor before each
     * further attribute is added.
     * 
     * @return Hash code of this object.
     */
    public final int hashCode() {
        // The hash is 17 plus the name hash, then each later attribute is added after multiplying
        // the running result by 59. For example, with name=1, vendor=2, location=3 and count=4:
        // 18, then 1064, then 62779, then 3703965. The sum may overflow int and wrap around, which
        // is harmless for a hash.
        final int initialValue = 17;
        final int factor1 = 59;
        final int factor2 = 59;
        final int factor3 = 59;
        int result = initialValue;
        result += getName().hashCode();
        result = factor1 * result + getVendor().hashCode();
        result = factor2 * result + getLocation().hashCode();
        result = factor3 * result + getCount().hashCode();
        return result;
    }


    /**
     * Checks for logical equality: Two Components are equal if they are of the
     * same class, belong to the same component line, are comparable and are
     * the same component.
     * 
     * @return <code>true</code> if <code>other</code> is equal to this
     *         object, <code>false</code> otherwise.
     */
    public final boolean equals(Object other) {
        // Equality is decided by the subclass checks isSameComponentLine, isComparable and
        // isSameComponent, not by the fields used in hashCode. Subclasses must keep objects equal
        // under these checks also equal in name, vendor, location and count, or the hash contract
        // breaks.
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (this.getClass() != other.getClass())
            return false;
        Component otherComp = (Component) other;
        // isSameComponentLine runs first, and each check short-circuits. isComparable and
        // isSameComponent are therefore only reached for components of the same line.
        if (!isSameComponentLine(otherComp))
            return false;
        if (!isComparable(otherComp))
            return false;
        if (!isSameComponent(otherComp))
            return false;
        return true;
    }


    public final String getName() {
        return name;
    }


    public final String getVendor() {
        return vendor;
    }


    public final String getLocation() {
        return location;
    }


    public final Version getCount() {
        return count;
    }


    public final boolean isSameComponentLine(Component otherComp) {
        paramCheck(otherComp, "isSameComponentLine");
        return getComponentLine().equals(otherComp.getComponentLine());
    }


    public final boolean isHigherThan(Component otherComp) {
        paramCheck(otherComp, "isHigherThan");
        if (!isComparable(otherComp)) {
            String errText = "ComponentImpl.isHigherThan(): other component "
                    + otherComp + "is not comparable to " + this;
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }
        // Returns true only when the other version is strictly lower. Equal versions give false.
        if (otherComp.getCount().isLower(getCount()))
            return true;
        return false;
    }


    /**
     * Do parameter check.
     * 
     * @param obj
     *            object to be tested.
     * @param methodName
     *            name of method to be included in error message.
     */
    protected final void paramCheck(Object obj, String methodName) {
        // Logs at fatal level and throws a NullPointerException that names the concrete subclass
        // and the method.
        if (obj != null)
            return;
        String errText = getClass().getName() + "." + methodName
                + "(): parameter is null";
        log.fatal(errText);
        throw new NullPointerException(errText);
    }


    /**
     * Method the implements <code>isSameComponent()</code>.
     * 
     * @param otherComp
     *            The <code>Component</code> to be checked against
     *            <code>this</code> <code>Component</code>.
     * @return <code>true</code> if the <code>otherComp</code>
     *         <code>Component</code> can be considered as the same component
     *         as <code>this</code> <code>Component</code>, <code>false</code>
     *         otherwise.
     */
    public abstract boolean isSameComponent(Component otherComp);


    public abstract boolean isComparable(Component otherComp);


    public abstract String getID();


    public abstract void accept(ComponentVisitor visitor);


    public abstract ComponentLine getComponentLine();
}
