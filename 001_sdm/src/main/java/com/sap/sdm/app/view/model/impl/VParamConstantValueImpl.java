/*
 * Parameter whose value is fixed at creation. Instances come only from create, which first checks
 * the value against the type. Every later attempt to test or set a value is logged as fatal and
 * rejected with an exception.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Implementation of VParam interface
 * 
 *
 */
final class VParamConstantValueImpl
    extends VParamImpl
{

    /**
     * Logging instance.
     */
    private static final Logger log = Logger.getLogger();
    /**
     * The constant value; no method here replaces it after construction.
     */
    private final Object value;

    private VParamConstantValueImpl(final String name,
                                    final String displayName,
                                    final VParamType type,
                                    final Object value,
                                    final boolean isHidden)
    {
        super(name, displayName, type, isHidden);
        // Important: "super" has to be the first statement!
        this.value = value;
    }

    static boolean canCreate(final String name,
                             final VParamType type,
                             final Object value,
                             final boolean isHidden)
    {
        // Only the type and value decide; name and isHidden are accepted but not inspected.
        return VParamImpl.isValidValue(type, value);
    }

    static VParam create(final String name,
                         final String displayName,
                         final VParamType type,
                         final Object value,
                         final boolean isHidden)
    {
        if (!canCreate(name, type, value, isHidden))
        {
            // The message lists name, type, value and isHidden so the rejected input can be traced
            // in the log.
            final String errText =
                new StringBuffer().append(
                    "VParamConstantValueImpl.create(): Can't create VParamConstantValueImpl from ")
                    .append(name).append(" ").append(type).append(" ").append(value).append(
                        " ").append(isHidden).toString();
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }
        return new VParamConstantValueImpl(name, displayName, type, value, isHidden);
    }

    /**
     * Callers should check this before canSetValue or setValue, because both of those always
     * throw.
     */
    public boolean isValueModifiable()
    {
        return false;
    }

    /**
     * Throws instead of returning false, so it cannot be used as a probe.
     */
    public boolean canSetValue(final Object value)
    {
        final String errText =
            "VParamConstantValueImpl.canSetValue(): not modifiable";
        log.fatal(errText);
        throw new UnsupportedOperationException(errText);
    }

    public void setValue(final Object value)
    {
        final String errText = "VParamConstantValueImpl.setValue(): not modifiable";
        log.fatal(errText);
        throw new UnsupportedOperationException(errText);
    }
}
