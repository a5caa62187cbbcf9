package com.sap.sdm.control.init.classloading;

import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.DefaultLibDirFinder;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * The default location of the SDM library directory and all its subdirectories.
 * The decision has to be made externally, the <code>DefaultLibDirFinder</code>
 * provides an interface for this.
 */
public abstract class LibDirConfigurator implements DefaultLibDirFinder {


  /**
   * Register the standard lib dir finder, which gives the lib directory under the SDM home lib dir 
   * as the default.
   * @throws SDMClassLoaderException if a configurator was already registered
   */
  public static void registerLibDirFromSdmHome() throws SDMClassLoaderException
  {
    LibDirConfigurator confor = new SdmHomeLibDirConfigurator();
    // Only one configurator may ever be registered; a second call of either register method
    // throws.
    registerLibDirConfigurator(confor);
  }

  /**
   * Register the standard lib dir finder, which gives the lib directory under the SDM pop dir 
   * as the default.
   * @throws SDMClassLoaderException if a configurator was already registered
   */
  public static void registerLibDirFromPopDir() throws SDMClassLoaderException
  {
    LibDirConfigurator confor = new PopDirLibDirConfigurator();
    registerLibDirConfigurator(confor);
  }

  /**
   * Sets the lib directory which is used with the default lib dir in the SDM home dir
   * @param libDir
   */
  public static void setSdmHomeLibDir(String libDir)
  {
    // Throws IllegalStateException if no configurator is registered. It has an effect only when
    // the home-dir variant was registered, and otherwise does nothing.
    getInstance().setSdmHomeLibDirInternal(libDir);
  }

  /**
   * Sets the lib directory which is used with the default lib dir in the SDM pop dir
   * @param libDir
   */
  public static void setPopDirLibDir(String libDir)
  {
    // Takes effect only when the pop-dir variant is registered; the home-dir variant ignores it.
    getInstance().setPopDirLibDirInternal(libDir);
  }

  /**
   * @return the instance of this class.
   */
  private static LibDirConfigurator getInstance()
  {
      if ( configurator == null ){
          throw new IllegalStateException("Internal error: No library configurator was registered." );
      } 
        
      return configurator;
  }////end of getInstance

  /**
   * Registers the given configurator as the single instance of this class.
   * 
   * @throws SDMClassLoaderException if a configurator was already registered
   */

  private static void registerLibDirConfigurator(LibDirConfigurator confor)
    throws SDMClassLoaderException {

    // The check runs before the class-loading system is touched, so a rejected second registration
    // leaves both unchanged.
    if (configurator != null) {
      throw new SDMClassLoaderException(
                                      "Internal error: Cannot register library configurator twice." );
    }

    //register as default lib dir finder to the class loading system too
    ClassLoadingSystemFactory.getInstance().registerDefaultLibDirFinder(confor);    

    // The field is assigned only after registration with the class-loading system succeeds.
    configurator = confor;
  }////end of registerLibDirConfigurator

  /**
   * Only the nested subclasses create instances.
   * 
   */
  private LibDirConfigurator() {
    super();
  }

  public String getLibDirRoot() {
      // A null value means no matching setter call with a non-null directory has happened yet.
      if( libDir == null){
          throw new IllegalStateException(
                                          "Cannot determine SDM library directory: Possibly sdmhome was not set." );
      }

    return libDir;
  }

  /**
   * @param libDir
   */
  final void setLibDir(String libDir) {
    //lib dir string may be null - in this case no lib dir was set
    if(libDir == null) return;
    
    // only set in case it has not been set before --> like a static initialization block 
    if (this.libDir == null){   
      // The first non-null value wins, and later calls are ignored; for example, setting "a" and
      // then "b" leaves "a".
      this.libDir = libDir;
    }
  }

  void setSdmHomeLibDirInternal(String libDir){
    //ignored unless overridden by the matching subclass
  }

  void setPopDirLibDirInternal(String libDir){
    //ignored unless overridden by the matching subclass
  }

  private static class SdmHomeLibDirConfigurator extends LibDirConfigurator {
    SdmHomeLibDirConfigurator()
    {
      super();
    }

    /**
     * Only this variant accepts the home directory, so the choice of registration decides which
     * setter is honoured.
     */
    void setSdmHomeLibDirInternal(String libDir){
      setLibDir(libDir);
    }
  }



  private static class PopDirLibDirConfigurator extends LibDirConfigurator {
    PopDirLibDirConfigurator()
    {
      super();
    }

    void setPopDirLibDirInternal(String libDir){
      setLibDir(libDir);
    }
  }



  /**
   * The configurator to be used. Static field used for singleton: class and instance the same.
   * Can be registered only once.
   */
  private static LibDirConfigurator configurator = null;

  /**
   * The actual lib dir root to be used.
   */
  private String libDir = null;
}
