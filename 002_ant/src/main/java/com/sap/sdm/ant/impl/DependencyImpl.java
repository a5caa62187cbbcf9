package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DependencyIF;
import com.sap.sl.util.jarsl.api.ConstantsIF;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * internal implementation of software component dependency objects
 */

class DependencyImpl implements ConstantsIF, DependencyIF 
{
    /**
     * Each dependency owns one component, built either by createComponent or on first use of an
     * alias setter, never both.
     */
    private String dependencytype = null;     // type of dependency
    private ComponentImpl component = null;             // component this software component depends on
    /**
     * The status records which route created the component, so the two ways of filling it cannot
     * be mixed.
     */
    private int    componentstatus	= 0;               // 0: no component, 1: created by createComponent,
                                                      // 2: created by the alias setters
    
    /**
     * @see com.sap.sdm.ant.api.DependencyIF
     */
    public ComponentIF createComponent()
    {
        // A second call, or a call after any alias setter, returns null instead of replacing the
        // component.
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 1;
            return component;
        }
        return null;
    }
	
    /**
     * set type of dependency
     */
    public void setDependencytype( String type )
    {
    	dependencytype = type;
    }

    /**
     * set implementation vendor of software component.
     * This is an alias method for the component specification element.
     */
    public void setImplvendor( String implvendor )
    {
        // The first alias setter creates the component. Later alias setters write to it only while
        // status is 2, so after createComponent they are ignored.
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setImplvendor( implvendor );
    }
  
    /**
     * Set specification name of software component
     */
    public void setSpecificationname( String specificationname )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setSpecificationname( specificationname );
    }
  
    /**
     * Set specification vendor of software component.
     */
    public void setSpecificationvendor( String specificationvendor )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setSpecificationvendor( specificationvendor );
    }
  
    /**
     * set specification version of component.
     * This is an alias method for the component specification element.
     */
    public void setSpecificationversion( String specificationversion )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setSpecificationversion( specificationversion );
    }
  
    /**
     * Set name of software component.
     * This is an alias method for the component specification element.
     */
    public void setName( String name )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setName( name );
    }
  
    /**
     * Set vendor name of software component.
     * This is an alias method for the component specification element.
     */
    public void setVendor( String vendor )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setVendor( vendor );
    }
  
    /**
     * set version string of software component.
     * This is an alias method for the setter component specification.
     */
    public void setCounter( String counter )
    {
        if ( componentstatus == 0 )
        {
            component = new ComponentImpl();
            componentstatus = 2;
        }
        if ( componentstatus == 2 )
        	component.setCounter( counter );
    }

	/**
	 * return the component. 
	 */
    ComponentImpl getComponent() 
    { return this.component; }

	/**
	 * return the value of attribute dependencytype. 
	 */
    String getDependencytype() 
    { return this.dependencytype; }

	/**
	 * return the value of attribute implvendor. 
	 */
    String getImplvendor() 
    { 
    	// These getters return null when no component exists yet, rather than failing.
    	if (component != null)
    		return this.component.getImplvendor();
    	else
    		return null;
    }
    
	/**
	 * return the value of attribute vendor. 
	 */
    String getVendor() 
    {
    	if (component != null)
    		return this.component.getVendor();
    	else
    		return null;
    }
    
	/**
	 * return the value of attribute counter. 
	 */
    String getCounter() 
    { 
    	if (component != null)
    		return this.component.getCounter();
    	else
    		return null;
    }    

	/**
    * return string value of attribute list containing dependencies 
    * for jar format 6.20.
    * @param subdependencies list of dependencies to be converted to a string
    * @return string containing dependencies values definitions
    */
    static String createDependenciesAttribute620( DependencyImpl[] subdependencies )
	{
    	// Builds one self-closing dependency tag per entry, each followed by a space, and leaves
    	// out any attribute whose value is null.
    	String value = "";
    	for ( int i=0; i<subdependencies.length; i++ ) 
    	{
    	    // Each entry must already have a component; getComponent is called without a null
    	    // check.
    	    DependencyImpl dep = subdependencies[i];
    	    value +=  "<dependency ";
    	    if ( dep.getDependencytype() != null)
    	        value +=  " dependencyType=\"" + dep.getDependencytype() + "\"";
    	    if ( dep.getComponent().getSpecificationname() != null )
    	        value +=  " Specification-Title=\"" + dep.getComponent().getSpecificationname() + "\"";
    	    if ( dep.getComponent().getSpecificationversion() != null )
    	        value +=  " Specification-Version=\"" + dep.getComponent().getSpecificationversion() + "\"";
    	    if ( dep.getComponent().getSpecificationvendor() != null )
    	        value +=  " Specification-Vendor=\"" + dep.getComponent().getSpecificationvendor() + "\"";
    	    if ( dep.getComponent().getName() != null )
    	        value +=  " Implementation-Title=\"" + dep.getComponent().getName() + "\"";
    	    if ( dep.getComponent().getCounter() != null )
    	        value +=  " Implementation-Version=\"" + dep.getComponent().getCounter() + "\"";
    	    if ( dep.getComponent().getImplvendor() != null )
    	        value +=  " Implementation-Vendor=\"" + dep.getComponent().getImplvendor() + "\"";
    	    if ( dep.getComponent().getVendor() != null )
    	        value +=  " Implementation-Vendor-Id=\"" + dep.getComponent().getVendor() + "\"";
    	    // An empty array gives an empty string.
    	    value +=  " /> ";
    	}
		return value;
	}
	
	/**
    * return string value of attribute list containing dependencies.
    * @param subdependencies list of dependencies to be converted to a string
    * @return string containing dependencies values definitions
    */
    static String createDependenciesAttribute( DependencyImpl[] subdependencies )
	{
    	// This is the format createDependenciesFromAttribute reads back: only the key name,
    	// counter and vendor are written.
    	String value = "";
    	for ( int i=0; i<subdependencies.length; i++ ) 
    	{
    	    DependencyImpl dep = subdependencies[i];
    	    value +=  "<dependency ";
    	    if ( dep.getComponent().getName() != null )
    	        value +=  " keyname=\"" + dep.getComponent().getName() + "\"";
    	    if ( dep.getComponent().getCounter() != null )
    	        value +=  " keycounter=\"" + dep.getComponent().getCounter() + "\"";
    	    if ( dep.getComponent().getVendor() != null )
    	        value +=  " keyvendor=\"" + dep.getComponent().getVendor() + "\"";
    	    value +=  " /> ";
    	}
		return value;
	}

	/**
	 * Each prefix includes the opening quote, so a value starts right after the prefix and ends at
	 * the next quote.
	 */
	private static final String KEYNAME = "keyname=\"";
	private static final String KEYCTR  = "keycounter=\"";
    private static final String KEYVDR  = "keyvendor=\"";
	
    /**
    * parse an attribute value into an array of dependencies.
    * @param value list of dependencies to be converted to an array of dependency definitions
    * @return array of dependencies, or null if the value is malformed
    */
    static DependencyImpl[] createDependenciesFromAttribute( String value )
	{
    	// The tags and values must be separated by spaces, for example <dependency keyname="a"
    	// keycounter="1" keyvendor="v" />.
    	boolean error = false;
    	int maxtoken;
    	int i;
    	boolean founddeptag = false;
    	boolean addtoken = false;
    	String pvalue = null;
    	Vector deps = new  Vector();
    	DependencyImpl[] dependencies;
    	DependencyImpl dep = null;
    	
    	// Several spaces in a row count as one separator, so a value containing spaces is rebuilt
    	// with a single space between its parts.
    	StringTokenizer st = new StringTokenizer( value, " " );
        maxtoken = st.countTokens();

        for ( i=0; i < maxtoken && !error; i++ ) 
        {
        	// The joined token is checked again with the same rules, so a value with several
        	// spaces is gathered across several tokens.
        	if ( addtoken)
        	{
        	    pvalue += " " + st.nextToken();
        	    addtoken = false;
        	}
        	else
        		pvalue = st.nextToken();
        		
        	if ( pvalue.compareTo( "<dependency" ) == 0 )
        	{
        		// A nested or unclosed opening tag makes the whole value invalid.
        		if ( founddeptag )
        		{
        			error = true;
        		} 
        		else 
        		{
        	        dep = new DependencyImpl();
        	        // The component is created here because the key setters below write to it
        	        // directly.
        	        dep.createComponent();
        			founddeptag = true;
        		}
        	} 
        	else 
        	if ( pvalue.compareTo( "/>" ) == 0 )
        	{
        		// A closing tag with no open tag makes the whole value invalid.
        		if ( ! founddeptag )
        		{
        			error = true;
        		} 
        		else 
        		{
        			deps.addElement( dep );
        			founddeptag = false;
        		}
        	} 
        	else if ( pvalue.indexOf( "\"" ) == pvalue.lastIndexOf( "\"" ))
        	{
        		// quoted value continues in the next token
        		addtoken = true;
        	}
        	else
        	{   
        		int posstart;
        		int posend;
        		    
        		// A key token outside an open tag, or one whose name is not recognised, makes the
        		// whole value invalid.
        		if ( (founddeptag) && 
        			(( posstart = pvalue.indexOf( KEYNAME )) != -1 ) &&
        			(( posend = pvalue.indexOf( "\"", posstart+KEYNAME.length())) != -1 ))
        		{
        			dep.getComponent().setName( pvalue.substring(posstart+KEYNAME.length(), posend ));
        		}
        		else if ( (founddeptag) && 
        			(( posstart = pvalue.indexOf( KEYCTR  )) != -1 ) &&
        			(( posend = pvalue.indexOf( "\"", posstart+KEYCTR.length())) != -1 ))
        		{
        			dep.getComponent().setCounter( pvalue.substring(posstart+KEYCTR.length(), posend ));
        		}
        		else if ( (founddeptag) && 
        			(( posstart = pvalue.indexOf( KEYVDR  )) != -1 ) &&
        			(( posend = pvalue.indexOf( "\"", posstart+KEYVDR.length())) != -1 ))
        		{
        			dep.getComponent().setVendor( pvalue.substring(posstart+KEYVDR.length(), posend ));
        		}
        		else 
        		{
        	    	error = true;
        		}
        	}
        }

        // A last tag that is never closed also gives null. An empty or blank value gives an empty
        // array.
        if ( (! error) &&
        	(! founddeptag ))
        {
        	dependencies = new DependencyImpl[deps.size()];
        	for ( i=0; i<deps.size(); i++ )
        		dependencies[i] = (DependencyImpl) deps.elementAt(i);
        }
        else
        {
        	dependencies = null;
        }
		return dependencies;
	}

}
