/*
 * Contract for containers of named Params: list or look up params, persist them with save, and
 * attach, drop or test a ParamValidator.
 */
package com.sap.sdm.api.local;

import java.io.IOException;

public abstract interface AbstractParamContainer
{
  public abstract Param[] getParams ();
  public abstract Param getParamByName( String parName );

  public abstract void save () throws IOException;

  public abstract void addParamValidator( ParamValidator pv );
  public abstract void removeParamValidator ();
  public abstract boolean existsParamValidator ();
}
