/*
 * Extends XMLElementDecorator with abstract reads of element content and named attributes as
 * string, boolean or int. Each read is declared to throw DeplParamVarSubstException, the same
 * exception that DeplParamVarSubstProcessor.findSubstitution declares.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.xml.XMLElementDecorator;

public abstract class XMLElementDecoratorSubst extends XMLElementDecorator {

	/**
	 * Protected, so that only subclasses can construct it.
	 */
	protected XMLElementDecoratorSubst() {
		super();
	}

	public abstract String getContentWithSubst()
		throws DeplParamVarSubstException;

	public abstract boolean getContentBooleanWithSubst()
		throws DeplParamVarSubstException;

	public abstract int getContentIntegerWithSubst()
		throws DeplParamVarSubstException;

	public abstract String getAttrStringWithSubst( String attrName )
		throws DeplParamVarSubstException;

	public abstract boolean getAttrBooleanWithSubst( String attrName )
		throws DeplParamVarSubstException;

	public abstract int getAttrIntegerWithSubst( String attrName )
		throws DeplParamVarSubstException;
}
