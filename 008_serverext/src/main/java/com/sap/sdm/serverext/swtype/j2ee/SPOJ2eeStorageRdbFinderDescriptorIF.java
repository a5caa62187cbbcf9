package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
  Interface that provides access to information contained in SPOJ2eeStorageRdbFinderDescriptorIF
  instances.

  @see SPOJ2eeStorageRdbFinderDescriptor
  @see SPOJ2eeStorageRdb
  @see SPOJ2EESWType
*/
public interface SPOJ2eeStorageRdbFinderDescriptorIF {
/**
  This method retrieves the name of the finder method for the finder descriptor.

  @return  The name of the finder method.
*/
  public String getMethodName();

/**
  This method retrieves the method arguments for the finder descriptor.

  @return  An iterator over objects of type String containing the method arguments.
*/
  public Iterator getMethodArguments();

/**
  This method retrieves the value of attribute criteria.

  @return  The value of attribute criteria.
*/
  public String getSelectCriteria();
}
