/*
 * Creates one shared factory while this class initializes, by loading the implementation class
 * named below and calling its no-argument constructor; getInstance then returns that instance.
 */
package com.sap.sdm.ant.impl;

import java.io.File;

/** internal factory; the implementation class is loaded by name */
abstract class JarSAPInternalFactoryIF {

   private static final String FACTORY_IMPL_CLASS = "com.sap.sdm.ant.impl.JarSAPInternalFactory"; 

   abstract ScaDefinitionReaderIF createScaDefinitionReader ( File def, String vendor, String name, String release) throws ProcessingException;
   
   abstract SoftwareTypeReaderIF createSoftwareTypeReader(String name);
   private static final JarSAPInternalFactoryIF INSTANCE;
   
   static {
      try {
         Class c = Class.forName( FACTORY_IMPL_CLASS );
         INSTANCE = (JarSAPInternalFactoryIF) c.newInstance();
      }
      catch ( Exception e ) {
         // This exception aborts class initialization, so later uses of this class fail with an
         // error instead of seeing a null instance.
         throw new IllegalStateException( "Could not load class " + FACTORY_IMPL_CLASS + ": " + e );
      }
   }

   static JarSAPInternalFactoryIF getInstance() {
      return INSTANCE;
   }

}
