/*
 * Creates a local Client by reflection: it loads the class named in IMPLCLASSNAME, finds its
 * public createAPIClient(String) method and invokes it with the SDM home directory. A null
 * directory fails with NullPointerException before any loading, and each reflective failure
 * becomes a RuntimeException that carries only the cause's message.
 */
package com.sap.sdm.api.local;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClientFactory
{
  public static Client createClientForLocalUse ( String sdmHomeDir )
  {
    Client result = null;

    Class factoryClass = null;
    Method factoryMethod = null;

    if( sdmHomeDir == null )
    {
      throw new NullPointerException( "Cannot create a local Client with sdmHomeDir \"null\"");
    }

    try
    { factoryClass = Class.forName( IMPLCLASSNAME ); }
    catch( ClassNotFoundException cnfe )
    {
      throw new RuntimeException
      (
        "Cannot load Class "+IMPLCLASSNAME+" - "+cnfe.getMessage()
      );
    }

    try
    { factoryMethod = factoryClass.getMethod( IMPLMETHODNAME, IMPLPARAMARR ); }
    catch( NoSuchMethodException nsme )
    {
      throw new RuntimeException
      (
          "Cannot find Method "+IMPLMETHODNAME+" of Class "+IMPLCLASSNAME+
          " - "+nsme.getMessage()
      );
    }

    try
    { result = (Client)factoryMethod.invoke( null, sdmHomeDir ); }
    catch( IllegalAccessException iae )
    {
      throw new RuntimeException
      (
          "Exception occured while calling "+IMPLMETHODNAME+
          " of Class "+IMPLCLASSNAME+
          " - "+iae.getMessage()
      );
    }
    catch( InvocationTargetException ite )
    {
      throw new RuntimeException
      (
          "Exception occured while calling "+IMPLMETHODNAME+
          " of Class "+IMPLCLASSNAME+
          " - "+ite.getMessage()
      );
    }

    return result;
  }

  private static final String IMPLCLASSNAME =
  "com.sap.sdm.apiimpl.local.LocalClientFactoryImpl";
  private static final String IMPLMETHODNAME = "createAPIClient";

  static Class stringClass;

  /**
   * Built during class initialization through classForName, so a failure to load String would
   * surface then as a NoClassDefFoundError.
   */
  private static final Class[] IMPLPARAMARR =
    { stringClass == null ? classForName("java.lang.String") : stringClass  };

  /**
   * Loads the named class, turning a missing class into a NoClassDefFoundError.
   */
  static Class classForName ( String forName )
  {
    Class retVal;
    try
    {
      retVal = Class.forName ( forName );
    }
    catch ( ClassNotFoundException cnfE )
    {
      throw new NoClassDefFoundError ( cnfE.getMessage() );
    }
    return retVal;
  }
}
