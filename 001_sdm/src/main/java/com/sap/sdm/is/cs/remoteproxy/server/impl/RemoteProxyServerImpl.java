/*
 * Executes remote method calls that arrive as CmdRemoteCall commands against server-side real
 * objects, and encodes each result as a return, error or remote-exception command.
 * configureCmdSource registers this processor under the CmdRemoteCall class name, and process then
 * hands each command to requestRemoteCall. That method first drops the objects the client released
 * and answers registered initial callbacks. Otherwise it resolves the target by instance ID,
 * rebuilds parameter types and arguments from their string forms, and invokes the method by
 * reflection. Non-primitive results and array elements are stored in the RealObjectManager so
 * later calls can address them by ID, while wrapper and String values travel as their toString
 * text.
 */
package com.sap.sdm.is.cs.remoteproxy.server.impl;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCall;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceID;
import com.sap.sdm.is.cs.remoteproxy.common.RemoteCallArg;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.is.cs.remoteproxy.server.InitialCallBack;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServer;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class RemoteProxyServerImpl implements RemoteProxyServer, CmdProcessor {

  private static final Logger log = Logger.getLogger();


  /**
   * Per-server registry; the IDs it issues are what clients send back as instance IDs and in
   * delete lists.
   */
  private final RealObjectManager realObjectManager = RealObjectManager.createNewManager();

  /**
   * Maps InitialCallBack.Key (interface name plus method name) to its callback; a later
   * registration with an equal key replaces the earlier one.
   */
  private final Map initialCallBackMap = new HashMap();

  // lazily loaded class of CmdRemoteCall
  static Class cmdRemoteCallClass;

  // CmdProcessor
  //////////////////////////////
  public CmdIF process(CmdIF command) {
    // The cast relies on the command source routing only CmdRemoteCall commands here, as
    // registered in configureCmdSource; any other command type would raise ClassCastException.
    return this.requestRemoteCall( (CmdRemoteCall) command);
  }

  // RemoteProxyServer
  //////////////////////////////

  public void addInitialCallBack(InitialCallBack icb) {
    this.initialCallBackMap.put(icb.getKey(), icb);
  }

  public void configureCmdSource(CmdSource cmdSource) {
    // Loads the CmdRemoteCall class once and caches it in the static field; the registration key
    // is its fully qualified name. A missing class surfaces as NoClassDefFoundError from
    // classForName.
    cmdSource.registerProcessor((cmdRemoteCallClass == null?(cmdRemoteCallClass = classForName("com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCall")):cmdRemoteCallClass).getName(), this);
  }

  ////////////////////////////////
  // this is a command processor:
  ////////////////////////////////

  private CmdIF requestRemoteCall(CmdRemoteCall cmdCall) {

    // remove remote objects from the cache
    final InterfaceID[] delArr = cmdCall.getDelArr();
    // Releases are applied before anything else, so one call can both free earlier objects and do
    // its own work; IDs that are no longer stored are ignored.
    if(delArr != null) {
      this.removeRealObjects(delArr);
    }

    // get the first object
    final InitialCallBack icb = this.getInitialCallBack(cmdCall);
    // A matching callback short-circuits the call: no target instance is needed, the new object is
    // stored, and its ID is returned under the requested interface name, with the cacheable flag
    // taken from the CacheableNoArgMethods marker.
    if(icb != null) {
      final Object initialObject = icb.createInitialObject();
      final String initialObjectID = this.realObjectManager.storeRealObject(initialObject);
      return CmdFactory.createCmdRemoteReturn(
          cmdCall.getInterfaceName(), 
          initialObjectID,
          null,
          null,
          initialObject instanceof CacheableNoArgMethods);
    }

    // what is the real object?
    final Object realObject = this.getRealObject(cmdCall);
    // An ID that was never issued, or was already released, gives null, which is reported as an
    // error command rather than as an exception.
    if(realObject == null) {
      return CmdErrorFactory.createCmdError("Server cannot find instance of \"" + cmdCall.getInterfaceName() + "\" with ID \"" + cmdCall.getInstanceID() + "\"");
    }
    // which parameter classes?
    final Class[] parameterTypes;
    try {
      // Signature names become Class objects; a name that cannot be loaded is turned into an error
      // command.
      parameterTypes = this.buildParameterTypesForMethodCall(cmdCall, false);
    } catch(ClassNotFoundException cnfE) {
      return CmdErrorFactory.createCmdError("Server cannot find classes for parameters of Method \"" + cmdCall.getMethodName()+"\" of interface \"" + cmdCall.getInterfaceName() +"\"");
    }
    // which class?
    final Class assignableInterface = ReflectionUtil.getAssignableInterface(cmdCall.getInterfaceName(), realObject);
    // The method is looked up on an interface of the real object that is assignable to the
    // requested one, not on its implementation class; null means none of its directly declared
    // interfaces fits.
    if(assignableInterface == null) {
      return CmdErrorFactory.createCmdError("Real object (instance of \"" + realObject.getClass().getName() + "\") does not implement interface \"" + cmdCall.getInterfaceName() + "\" that declares method \"" + cmdCall.getMethodName() + "\"");
    }
    // which method?
    final Method methodToBeCalled;
    try {
      methodToBeCalled = assignableInterface.getMethod(cmdCall.getMethodName(), parameterTypes);
    } catch(NoSuchMethodException nsmE) {
      // build signaturestring
      final StringBuffer sigBuffer = new StringBuffer("( ");
      // Builds a readable signature for the error text; for example, types int and
      // java.lang.String give "( int, java.lang.String )", and no parameters give "(  )".
      if(parameterTypes!=null) {
        for(int i=0; i<parameterTypes.length; i++) {
          sigBuffer.append(parameterTypes[i].getName());
          if(i<parameterTypes.length-1) {
            sigBuffer.append(", ");
          }
        }
      }
      sigBuffer.append(" )");
      return CmdErrorFactory.createCmdError("Server cannot find Method \"" + cmdCall.getMethodName() + "\" of interface \"" + cmdCall.getInterfaceName() + "\" with Signature \"" + sigBuffer.toString() + "\"");
    }
    // method parameter values
    final Object[] methodArgs;
    try {
      // A SecurityException here comes from resolveTempFile when a File argument lies outside the
      // temp directory.
      methodArgs = this.buildArgsForMethodCall(cmdCall);
    } catch(ClassNotFoundException cNFE) {
      return CmdErrorFactory.createCmdError("Server gets ClassNotFoundException during Construction of method arguments: " + cNFE.getMessage());
    } catch(SecurityException sE) {
      return CmdErrorFactory.createCmdError("Server cannot construct method arguments: " + sE.getMessage());
    }

    // call the method
    final Object resultObj;
    try {
    	// Only access and target exceptions are turned into remote-exception commands, and the
    	// client receives the class name and message, not the exception object.
    	resultObj = methodToBeCalled.invoke(realObject, methodArgs);
    } catch(IllegalAccessException iaE) {
    	String msg = iaE.getMessage();
    	String excName = iaE.getClass().getName();
    	return CmdFactory.createCmdRemoteException(excName, msg);
    } catch(InvocationTargetException itE) {
    	// Unwraps the exception that the invoked method threw, so the client sees for example
    	// java.io.IOException rather than InvocationTargetException.
    	String msg = itE.getTargetException().getMessage();
    	String excName = itE.getTargetException().getClass().getName(); 
    	/*The exception thrown by the called method is passed to the client
    	 * by its class name and message*/
    	return CmdFactory.createCmdRemoteException(excName, msg);
    }

    // construct return value
    // what kind of return value is expected?
    final String returnTypeName = methodToBeCalled.getReturnType().getName();
    // The type name comes from the declared method, so void and null results both yield a return
    // command without a value; non-array objects and arrays are encoded by separate builders.
    if(returnTypeName.equals("void")) {
    	return CmdFactory.createCmdRemoteReturn(returnTypeName, null, null, null, false);
    } else if(resultObj == null) {
    	return CmdFactory.createCmdRemoteReturn(returnTypeName, null, null, null, false);
    } else if( !resultObj.getClass().isArray() ) {
      return this.buildNonArrayReturnNew(returnTypeName, cmdCall.getMethodName(), resultObj);
    }else {
      return this.buildArrayReturnNew(returnTypeName, resultObj);
    }
  }

  private void removeRealObjects(InterfaceID[] delArr) {
    // Only instance IDs are collected; the interface names in the delete list play no part in
    // removal.
    final String[] realObjectIDs = new String[delArr.length];

    for(int i=0; i<delArr.length; i++) {
      realObjectIDs[i] = delArr[i].getInstanceID();
    }
    this.realObjectManager.removeRealObjectsByID(realObjectIDs);
  }

  private Object getRealObject(CmdRemoteCall cmdCall) {
    return this.realObjectManager.getRealObjectByID( cmdCall.getInstanceID() );
  }
  
  private InitialCallBack getInitialCallBack(CmdRemoteCall cmdCall) {
    // The key combines the call's interface and method names, so a callback matches whatever the
    // instance ID or arguments are.
    final InitialCallBack icb = 
      (InitialCallBack)this.initialCallBackMap.get(
          new InitialCallBack.Key( cmdCall.getInterfaceName(), cmdCall.getMethodName() ) );
    return icb;
  }


  private CmdIF buildNonArrayReturnNew(String returnTypeName, final String methodName, Object resultObj) {

    CmdIF result = null;

    // primitive ReturnValue ?
    if(ReflectionUtil.isPrimitiveOrWrapperType(returnTypeName)) {

      // Primitive, wrapper and String results are sent by value as their toString text; for
      // example, an int result 42 goes out as "42" under type "int".
      result = CmdFactory.createCmdRemoteReturn(
          returnTypeName,
          null,
          resultObj.toString(),
          null,
          false);
    } else if(returnTypeName.equals("java.lang.Object")) {
      // For a declared Object return, only a boxed primitive or String can be sent, and the actual
      // class name replaces java.lang.Object so that the client can decode the value.
      if( ReflectionUtil.isPrimitiveOrWrapperType(resultObj.getClass().getName()) ) {
        // if the return type is java.lang.Object and the result object is of a primitive type
        // -> return the class of the result object instead of the next interface found
        result = CmdFactory.createCmdRemoteReturn(
            resultObj.getClass().getName(),
            null,
            resultObj.toString(),
            null,
            false);
      } else {
        // Any other runtime object under an Object return type is refused with an error command.
        return CmdErrorFactory.createCmdError("Return Type of Method \"" + methodName + "\" is java.lang.Object but the resulting Object is "+
            "no instance of a primitive type - cannot handle this.");
      }
    } else {
      // Other results are passed by reference: the object is stored, and the client gets the name
      // of the first directly implemented interface assignable to the declared type, plus the
      // instance ID.
      final Class assignableInterface = ReflectionUtil.getAssignableInterface(returnTypeName, resultObj);
      // This case throws rather than returning an error command, so after logging it leaves
      // process as an IllegalStateException.
      if(assignableInterface == null) {
        final String errText = "Class " + resultObj.getClass().getName() + " does not implement an interface that is assignable to " + returnTypeName;
        log.fatal(errText);
        throw new IllegalStateException(errText);
      }
      // Returning the same instance twice yields the same ID, because the manager keys by
      // identity.
      final String realObjectID = this.realObjectManager.storeRealObject(resultObj);
      result = CmdFactory.createCmdRemoteReturn(assignableInterface.getName(), realObjectID, null, null, resultObj instanceof CacheableNoArgMethods);
    }
    return result;
  }


  private CmdIF buildArrayReturnNew(String returnTypeName, Object resultObj) {

    CmdIF result = null;

    // store the real objects in the RealObjectManager of the server 
    final int arrLength = Array.getLength(resultObj);
    // Each element is encoded on its own, and the array's component type, not the element's
    // runtime class, decides between value and reference.
    final ArrayElem[] arrElemArr = new ArrayElem[arrLength];
    // For a String[] result the component name is java.lang.String, so every element goes by
    // value; for an int[] it is "int", and Array.get boxes each element.
    final String arrElemClassName = resultObj.getClass().getComponentType().getName();
    for(int i =0; i<arrLength; i++) {
      final Object arrElem = Array.get(resultObj, i);
      // A null element keeps the array's component type name so that the client can type the slot;
      // it carries neither an ID nor a value.
      if(arrElem == null) {
        // wichtig! ein null-Wert im Array erbt den Elementtyp vom resultierenden Array:
        arrElemArr[i] = new ArrayElem(arrElemClassName, /*instanceID*/null, /*value*/null, false);
      } else if( !ReflectionUtil.isPrimitiveOrWrapperType(arrElemClassName) ) {
        // Reference elements are stored like single results and described by the first directly
        // implemented interface assignable to the component type; a mismatch is logged and thrown.
        final Class assignableInterface = ReflectionUtil.getAssignableInterface(arrElemClassName, arrElem);
        if(assignableInterface == null) {
          final String errText = "Class " + arrElem.getClass().getName() + " does not implement an interface that is assignable to " + arrElemClassName;
          log.fatal(errText);
          throw new IllegalStateException(errText);
        }
        final String realObjectID = this.realObjectManager.storeRealObject(arrElem);
        arrElemArr[i] = new ArrayElem(assignableInterface.getName(), realObjectID, /*value*/null, arrElem instanceof CacheableNoArgMethods);
      } else {
        // Value elements travel as text; for example, an element 7 of an int[] becomes "7".
        final String value = arrElem.toString();
        arrElemArr[i] = new ArrayElem(arrElemClassName, /*instanceID*/null, value, false);
      }
    }

    // the array itself gets a fresh ID, it is not stored on the server
    final String newInstanceID = ObjectIDManager.getNewID();

    // now send the ArrayElems(!!) to the client
    result = CmdFactory.createCmdRemoteReturn(returnTypeName, newInstanceID, /*value*/null, arrElemArr, false);
    return result;
  }

  /**
   * Translates the call's signature names into Class objects for getMethod, and a null or empty
   * list means a no-arg method. Primitive names are mapped explicitly because Class.forName does
   * not load them, while array names such as "[Ljava.lang.String;" load through forName.
   */
  private Class[] buildParameterTypesForMethodCall(final CmdRemoteCall cmdCall, final boolean withObjectInsteadPrimitive) throws ClassNotFoundException {
    final String[] classNameArr = cmdCall.getSignatureClassNames();
    if(classNameArr == null || classNameArr.length < 1) {
      return new Class[0];
    } else {
      final Class[] resultingClassArr = new Class[classNameArr.length];
      for(int i=0; i<classNameArr.length; i++) {
        if(classNameArr[i].equals("boolean")) {
          resultingClassArr[i] = boolean.class;
        } else if(classNameArr[i].equals("byte")) {
          resultingClassArr[i] = byte.class;
        } else if(classNameArr[i].equals("double")) {
          resultingClassArr[i] = double.class;
        } else if(classNameArr[i].equals("float")) {
          resultingClassArr[i] = float.class;
        } else if(classNameArr[i].equals("int")) {
          resultingClassArr[i] = int.class;
        } else if(classNameArr[i].equals("long")) {
          resultingClassArr[i] = long.class;
        } else if(classNameArr[i].equals("short")) {
          resultingClassArr[i] = short.class;
        } else {
          // Any other name must be loadable by Class.forName; otherwise ClassNotFoundException
          // reaches requestRemoteCall and becomes an error command.
          resultingClassArr[i] = Class.forName(classNameArr[i]);
        }
      }
      return resultingClassArr;
    }
  }

  /**
   * Decodes each RemoteCallArg, in order, into the object passed to invoke; a null or empty
   * argument list gives an empty array, matching the empty parameter types of a no-arg method.
   */
  private Object[] buildArgsForMethodCall(final CmdRemoteCall cmdCall) throws ClassNotFoundException {
    final RemoteCallArg[] callArgs = cmdCall.getCallArgs();
    if(callArgs == null || callArgs.length < 1) {
      return new Object[0];
    } else {
      final Vector argsList = new Vector();
      for(int i=0; i<callArgs.length; i++) {
        Object realArg = this.buildArgForMethodCall(callArgs[i]);
        argsList.add(realArg);
      }
      if(argsList.size() > 0) {
        final Object[] result = new Object[ argsList.size() ];
        argsList.toArray(result);
        return result;
      } else {
        return new Object[0];
      }
    }
  }

  private Object buildArgForMethodCall(final RemoteCallArg callArg) throws ClassNotFoundException {
    // Scalar arguments are decoded by interface name: wrappers and String are parsed from the
    // value text, File names are resolved inside the temp directory, and anything else is looked
    // up as a stored real object by instance ID.
    if( !callArg.isArray() ) {
      // nicht array
      final String ifName = callArg.getInterfaceName();
      final String instId = callArg.getInstanceID();
      final String value = callArg.getValue();
      // A missing interface name means the argument is null.
      if(ifName == null) {
        // kein Argument angegeben
        return null;
      } else if( ifName.equals("java.lang.Boolean") ) {
        if(value != null) {
          // The Boolean constructor parses leniently: only "true", ignoring case, gives true, and
          // any other text gives false.
          return new Boolean(value);
        }
      } else if( ifName.equals("java.lang.Byte") ) {
        if(value != null) {
          return new Byte(value);
        }
      } else if( ifName.equals("java.lang.Double") ) {
        if(value != null) {
          return new Double(value);
        }
      } else if( ifName.equals("java.lang.Float") ) {
        if(value != null) {
          return new Float(value);
        }
      } else if( ifName.equals("java.lang.Integer") ) {
        if(value != null) {
          // The numeric wrapper constructors throw NumberFormatException on malformed text, for
          // example "1.5" for Integer.
          return new Integer(value);
        }
      } else if( ifName.equals("java.lang.Long") ) {
        if(value != null) {
          return new Long(value);
        }
      } else if( ifName.equals("java.lang.Short") ) {
        if(value != null) {
          return new Short(value);
        }
      } else if( ifName.equals("java.lang.String") ) {
        if(value != null) {
          return value;
        }
      } else if( ifName.equals("java.io.File")) {
    	  // The value is a path relative to the temp directory; resolveTempFile throws
    	  // SecurityException if it leads anywhere else.
    	  File serverFile = resolveTempFile(value);
    	  return serverFile; 
      } else {
        // primitive Typen wurden oben schon behandelt
        // -> Rest ist ein Interface
        return this.realObjectManager.getRealObjectByID(instId);
      }  
      // Reached when a wrapper or String argument has no value text, so that argument is passed as
      // null.
      return null;
    } else {
      // ist ein Array
      final ArrayElem[] arrElemArr = callArg.getArrElemArr();
      final String ifName = callArg.getInterfaceName();
      // A missing element list or type name means the array argument is null.
      if(arrElemArr == null || ifName == null) {
        // kein Argument angegeben
        return null;
      } else {
        Class compType = null;
        // Object arrays arrive in descriptor form: "[Ljava.lang.String;" yields component
        // java.lang.String after stripping "[L" and ";", while "[[Ljava.lang.String;" does not
        // start with "[L" and gets String[] as its component in the next branch.
        if( ifName.startsWith("[L") ) {
          // Sonderfall RealArrays
          String compTypeName = ifName.substring(2);
          // jetzt noch ";" wegschneiden!
          if( compTypeName.endsWith(";") ) {
            compTypeName = compTypeName.substring( 0, compTypeName.length()-1 );
          }
          compType = Class.forName(compTypeName);
        } else if( ifName.startsWith("[") ) {
          // Array eines primitiven Typs, z.B. "[I"; Array.set packt die Wrapper-Werte aus
          compType = Class.forName(ifName).getComponentType();
        } else {
          // A name that does not start with "[" is not an array descriptor, so decoding fails as
          // ClassNotFoundException, which requestRemoteCall reports as an error command.
          throw new ClassNotFoundException("Cannot determine component type of array type \"" + ifName + "\"");
        }
        // neues Array, leer:
        final Object resultingArray = Array.newInstance(compType, arrElemArr.length);
        // jetzt noch die Objekte reinpfriemeln:
        for(int i=0; i <arrElemArr.length; i++ ) {
          // Each element is decoded by its own interface name, as scalar arguments are; elements
          // without a value keep the array default, which is null for objects and zero or false
          // for primitive arrays.
          final String arrElemIFName = arrElemArr[i].getInterfaceName();
          final String value = arrElemArr[i].getValue();
            // Each element must carry an interface name; a null name would throw
            // NullPointerException at equals.
            if( arrElemIFName.equals("java.lang.Boolean") ) {
              if(value != null) {
                // For primitive arrays Array.set unwraps the wrapper, and a value that does not
                // fit the component type, for example a Boolean into an int[], throws
                // IllegalArgumentException.
                Array.set( resultingArray, i, new Boolean(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Byte") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Byte(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Double") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Double(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Float") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Float(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Integer") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Integer(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Long") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Long(value) );
              }
            } else if( arrElemIFName.equals("java.lang.Short") ) {
              if(value != null) {
                Array.set( resultingArray, i, new Short(value) );
              }
            } else if( arrElemIFName.equals("java.lang.String") ) {
              if(value != null) {
                Array.set( resultingArray, i, new String(value) );
              }
            } else if( arrElemIFName.equals("java.io.File") ) {
              if(value != null) {
            	  // Element file names pass the same temp-directory check as scalar File
            	  // arguments.
            	  File serverFile = resolveTempFile(value);
            	  Array.set( resultingArray, i, serverFile);
              }
            } else {
              // Other element types are resolved as stored real objects; an unknown ID leaves null
              // in the slot, and an object that does not match the component type makes Array.set
              // throw IllegalArgumentException.
              final Object arg = this.realObjectManager.getRealObjectByID( arrElemArr[i].getInstanceID() );
              Array.set(resultingArray, i, arg);
            }
        }
        return resultingArray;
      }
    }
  }

    /**
     * Builds the file under the temp folder of the home directory and compares canonical paths, so
     * "a/../b.txt" is accepted as temp/b.txt while "../x" resolves outside and is rejected; the
     * returned File keeps the original path.
     */
    private static File resolveTempFile(final String value) {
      final String tempDirName = SDMMain.getSDMHOME().getPath() + "/temp/";
      final File serverFile = new File(tempDirName + value);
      try {
        // The trailing separator stops a sibling folder such as "temp2" from passing the prefix
        // test.
        final String tempDirPath = new File(tempDirName).getCanonicalPath() + File.separator;
        if( !serverFile.getCanonicalPath().startsWith(tempDirPath) ) {
          throw new SecurityException("File \"" + value + "\" is not located in the temp directory");
        }
      } catch(IOException ioE) {
        // Failures to canonicalize are also reported as SecurityException, which requestRemoteCall
        // turns into an error command.
        throw new SecurityException("Cannot resolve file \"" + value + "\": " + ioE.getMessage());
      }
      return serverFile;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so that the lookup can sit
     * inside the expression in configureCmdSource.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch(ClassNotFoundException cnfE) {
        throw new NoClassDefFoundError(cnfE.getMessage());
      }
    }

}
