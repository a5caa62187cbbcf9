/*
 * Captures, for one component, the data an offline deployment needs from an ExportInfo. That is a
 * component type, environment entries keyed by name, resource references keyed by name and type
 * together, context parameters keyed by name, and a storage object when a DB pool name exists. The
 * constructor first reads every array and its length, then sizes each map with
 * EPOInQMyFactory.createHashMap, then wraps each non-null element in its own EPO class. The
 * getters only read this state and return null for a null lookup name. A null ExportInfo gives
 * type 0, three empty maps and no storage.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyContextParamIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyStorageRdbIF;
import com.sap.sdm.util.InheritanceHashKey2;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;

/**
 * Offline local EPOs of a J2EE component.
 *     Holds the component type, environment entries, resource references,
 *     context parameters and storage information of the component.
 */
class EPOInQMyComponent
    implements EPOInQMyComponentIF {

  /////////////////////////////////////////////////////////////////////////////
  // Static member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Cached class object, loaded lazily for the trace lookup
  //---------------------------------------------------------------------------
  static Class componentClass;

  //---------------------------------------------------------------------------
  // Class for internal tracing
  //---------------------------------------------------------------------------
  private static final Trace trace =
    Trace.getTrace(componentClass == null
                   ? (componentClass =
                      loadClass("com.sap.sdm.serverext.servertype"
                                +           ".inqmy.extern.epo"
                                +           ".EPOInQMyComponent"))
                   : componentClass);


  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Type of component
  //---------------------------------------------------------------------------
  private byte epoComponentType;

  //---------------------------------------------------------------------------
  // Environment settings of components.
  //   Key:   entry name (String)
  //   Value: EPOInQMyEnvEntry
  //---------------------------------------------------------------------------
  private HashMap epoEnvEntries;

  //---------------------------------------------------------------------------
  // Resource references of components.
  //   Key:   resource name, resource type (InheritanceHashKey2)
  //   Value: EPOInQMyResRef
  //---------------------------------------------------------------------------
  private HashMap epoResRefs;

  //---------------------------------------------------------------------------
  // Settings of components.
  //   Key:   parameter name (String)
  //   Value: context parameter (EPOInQMyContextParam)
  //---------------------------------------------------------------------------
  private HashMap epoContextParams;

  //---------------------------------------------------------------------------
  // Storage parameter of components.
  //---------------------------------------------------------------------------
  private EPOInQMyStorageRdbIF epoStorageRdb;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyComponent() {

    // Type 0 is also what the ExportInfo constructor leaves when the exported type is not 1, 2 or
    // 3, because the field then keeps its default.
    this.epoComponentType = 0;
    this.epoEnvEntries = null;
    this.epoResRefs = null;
    this.epoContextParams = null;
    this.epoStorageRdb = null;
  }


  //---------------------------------------------------------------------------
  // Create component EPOs from an export info.
  //---------------------------------------------------------------------------
  EPOInQMyComponent(ExportInfo exportInfo) {

    final String METHOD_NAME = "EPOInQMyComponent(ExportInfo)";

    trace.entering(METHOD_NAME);

    try {
      // Get entry counts and context parameter
      EnvironmentEntry[] envEntries = null;
      // All counts start at zero and the arrays start as null, so a null ExportInfo skips straight
      // to creating three empty maps.
      int envEntryCount = 0;
      ResourceReference[] resRefs = null;
      int resRefCount = 0;
      ContextParam[] contextParams = null;
      int contextParamCount = 0;
      String poolName = null;

      // The trace call comes before the null check, so a null ExportInfo is traced as well.
      trace.debug(
          ToStringBuilder.getInstance().toString(exportInfo));

      if (exportInfo != null) {
        // Set component type; only the types 1, 2 and 3 are taken over
        byte componentType = exportInfo.getType();

        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ExportInfo.getType",
                null,
                Byte.valueOf(componentType)));

        // Only 1, 2 and 3 are copied. Any other value, such as 4 or a negative byte, leaves
        // epoComponentType at 0, so getComponentType reports 0 for every unknown type.
        if (componentType == 3) {
          this.epoComponentType = 3;
        } else if (componentType == 1) {
          this.epoComponentType = 1;
        } else if (componentType == 2) {
          this.epoComponentType = 2;
        }

        // Get environment settings
        envEntries = exportInfo.getEnvironmentEntries();

        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ExportInfo.getEnvironmentEntries",
                null,
                envEntries));

        if (envEntries != null) {
          // The count is the full array length, null slots included. A null slot only makes the
          // map a little larger than needed.
          envEntryCount = envEntries.length;
        }

        // Get resource references
        resRefs = exportInfo.getResourceReferences();

        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ExportInfo.getResourceReferences",
                null,
                resRefs));

        if (resRefs != null) {
          // The resource reference count is taken the same way, from the raw array length, with
          // nulls still counted.
          resRefCount = resRefs.length;
        }

        // Get settings
        contextParams = exportInfo.getContextParams();

        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ExportInfo.getContextParams",
                null,
                contextParams));

        if (contextParams != null) {
          contextParamCount = contextParams.length;
        }

        // Get storage information
        poolName = exportInfo.getDBPoolName();

        // A null pool name means no storage object is created further down.
        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ExportInfo.getDBPoolName",
                null,
                poolName));
      }

      // The maps are created even when the ExportInfo is null. A lookup on an instance built by
      // this constructor therefore never meets a null map.
      this.epoEnvEntries =
        EPOInQMyFactory.createHashMap(envEntryCount);
      this.epoResRefs = EPOInQMyFactory.createHashMap(resRefCount);
      this.epoContextParams =
        EPOInQMyFactory.createHashMap(contextParamCount);

      // Create and add environment settings
      if (envEntries != null) {
        for (int i = 0; i < envEntries.length; i++) {
          EnvironmentEntry envEntry = envEntries[i];

          if (envEntry != null) {
            // The wrapper copies type and value at this point, so later changes to the source
            // entry are not seen through the map.
            EPOInQMyEnvEntryIF epoEnvEntry = new EPOInQMyEnvEntry(envEntry);

            trace.debug(
                "Add EnvEntry "
                + ToStringBuilder.getInstance()
                        .operationToString("ExportInfo.getEntryName",
                    null,
                    envEntry.getEntryName()));

            // A repeated entry name replaces the earlier one, so the last entry in array order
            // wins.
            this.epoEnvEntries.put(envEntry.getEntryName(), epoEnvEntry);
          }
        }
      }

      // Create and add resource references
      if (resRefs != null) {
        for(int i = 0; i < resRefs.length; i++) {
          ResourceReference resRef = resRefs[i];

          if (resRef != null) {
            // Name and type form the key together, so two references with the same name but
            // different types are stored separately. getResRef has to build the same pair to find
            // one again.
            InheritanceHashKey2 epoResRefKey =
              new InheritanceHashKey2(resRef.getResourceName(),
                                      resRef.getResourceType());
            EPOInQMyResRefIF epoResRef = new EPOInQMyResRef(resRef);

            // Unlike the other loops, this loop writes no per-element trace. A repeated name and
            // type pair keeps only the last reference.
            this.epoResRefs.put(epoResRefKey, epoResRef);
          }
        }
      }

      // Create and add settings
      if (contextParams != null) {
        for(int i = 0; i < contextParams.length; i++) {
          ContextParam contextParam = contextParams[i];

          if (contextParam != null) {
            EPOInQMyContextParamIF epoContextParam =
              new EPOInQMyContextParam(contextParam);

            trace.debug(
                "Add ContextParam "
                + ToStringBuilder.getInstance()
                        .operationToString("ContextParam.getParamName",
                                           null,
                                           contextParam.getParamName()));

            // A repeated parameter name keeps only the last parameter, as with environment
            // entries.
            this.epoContextParams.put(contextParam.getParamName(),
                                      epoContextParam);
          }
        }
      }

      // Create and set storage information
      if (poolName != null) {
        // Without a pool name, epoStorageRdb stays null, and getStorageRdb returns that null
        // unchanged.
        this.epoStorageRdb = new EPOInQMyStorageRdb(poolName);
      }

    } finally {
      // The exit trace is written on every path, including when an element wrapper throws.
      trace.exiting(METHOD_NAME);
    }
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public byte getComponentType() {

    return this.epoComponentType;
  }


  public EPOInQMyEnvEntryIF getEnvEntry(String entryName) {

    EPOInQMyEnvEntryIF result = null;

    if (entryName != null) {
      // A null name skips the map and returns null, the same result as a name that is not present.
      result = (EPOInQMyEnvEntryIF)this.epoEnvEntries.get(entryName);
    }

    return result;
  }


  public EPOInQMyResRefIF getResRef(String resRefName, String resType) {

    EPOInQMyResRefIF result = null;

    if (resRefName != null) {
      // A fresh key is built from both arguments. Whether it matches depends on how
      // InheritanceHashKey2 compares name and type. Only a null name is rejected before the
      // lookup.
      InheritanceHashKey2 epoResRefKey
        = new InheritanceHashKey2(resRefName, resType);

      result = (EPOInQMyResRefIF)this.epoResRefs.get(epoResRefKey);
    }

    return result;
  }


  public EPOInQMyContextParamIF getContextParam(String paramName) {

    EPOInQMyContextParamIF result = null;

    if (paramName != null) {
      // This is the same null handling as getEnvEntry, applied to the context parameter map.
      result = (EPOInQMyContextParamIF)this.epoContextParams.get(paramName);
    }

    return result;
  }


  public EPOInQMyStorageRdbIF getStorageRdb() {

    return this.epoStorageRdb;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Local methods
  /////////////////////////////////////////////////////////////////////////////

  static Class loadClass(String className) {

    // This wraps the checked ClassNotFoundException in a NoClassDefFoundError so it can be used in
    // the static trace initialiser.
    try {
      return Class.forName(className);

    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
