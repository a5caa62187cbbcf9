/*
 * Checks deploy manager login credentials by calling checkCredentials on a DeployManager target
 * with a single LoginInfo argument. Because the target and arguments arrive as an untyped Object
 * and Object[], their shape is checked first, and any mismatch is reported as
 * IllegalArgumentException. A naming AuthenticationException is turned into
 * DeployManagerAuthExceptionWrapper, while DeployManagerException from the call passes through
 * unchanged.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.LoginInfo;

import javax.naming.AuthenticationException;

/**
 * This class invokes com.sap.engine.deploy.manager.DeployManager directly
 * to check login credentials.
 */
class DeployManagerAuthMethodInvoker extends ExternalMethodInvoker {
    void invokeCheckCredentialsInternal(Object targetClass, Object[] args)
                                                                                  throws IllegalArgumentException,
                                                                                  DeployManagerException,
                                                                                  DeployManagerAuthExceptionWrapper {
        // A null target fails this instanceof test and reaches the else branch, whose message
        // prints "null" rather than calling getClass on it.
        if (targetClass instanceof DeployManager) {
            // Exactly one LoginInfo argument is accepted; a null array, an empty array, extra
            // elements or a wrong element type all raise the same exception.
            if (args != null && args.length == 1 && (args[0] instanceof LoginInfo)) {
                DeployManager deployManager = (DeployManager) targetClass;
                LoginInfo loginInfo = (LoginInfo) args[0];
                try {
                    deployManager.checkCredentials(loginInfo);
                } catch (AuthenticationException e) {
                    // Only the message is carried over; the original exception and its stack trace
                    // are not chained into the wrapper.
                    throw new DeployManagerAuthExceptionWrapper(e.getMessage());
                }
            } else {
                throw new IllegalArgumentException("The argument is not an instance of class com.sap.engine.deploy.manager.LoginInfo");
            }
        } else {
            throw new IllegalArgumentException("The target class is not an instance of class "
                    + "com.sap.engine.deploy.manager.DeployManager" + ", but is "
                    + (targetClass == null ? "null" : targetClass.getClass().getName()));
        }
    }
}
