package com.sap.sdm.is.cs.remoteproxy.server;

/**
 *  An interface for callbacks that provide an initial
 *  object to the remote layer when the method identified
 *  by the key is called.
 */
public interface InitialCallBack {

  /**
   *  The interface and method name for which this
   *  callback provides the initial object.
   */
  public Key getKey();

  /**
   *  Create the initial object that is returned to
   *  the client and stored on the server.
   */
  public Object createInitialObject();


  /**
   * Lookup key for an initial callback. Two keys are equal only when both the interface name and
   * the method name match.
   */
  public static class Key {
    /**
     *  The unique (class-)name of the interface that is 
     *  declared by the Return of the Method which gets
     *  implemented by this initial call back.
     */
    private final String interfaceName;
    /**
     *  The unique (class-)name of the Method 
     *  which gets implemented by this initial call back.
     */
    private final String methodName;

    public Key(String interfaceName, String methodName) {
      this.interfaceName = interfaceName;
      this.methodName = methodName;
    }

    /**
     * Both names of this key are dereferenced, so a key built with a null name throws
     * NullPointerException here. A null name in the other key just gives false.
     */
    public boolean equals(Object o) {
      if(  (o != null) 
           && (o instanceof Key) ) {
        Key other = (Key) o;
        if(this.interfaceName.equals(other.interfaceName)
           && this.methodName.equals(other.methodName)) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    /**
     * Hashing only the interface name is consistent with equals, because equal keys always share
     * it. Keys that differ only by method share a hash code.
     */
    public int hashCode() {
      return this.interfaceName.hashCode();
    }
  }
}
