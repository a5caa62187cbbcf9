/*
 * Builds the remote-proxy commands and their parts, and turns the arguments of a proxy invocation
 * into their wire form. createCmdRemoteCall passes each argument through the private
 * createRemoteCallArg. That method uses getInterfaceID to tell remote proxies from plain objects
 * and valueOf to render plain objects. valueOf also collects every File it meets into a list that
 * the call carries for transfer. isImmutableTypeName is shared with ArrayElem and CmdRemoteReturn
 * to decide what travels by value.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.remoteproxy.client.impl.ClientInvocationHandler;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the commands of the remote proxy and their parts.
 */
public final class CmdFactory {

    private CmdFactory() {
    }

    /**
     * Builds a call from a proxy invocation. Immutable values and files travel as their value (a
     * file as its name in the server's temp directory, where it is transferred first), proxies as
     * their interface and instance ID.
     */
    public static CmdRemoteCall createCmdRemoteCall(String clientID, String interfaceName,
            String methodName, String instanceID, Object[] args, Class[] paramTypes,
            InterfaceID[] delArr) {
        // Filled as a side effect of createRemoteCallArg, in the order the arguments and their
        // array elements are visited.
        List files = new ArrayList();
        // A null args array gives a call with no arguments instead of failing.
        RemoteCallArg[] callArgs = new RemoteCallArg[args == null ? 0 : args.length];
        for (int i = 0; i < callArgs.length; i++) {
            callArgs[i] = createRemoteCallArg(args[i], files);
        }
        String[] sigClassNames = new String[paramTypes == null ? 0 : paramTypes.length];
        for (int i = 0; i < sigClassNames.length; i++) {
            // Class.getName yields forms such as "int" for a primitive and "[Ljava.lang.String;"
            // for a String array, and these strings are what the signature carries.
            sigClassNames[i] = paramTypes[i].getName();
        }
        // Stays null when no argument is a File, so getFileArrForTransfer then returns null rather
        // than an empty array.
        File[] fileArr = null;
        if (files.size() > 0) {
            fileArr = new File[files.size()];
            files.toArray(fileArr);
        }
        return new CmdRemoteCall(clientID, interfaceName, methodName, instanceID,
                                 callArgs, sigClassNames, delArr, fileArr);
    }

    /**
     * Takes arguments already in wire form and never carries files for transfer.
     */
    public static CmdRemoteCall createCmdRemoteCall(String sessionID, String interfaceName,
            String methodName, String instanceID, RemoteCallArg[] callArgs,
            String[] sigClassNames, InterfaceID[] delArr) {
        return new CmdRemoteCall(sessionID, interfaceName, methodName, instanceID,
                                 callArgs, sigClassNames, delArr, null);
    }

    public static CmdRemoteReturn createCmdRemoteReturn(String interfaceName, String instanceID,
            String value, ArrayElem[] arrElemArr, boolean hasCacheableNoArgMethods) {
        return new CmdRemoteReturn(interfaceName, instanceID, value, arrElemArr, hasCacheableNoArgMethods);
    }

    public static CmdRemoteException createCmdRemoteException(String exceptionName, String msg) {
        return new CmdRemoteException(exceptionName, msg);
    }

    public static ArrayElem createArrayElem(String interfaceName, String instanceID, String value,
            boolean hasCacheableNoArgMethods) {
        return new ArrayElem(interfaceName, instanceID, value, hasCacheableNoArgMethods);
    }

    public static RemoteCallArg createRemoteCallArg(String interfaceName, String instanceID,
            String value, ArrayElem[] arrElemArr, boolean isArray) {
        return new RemoteCallArg(interfaceName, instanceID, value, arrElemArr, isArray);
    }

    /**
     * Tells whether objects of the named class travel as their value: String and the primitive
     * wrappers and types.
     */
    static boolean isImmutableTypeName(String className) {
        // Matching is exact and case-sensitive against the names in ClassNames; a null name gives
        // false.
        return className != null
            && (className.equals(ClassNames.STRINGCLASSNAME)
                || className.equals(ClassNames.BOOLEANCLASSNAME) || className.equals(ClassNames.BOOLEANTYPENAME)
                || className.equals(ClassNames.BYTECLASSNAME) || className.equals(ClassNames.BYTETYPENAME)
                || className.equals(ClassNames.DOUBLECLASSNAME) || className.equals(ClassNames.DOUBLETYPENAME)
                || className.equals(ClassNames.FLOATCLASSNAME) || className.equals(ClassNames.FLOATTYPENAME)
                || className.equals(ClassNames.INTEGERCLASSNAME) || className.equals(ClassNames.INTEGERTYPENAME)
                || className.equals(ClassNames.LONGCLASSNAME) || className.equals(ClassNames.LONGTYPENAME)
                || className.equals(ClassNames.SHORTCLASSNAME) || className.equals(ClassNames.SHORTTYPENAME));
    }

    private static RemoteCallArg createRemoteCallArg(Object arg, List files) {
        // A null argument keeps no type name, which is what RemoteCallArg.isNull tests.
        if (arg == null) {
            return createRemoteCallArg(null, null, null, null, false);
        }
        if (arg.getClass().isArray()) {
            String compTypeName = arg.getClass().getComponentType().getName();
            ArrayElem[] arrElemArr = new ArrayElem[Array.getLength(arg)];
            for (int i = 0; i < arrElemArr.length; i++) {
                Object elem = Array.get(arg, i);
                if (elem == null) {
                    // A null element has no runtime class, so it takes the component type name.
                    // For new Integer[] {5, null}, the second element becomes
                    // ("java.lang.Integer", null, null, false).
                    arrElemArr[i] = createArrayElem(compTypeName, null, null, false);
                } else {
                    InterfaceID id = getInterfaceID(elem);
                    // A proxy element travels as its interface and instance ID with no value, and
                    // any other element as its runtime class name and value. Array.get wraps the
                    // elements of a primitive array, so an int[] element is named
                    // "java.lang.Integer".
                    arrElemArr[i] = createArrayElem(
                        id != null ? id.getClientClassName() : elem.getClass().getName(),
                        id != null ? id.getInstanceID() : null,
                        id != null ? null : valueOf(elem, files),
                        false);
                }
            }
            // The argument itself carries the array class name, such as "[I" for int[], and no
            // value of its own.
            return createRemoteCallArg(arg.getClass().getName(), null, null, arrElemArr, true);
        }
        InterfaceID id = getInterfaceID(arg);
        if (id != null) {
            return createRemoteCallArg(id.getClientClassName(), id.getInstanceID(), null, null, false);
        }
        return createRemoteCallArg(arg.getClass().getName(), null, valueOf(arg, files), null, false);
    }

    /**
     * The ID of the remote object a proxy stands for; null if the object is no remote proxy.
     */
    private static InterfaceID getInterfaceID(Object o) {
        // Only dynamic proxies backed by a ClientInvocationHandler count. Other proxies and plain
        // objects give null and are then sent by value.
        if (Proxy.isProxyClass(o.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(o);
            if (handler instanceof ClientInvocationHandler) {
                return ((ClientInvocationHandler) handler).getClientInterfaceID();
            }
        }
        return null;
    }

    private static String valueOf(Object o, List files) {
        if (o instanceof File) {
            // Only the name is sent, without its directory; the File itself goes into the list so
            // that it can be transferred before the call.
            files.add(o);
            return ((File) o).getName();
        }
        return o.toString();
    }
}
