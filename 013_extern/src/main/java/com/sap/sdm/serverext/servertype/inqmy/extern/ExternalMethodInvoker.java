package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManagerException;

/**
 * Invokes Deploy Manager specific methods through an implementor class
 * that is loaded by name.
 */
abstract class ExternalMethodInvoker {

  /////////////////////////////////////////////////////////////////////////////
  // Static member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Name of the default implementor, loaded only through reflection
  //---------------------------------------------------------------------------
  private static final String CREDENTIALS_CHECKER_IMPL
    = "com.sap.sdm.serverext.servertype.inqmy.extern"
    + ".DeployManagerAuthMethodInvoker";

  /////////////////////////////////////////////////////////////////////////////
  // Accessors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Check user credentials with the default implementor.
  //       param targetClass - [IN]  target object of the check
  //       param args        - [IN]  list of arguments for API Method
  //---------------------------------------------------------------------------
  static void
    invokeCheckCredentials(final Object targetClass,
                           final Object[] args)
    throws NoSuchMethodException, ClassNotFoundException,
           IllegalAccessException, InstantiationException,
           IllegalArgumentException, DeployManagerException,
           DeployManagerAuthExceptionWrapper {

    // Delegates with the default implementor name, so the Deploy Manager auth classes are touched
    // only through reflection.
    invokeCheckCredentials(targetClass, args, CREDENTIALS_CHECKER_IMPL);
  }


  //---------------------------------------------------------------------------
  // Check user credentials with the given implementor class.
  // A linkage error while loading the implementor is reported as
  //     NoSuchMethodException.
  //       param targetClass  - [IN]  target object of the check
  //       param args         - [IN]  list of arguments for API Method
  //       param checkerClass - [IN]  name of checker class
  //---------------------------------------------------------------------------
  static void
    invokeCheckCredentials(final Object targetClass,
                           final Object[] args,
                           final String checkerClass)
    throws NoSuchMethodException, ClassNotFoundException,
           IllegalAccessException, InstantiationException,
           IllegalArgumentException, DeployManagerException,
           DeployManagerAuthExceptionWrapper {

    try {
      // Loading by name keeps a hard reference to the implementor out of this class, so a missing
      // Deploy Manager API only fails here.
      Class clazz = Class.forName(checkerClass);
      // The named class must extend ExternalMethodInvoker and have an accessible no-argument
      // constructor, otherwise a ClassCastException, InstantiationException or
      // IllegalAccessException escapes.
      ExternalMethodInvoker mi = (ExternalMethodInvoker)clazz.newInstance();

      // Exceptions from the implementor, including DeployManagerAuthExceptionWrapper, pass
      // straight to the caller.
      mi.invokeCheckCredentialsInternal(targetClass, args);
    } catch (LinkageError e) {
      // Callers see a linkage problem as a missing method and can treat it like an absent API; the
      // original error and its message are dropped.
      throw new NoSuchMethodException();
    }
  }


  //---------------------------------------------------------------------------
  // Check user credentials; implemented by the class loaded by name.
  //       param targetClass - [IN]  target object of the check
  //       param args        - [IN]  list of arguments for API Method
  //---------------------------------------------------------------------------
  abstract void
    invokeCheckCredentialsInternal(Object targetClass,
                                   Object[] args)
    throws IllegalArgumentException, DeployManagerException,
           DeployManagerAuthExceptionWrapper;


  /////////////////////////////////////////////////////////////////////////////
  // Constructor and destructor
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Protected default constructor for subclasses.
  //---------------------------------------------------------------------------
  protected ExternalMethodInvoker() {

    // nothing to do
  }

}
