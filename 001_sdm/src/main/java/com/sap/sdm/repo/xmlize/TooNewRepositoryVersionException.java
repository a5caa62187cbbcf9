package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;

/**
 * This exception is thrown when a repository is attempted to be read that 
 * has been 
 * created with a more recent version of SDM than the current one.
 *
 */
public class TooNewRepositoryVersionException
    extends RepositoryVersionException
{
    /**
     * Carries the repository version found in the file along with the message.
     */
    public TooNewRepositoryVersionException (RepositoryVersion repositoryVersion, 
                                             String            message
                                             )
    {
        super(repositoryVersion, message);
    }
}
