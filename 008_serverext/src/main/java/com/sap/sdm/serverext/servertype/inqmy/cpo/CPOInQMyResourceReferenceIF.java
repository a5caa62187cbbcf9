package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * This interface represents a configuration class for a resource reference.
 */
public interface CPOInQMyResourceReferenceIF {

    /**
     * Returns the resource dependency's reference name.
     *
     * @return the resource dependency's reference name
     */
    String getResourceReferenceName();

    /**
     * Returns the resource dependency's resource link.
     *
     * @return the resource dependency's resource link
     */
    String getResourceReferenceLink();

    /**
     * Sets the resource dependency's resource link.
     *
     * @param resourceReferenceLink the resource dependency's resource link
     */
    void setResourceReferenceLink(String resourceReferenceLink);

    /**
     *  Returns if it is allowed to modify this resource reference.
     *
     * @return if it is allowed to modify this resource reference
     */
    boolean isModifiable();

    /**
     *  Returns if a resource source has been associated with this resourceRef.
     *
     * @return if the resource has a source associated.
     */
    boolean isResourceReferenceComplete();
}
