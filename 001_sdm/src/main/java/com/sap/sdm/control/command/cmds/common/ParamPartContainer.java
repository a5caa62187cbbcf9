package com.sap.sdm.control.command.cmds.common;

import java.util.Iterator;
import java.util.Vector;

/**
 * ParamPartContainer is a (Vector based) container of ParamParts.
 *
 */
public class ParamPartContainer {
  /**
   * The ParamParts. Must not contain <code>null</code>.
   */
  private Vector paramPartVector = null;

  /**
   * Create an empty container.
   */
  ParamPartContainer() {
    paramPartVector = new Vector();
  }

  /**
   * add a ParamPart to the container (package-private, the container is
   * filled by ParamPartContainerXMLizer). A deep copy of the parameter is
   * not created.
   *
   * @param paramPart - a ParamPart
   */
  void addParamPart(final ParamPart paramPart) {
    // Deduplicates by name only: the first part with a given name wins, and later ones are
    // silently dropped, even if their display name or value differs.
    if (!contains(paramPart)) { // to avoid containing the same name two or more
                                // times (does not check if two or more further
                                // fields in paramPart are different)
      paramPartVector.add(paramPart);
    }
  }

  /**
   * checks if a specified paramPart is contained in the container
   * by calling {@link ParamPart#getName()} on the field and the parameter and
   * calling equals on the Strings.
   *
   * @param paramPart Parameter to check for. Must not be <code>null</code> itself but also the paramPart
   * name field must not be <code>null</code>.
   *
   * @return true if paramPart is contained; else false
   */
  private boolean contains(final ParamPart paramPart) {
    // A null part or a null name throws instead of being ignored.
    if (paramPart == null) {
      throw new NullPointerException("Specified paramPart is null");
    }
    String name = paramPart.getName();
    if (name == null) {
      throw new NullPointerException("Specified paramPart.name is null");
    }
    Iterator it = paramPartVector.iterator();
    while (it.hasNext()) {
      ParamPart nextParamPart = (ParamPart) it.next();
      // Names are compared case-sensitively.
      if (name.equals(nextParamPart.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the param parts as an array. The method returns an array of
   * ParamParts created from the ParamParts stored in the ParamPartContainer.
   *
   * @return an array of all paramParts
   */
  public ParamPart[] getParamParts() {
    // Returns a fresh array in insertion order, so changes to it do not touch the container. The
    // ParamPart objects themselves are shared.
    ParamPart[] result = new ParamPart[paramPartVector.size()];
    paramPartVector.toArray(result);
    return result;
  }
}
