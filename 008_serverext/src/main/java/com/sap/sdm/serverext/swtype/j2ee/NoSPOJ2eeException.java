package com.sap.sdm.serverext.swtype.j2ee;

/**
 * <p>This exception signals that no SPO for a J2EE engine
 * is to be created and passed to SAP Software Deployment Manager.</p>
 *
 * <p>It is thrown by
 * {@link com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationFactory#createDeploymentDescriptor
 * createDeploymentDescriptor} if the deployment descriptor does not have
 * the J2EE deployment descriptor root element.</p>
 */
public class NoSPOJ2eeException extends Exception {
   /**
    * Constructor without arguments.
    */
   public NoSPOJ2eeException() {
      // Used when no SPO should be created and no text is needed.
      super();
   }

   /**
    * Constructor with string argument.
    *
    * @param messageArg The message associated with this exception.
    */
   public NoSPOJ2eeException(String messageArg) {
      // The message is passed unchanged to Exception, so getMessage returns it.
      super(messageArg);
   }
}
