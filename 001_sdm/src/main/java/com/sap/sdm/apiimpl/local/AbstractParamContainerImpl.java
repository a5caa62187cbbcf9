package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.AbstractParamContainer;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.api.local.ParamValidator;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps the parameters twice, as an array and as a vector; subclasses must call vector2array or
 * array2vector to keep the two in step.
 */
public abstract class AbstractParamContainerImpl implements AbstractParamContainer
{
  
  // the confParamArray is the internal representation of the configuration Parameter
  Param confParamArray[] = null; 
  
  // a vector for inserting the parameters
  Vector confParamVector = new Vector();

  // a list of observers of this Abstract Parameter Container
  Vector observerList = new Vector();

  // the validator every Abstract Parameter Container instance can use
  // for validating the parameter entries
  protected static ParamValidator validator = null;

  AbstractParamContainerImpl()
  {
    ;
  }

  // stores the contents of the vector confParamVector in the array confParamArray
  // by converting the vector to an array of Param objects 
  protected void vector2array()
  {
    // Replaces the array with a new one, so arrays handed out earlier by getParams do not see
    // later changes.
    confParamArray = (Param[]) confParamVector.toArray ( new Param[confParamVector.size()] );
  }

  protected void array2vector()
  {
    // The vector is always rebuilt from scratch, so it comes out empty when the array is null or
    // empty.
    confParamVector = new Vector();
    if ( null == confParamArray || 0 >= confParamArray.length ) return;
    for ( int paramPos = 0; paramPos < confParamArray.length; paramPos++ )
    {
      confParamVector.add(confParamArray[paramPos]);
    }
  } // protected void array2vector()

/**
* this method shall provide all Params as read from the configuration repository 
* in an array.
*/
  public Param[] getParams()
  {
    // When the array is set, the same array object is returned, so changes a caller makes to it
    // change the container.
    if ( confParamArray == null ) return new Param[0];  // avoid null pointer exceptions
    else                          return confParamArray;
  } // getParams()

/**
* this method shall provide the Param with name nameInput of the Parameter Container.
* If no such Param exists in the Parameter Container, null will be returned.
* 
* @param nameInput Name of the requested Param
* @return the Param with the requested name
*/
public final Param getParamByName( String nameInput )
{
  // A null name is rejected by the check before the loop runs.
  AssertionCheck.checkForNullArg(this.getClass(),"getParamByName",nameInput);
  if ( null == confParamArray || 1 > confParamArray.length ) return null;
  
  for ( int pos = 0; pos < confParamArray.length; pos++ )
  {
    // The first Param with a matching name wins; names are compared case-sensitively.
    if ( confParamArray[pos].getName().equals(nameInput) ) return confParamArray[pos];
  }
  
  return null;
  
} // getParamByName( String nameInput )

/**
* register the observer at the virtual ParamContainer -> the
* observer will get an event by calling the <code>save</code> method
* (which provides the parameters of a Abstract Parameter Container).<br>
* If the observer
* isn't registered at this parameter container it will be added, else
* no changes will be performed.
*
* @param observer the client which shall be informed when a Parameter Container
* will be saved.
*/
  public void registerObserver(ParamContainerObserver observer)
{
  // A null observer is ignored without an error.
  if ( null == observer ) return;
  
  // An observer is registered at most once, so it is told at most once per save.
  if ( !(observerList.contains(observer)) ) observerList.add(observer);
  
  return;
  
} // registerObserver( ParamContainerObserver observer )

/**
* this method shall allow to store the data persistently.
* All registered observers are informed, then the repository is persisted.
* A PersistencyException is reported as IOException.
*/
public void save() throws IOException
{
  // Every observer gets to write its container before the repository is persisted, so the stored
  // state includes their changes.
  Iterator iterator = observerList.iterator();
  ParamContainerObserver observer;
  
  while ( iterator.hasNext() )
  {
    observer = (ParamContainerObserver) iterator.next();
    // An observer exception ends save before persisting, and the observers after it are not
    // called.
    if ( null != observer ) observer.saveContainer(this);
  }
  
  // store the repository -> all observer know about the change, 
  try
  {
    RepositoryPersistor.getInstance().persistRepository();
  }
  catch ( PersistencyException excptn )
  {
    // Only the message is passed on; the original PersistencyException is not kept as the cause.
    throw new IOException(excptn.getMessage());
  }
  
  return;
} // save()

/**
* this method adds the ParamValidator <code>paramValidator</code> to the
* Abstract Parameter Container.
* It is not possible to add more then <b>once </b> validatiors to the
* Abstract Parameter Container. When calling this method with a validator,
* whereas a validator is already installed, the first installed validator
* is kept -> the new validator is discarded.
*
* @post the validator belongs to all Parameter Container instances - independent
* of which Parameter Container calls the addParamValidator() method.
* @param paramValidator The Parameter Validator which will be used by the
* Parameter Container for validation of the parameter values. 
*/
public void addParamValidator(ParamValidator paramValidator)
{
  // The validator is static, so the first one installed by any instance applies to all instances,
  // and passing null changes nothing.
  if ( null == validator )
   validator = paramValidator;
  
  // you can invoke more than once times the addParamValidator with  different values , 
  // but only the first of the values you invoked addParamValidator with has been stored
  return;
} // addParamValidator( ParamValidator paramValidator )

/**
* this method removes the validator from the Abstract Parameter Container.
* Explicitly in the case where a validator was installed before, it is
* possible to install a new validator.
*/
public void removeParamValidator()
{
  // The validator is removed for all instances, which lets a different one be installed next.
  validator = null;
  return;
} // removeParamValidator()

/**
* this method checks if there does exist a validator which is valid for all
* instances of class AbstractParamContainerImpl in the virtual machine.
*                                                                                               <br>
* @return true if there exists a validator for instances of class
* AbstractParamContainerImpl
*/
public boolean existsParamValidator()
{
  return null != validator; // -> return true if a validator is installed
} // existsParamValidator()
  
} // abstract class AbstractParamContainerImpl
