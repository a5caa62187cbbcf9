package com.sap.sdm.is.cs.remoteproxy.server.impl;

import com.sap.sdm.util.log.Logger;

final class ReflectionUtil {
  
  private static final Logger log = Logger.getLogger();
  

  private ReflectionUtil() {
  }

  /**
   *  Returns the Interface from the Object "o" that is
   *  assignable to the specified className, or null if there is none.
   *  If the class cannot be loaded, an IllegalStateException is thrown.
   */
  static Class getAssignableInterface(final String className, final Object o) {
    try {
      // Iteration ueber die Interfaces des Objekts:
      // Gibt's eines, das mit der Signatur uebereinstimmt ?
      final Class[] objectInterfaces = o.getClass().getInterfaces();
      // Only interfaces declared directly by the object's own class are examined. An object that
      // gets the interface only through a superclass yields null.
      final Class classX = Class.forName(className);
      final Class objectInterface = findAssignable(classX, objectInterfaces);
      return objectInterface;
    } catch(ClassNotFoundException cnfE) {
      final String errText = "Class not found: " + className;
      log.fatal(errText);
      throw new IllegalStateException(errText);
    }
  }

  /**
   * String counts as a value type here. Values of these types are sent as toString text and
   * rebuilt from that text. Both wrapper and primitive names are accepted; char and Character are
   * not in the list.
   */
  static boolean isPrimitiveOrWrapperType(final String className) {
    if(    className.equals("java.lang.Boolean")
          ||className.equals("java.lang.Byte")
          ||className.equals("java.lang.Double")
          ||className.equals("java.lang.Float")
          ||className.equals("java.lang.Integer")
          ||className.equals("java.lang.Long")
          ||className.equals("java.lang.Short")
          ||className.equals("java.lang.String")
          ||className.equals("boolean")
          ||className.equals("byte")
          ||className.equals("double")
          ||className.equals("float")
          ||className.equals("int")
          ||className.equals("long")
          ||className.equals("short")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   *  Finds in the array of rightClasses a Class that is assignable to
   *  the leftClass.
   *  If none is found, null is returned.
   *  If more than one is found, the first one is returned.
   */
  private static Class findAssignable(final Class leftClass, final Class[] rightClasses) {
    // The order follows getInterfaces, which is the order of the implements clause. When several
    // interfaces qualify, the first one wins.
    for(int i = 0; i < rightClasses.length; i++) {
      if(leftClass.isAssignableFrom(rightClasses[i])) {
        return rightClasses[i];
      }
    }
    return null;
  }
    
}
