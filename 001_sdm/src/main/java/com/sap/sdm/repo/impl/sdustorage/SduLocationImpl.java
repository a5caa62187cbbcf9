package com.sap.sdm.repo.impl.sdustorage;

import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduLocation;

import java.util.Collections;
import java.util.List;

/**
 * A simple container class for the information about a SDU's current location in SDM's storage, its
 * according Sdu object and the locations of its nested SDUs if the currently visited SDU is a SCA.
 * 
 */
final class SduLocationImpl
  implements SduLocation
{
  private final Sdu sdu;

  private final String currentLocation;

  private final List groupedLocationList;

  SduLocationImpl( final Sdu sdu, final String currentLocation, final List groupedLocationList )
  {
    this.sdu = sdu;
    this.currentLocation = currentLocation;
    // Wraps the caller's list without copying, so later changes to that list show through.
    this.groupedLocationList = Collections.unmodifiableList( groupedLocationList );
  }

  /**
   * @see SduLocation#getSdu()
   */
  public Sdu getSdu()
  {
    return this.sdu;
  }

  /**
   * @see SduLocation#getCurrentLocation()
   */
  public String getCurrentLocation()
  {
    return this.currentLocation;
  }

  /**
   * @see SduLocation#getLocationsOfGroupedSdus()
   */
  public SduLocation[] getLocationsOfGroupedSdus()
  {
    // Returns a fresh array each call, so callers may modify it freely.
    return (SduLocation[]) groupedLocationList.toArray( new SduLocation[groupedLocationList.size()] );
  }
}
