package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;

/**
 * This exception is thrown when a repository is attempted to be read that has 
 * been 
 * created with an older version of SDM than the current one.
 *
 */
public class TooOldRepositoryVersionException 
    extends RepositoryVersionException
{
    /**
     * Carries the repository version found in the file, which repoFromXML uses to retry reading in
     * the older format.
     */
    public TooOldRepositoryVersionException (RepositoryVersion repositoryVersion,
                                             String            message
                                             )
    {
        super(repositoryVersion, message);
    }
}
