/*
 * Rebuilds an error command from its XML form. The string is parsed through XMLizerXML.parse, the
 * root must be named "Error", the "wP" attribute gives the wrong-password flag, and the child
 * elements are walked to take text from "Er" and an exception description from "Ex". For an "Ex"
 * child the named class is loaded and an instance is built through a public one-String
 * constructor, climbing superclasses when the class lacks one, or through a no-argument
 * constructor when there is no message. Most failures while building that exception become a plain
 * Exception that describes the problem. A null parse result or a wrong root name raises
 * CmdReconstructionException.
 */
package com.sap.sdm.is.cs.cmd.xml;

import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdErrorXMLizer;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * CmdErrorXMLizerXML is the XML-serialisation for the CmdError.
 * 
 */
public class CmdErrorXMLizerXML extends CmdErrorXMLizer
    {
    /**
     * Shared instance handed out by getInstance; the private constructor keeps other classes from
     * creating more.
     */
    private static final CmdErrorXMLizer INSTANCE = new CmdErrorXMLizerXML ();
    /**
     * Creates an instance of CmdErrorXMLizer for XML.
     * 
     */
    private CmdErrorXMLizerXML()
        {
        super ();

        }
    /**
     * @return Returns an Instance of CmdErrorXMLizer for XML generation.
     */
    public static CmdErrorXMLizer getInstance ()
        {
        return INSTANCE;
        }
    /**
     * Creates the CmdError from a XML-String.
     * 
     * @param xmlizedCmd the XML-Serialisation.
     * @throws CmdReconstructionException if the XML-Serialisation could not be converted back to a CmdError.
     * @return Returns the instanciated cmd
     * @see com.sap.sdm.is.cs.cmd.CmdErrorXMLizer#fromXMLString(java.lang.String)
     */
    public CmdIF fromXMLString (String xmlizedCmd)
        throws CmdReconstructionException
        {
        // Read from XML-Element
        XMLElementIF element = XMLizerXML.parse (xmlizedCmd);
        // parse throws a RuntimeException on input it cannot read, so this guards only against a
        // null result from the element factory.
        if (element == null)
            {
            StringBuffer sbErrMsg = new StringBuffer ();
            sbErrMsg.append ("CmdErrorXMLizerXML could not get ").append ("XMLElementIF element.").append (
                    "\nXMLElementIF element is null.");
            throw new CmdReconstructionException (sbErrMsg.toString ());
            }

        // These defaults survive when the attribute or the child elements are absent, so an
        // "Error" element with no "Er" or "Ex" children yields null text and a null exception.
        boolean wrongPasswordSupplied = false;
        String errorText = null;
        Exception exception = null; // of class Exception

        // Check the name of the element.
        if (element.getName ().equals ("Error"))
            {
            String wrongPS;
            try
                {
                // Tells whether a wrong password has been given.
                wrongPS = element.getAttrString ("wP");
                // The Boolean(String) constructor gives true only for "true" in any letter case;
                // any other value, including null, gives false. For example, "TRUE" gives true and
                // "yes" gives false.
                wrongPasswordSupplied = new Boolean (wrongPS).booleanValue ();
                }
            catch (XMLException xmlE)
                {
                // If the attribute cannot be read, the error is treated as not caused by a wrong
                // password.
                wrongPasswordSupplied = false;
                }

            XMLElementIteratorIF subIter = element.getXMLSubElements ();
            XMLElementIF subElement = null;
            // Children are read in document order. A later "Er" or "Ex" overwrites the value from
            // an earlier one, and children with other names are ignored.
            while (subIter.hasNextXMLElement ())
                {
                subElement = subIter.getNextXMLElement ();
                if (subElement.getName ().equals ("Er"))
                    {
                    errorText = subElement.getContent ();
                    continue;
                    }
                if (subElement.getName ().equals ("Ex"))
                    {
                    String exceptionName;
                    String exceptionMessage;
                    try
                        {
                        exceptionName = subElement.getAttrString ("n");
                        exceptionMessage = subElement.getContent ();
                        }
                    catch (XMLException xe)
                        {
                        // An "Ex" element whose name or content cannot be read is skipped, so any
                        // exception built from an earlier "Ex" is kept.
                        continue;
                        }
                    try
                        {
                        if (null != exceptionName)
                            {
                            Class exceptionClass = null;
                            // Passing false loads the class without running its static
                            // initialisers. An unknown name throws ClassNotFoundException, which
                            // is caught at the end of this block and written into errorText rather
                            // than into exception.
                            exceptionClass = Class.forName (exceptionName, false, CmdErrorXMLizerXML.class.getClassLoader ());
                            // A loaded class that is not an Exception subtype is discarded here
                            // and ends in the "could not load" exception below.
                            if (!Exception.class.isAssignableFrom (exceptionClass))
                                {
                                exceptionClass = null;
                                }
                            if (null != exceptionClass)
                                {
                                if (null != exceptionMessage)
                                    {
                                    // The exception should be retrieved with the message.
                                    // Get the constructor with (String) signature.
                                    // Keep in mind, that the constructor could not be available, this has to avoid an exception.
                                    Class[] constructorsSignature = { java.lang.String.class };
                                    Constructor exceptionConstructor = null;
                                    // first makes sure the original class name is put in front of
                                    // the message only once. For example, "x.FooException" with
                                    // content "disk full" and no String constructor becomes
                                    // "x.FooException: disk full", which is handed to the nearest
                                    // superclass that has such a constructor.
                                    boolean first = true;
                                    try
                                        {
                                        // Try to get the Constructor for String ...
                                        // ... and if this turns out not to exist, for superclasses, too.
                                        while (null != exceptionClass)
                                            {
                                            try
                                                {
                                                exceptionConstructor = exceptionClass.getConstructor (constructorsSignature);
                                                }
                                            catch (NoSuchMethodException nsme)
                                                {
                                                if (first)
                                                    {
                                                    // The message sent, shall indicate the real Exception.
                                                    first = false;
                                                    exceptionMessage = exceptionName + ": " + exceptionMessage;
                                                    }
                                                exceptionConstructor = null;
                                                // getConstructor finds only public constructors.
                                                // Because the class is an Exception, this climb at
                                                // the latest reaches java.lang.Exception, which has
                                                // a public String constructor and ends the loop.
                                                exceptionClass = exceptionClass.getSuperclass ();
                                                continue;
                                                }
                                            // Reached only when getConstructor succeeded, so
                                            // exceptionConstructor is set when the loop ends here.
                                            break;
                                            }
                                        if (null != exceptionConstructor)
                                            {
                                            Object myException = null;
                                            String[] args = new String[] { exceptionMessage };
                                            // The message is the constructor's single argument.
                                            // Anything the constructor throws arrives wrapped in
                                            // InvocationTargetException and is caught below.
                                            myException = exceptionConstructor.newInstance (args);
                                            if (myException instanceof Exception)
                                                {
                                                // everything is fine so far ...
                                                exception = (Exception)myException;
                                                }
                                            else
                                                {
                                                exception = new Exception (
                                                        "CmdError received a Class as Exception that turns out not to be an Exception!??");
                                                }
                                            }
                                        else
                                            {
                                            exception = new Exception ("CmdError did not find a Constructors for Class "
                                                    + exceptionName + " that takes exactly one String as arguments.");
                                            }
                                        }
                                    catch (InvocationTargetException ite)
                                        {
                                        // The wrapped cause's own message is carried into the
                                        // replacement exception.
                                        exception = new Exception ("CmdError could not instantiate the Class " + exceptionName
                                                + " with the message String (" + exceptionMessage + ") as argument ("
                                                + ite.getTargetException ().getMessage () + ").");
                                        }
                                    catch (IllegalAccessException iea)
                                        {
                                        exception = new Exception ("CmdError could not instantiate the Class " + exceptionName
                                                + " with the message String (" + exceptionMessage + ") as argument ("
                                                + iea.getMessage () + ").");
                                        }
                                    catch (InstantiationException ie)
                                        {
                                        exception = new Exception ("CmdError could not instantiate the Class " + exceptionName
                                                + " with the message String (" + exceptionMessage + ") as argument ("
                                                + ie.getMessage () + ").");
                                        }
                                    }
                                else
                                    {
                                    // There is no message so get only the Class instanciated - if possible.
                                    try
                                        {
                                        Object myException = null;
                                        // This needs an accessible no-argument constructor. An
                                        // abstract class or a missing constructor surfaces as
                                        // InstantiationException, and an inaccessible constructor
                                        // as IllegalAccessException.
                                        myException = exceptionClass.newInstance ();
                                        if (myException instanceof Exception)
                                            {
                                            // everything is fine so far ...
                                            exception = (Exception)myException;
                                            }
                                        else
                                            {
                                            exception = new Exception (
                                                    "CmdError received a Class as Exception that turns out not to be an Exception!??");
                                            }

                                        }
                                    catch (IllegalAccessException iea)
                                        {
                                        exception = new Exception ("CmdError could not instantiate the Class ("
                                                + iea.getMessage () + ").");
                                        }
                                    catch (InstantiationException ie)
                                        {
                                        exception = new Exception ("CmdError could not instantiate the Class ("
                                                + ie.getMessage () + ").");
                                        }
                                    }
                                }
                            else
                                {
                                // Reached when the loaded class is not an Exception subtype.
                                exception = new Exception ("CmdError could not load Exception Class " + exceptionName + ".");
                                }
                            }
                        else
                            {
                            // An "Ex" element whose name attribute came back null still produces
                            // an exception, but a generic one.
                            exception = new Exception ("CmdError received unspecified Exception");
                            }
                        }
                    catch (ClassNotFoundException cnfe)
                        {
                        // This replaces any text taken from an earlier "Er" element and leaves the
                        // exception field as it was.
                        errorText = "An Exception was transmitted that could no be instantiated on this side of the network: "
                                + cnfe.getMessage ();
                        }
                    }
                }
            // The command is built from the last text, the flag and the last exception gathered
            // during the walk.
            return CmdErrorFactory.createCmdError (errorText, wrongPasswordSupplied, exception);
            }
        else
            {
            StringBuffer sbErrMsg = new StringBuffer ();
            sbErrMsg.append ("CmdErrorXMLizerXML does not recognize ").append ("this error command. The XMLElementIf name is: \"")
                    .append (element.getName ()).append ("\", but \"").append ("Error").append (
                            "\" is expected.");
            // The actual root name is included in the message to show what was received instead of
            // "Error".
            throw new CmdReconstructionException (sbErrMsg.toString ());
            }
        }
    }
