/*
 * Concrete internal factory that JarSAPInternalFactoryIF loads by name; each method builds a new
 * reader from its arguments.
 */
package com.sap.sdm.ant.impl;

import java.io.File;

/** the real implementation of the internal factory */
final class JarSAPInternalFactory extends JarSAPInternalFactoryIF {
   
   ScaDefinitionReaderIF createScaDefinitionReader( File def, String vendor, String name, String release) throws ProcessingException {
	   return new ScaDefinitionReader( def, vendor, name, release);
   }
   
   SoftwareTypeReaderIF createSoftwareTypeReader( String name ) {
	   return new SoftwareTypeReader( name );
   }
}
