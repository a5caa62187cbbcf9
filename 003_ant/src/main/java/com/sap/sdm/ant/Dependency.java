package com.sap.sdm.ant;

import com.sap.sdm.util.jarsl.ConstantsIF;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The component comes from one of two sources and the first one wins: status 0 means none yet, 1
 * means a nested component element, 2 means one built from this element's own attributes. Once the
 * status is set, the other source is ignored.
 */
public class Dependency implements ConstantsIF{

	private String dependencytype = null;
	private Component component = null;
	private int componentstatus = 0;

	/**
	 * Returns null when a component already exists, including one built from attributes, and Ant
	 * then has no object for the nested element.
	 */
	public Component createComponent() {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 1; //component from outside
			return component;
		} 
		return null;
	}

	/**
	 * type of the dependency
	 *
	 * @param dependencytype dependency type
	 */
	public void setDependencytype(String dependencytype) {
		this.dependencytype = dependencytype;
	}

	/**
	 * a vendor id
	 *
	 * @param implvendorid the vendor id
	 */
	public void setImplvendorid(String implvendorid) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		// When the status is 1, attribute values are dropped silently so the nested component
		// keeps priority.
		if (componentstatus == 2) {
			component.setVendor(implvendorid);
		}
	}

	/**
	 * a vendor id
	 *
	 * @param implvendorid the vendor id
	 */
	public void setImplementationvendorid(String implvendorid) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setVendor(implvendorid);
		}
	}

	/**
	 * a vendor
	 *
	 * @param implvendor the vendor
	 */
	public void setImplvendor(String implvendor) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setImplvendor(implvendor);
		}
	}

	/**
	 * a vendor
	 *
	 * @param implvendor the vendor
	 */
	public void setImplementationvendor(String implvendor) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setImplvendor(implvendor);
		}
	}

	/**
	 * a version
	 *
	 * @param implversion the version
	 */
	public void setImplversion(String implversion) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setCounter(implversion);
		}
	}

	/**
	 * a version
	 *
	 * @param implversion the version
	 */
	public void setImplementationversion(String implversion) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setCounter(implversion);
		}
	}

	/**
	 * a specification name
	 *
	 * @param specificationname the specification name
	 */
	public void setSpecificationname(String specificationname) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setSpecificationname(specificationname);
		}
	}

	/**
	 * a specification vendor
	 *
	 * @param specificationvendor the specification vendor
	 */
	public void setSpecificationvendor(String specificationvendor) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setSpecificationvendor(specificationvendor);
		}
	}

	/**
	 * a specification version
	 *
	 * @param specificationversion the specification version
	 */
	public void setSpecificationversion(String specificationversion) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setSpecificationversion(specificationversion);
		}
	}

	/**
	 * an implementation title
	 *
	 * @param impltitle the implementation title
	 */
	public void setImpltitle(String impltitle) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			// Writes the name field, the same one setName uses on Component.
			component.setName(impltitle);
		}
	}

	/**
	 * an implementation title
	 *
	 * @param impltitle the implementation title
	 */
	public void setImplementationtitle(String impltitle) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setName(impltitle);
		}
	}

	/**
	 * a short name
	 *
	 * @param name a short name
	 */
	public void setName(String name) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setName(name);
		}
	}

	/**
	 * a vendor
	 *
	 * @param vendor the vendor
	 */
	public void setVendor(String vendor) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setVendor(vendor);
		}
	}

	/**
	 * a counter/version
	 *
	 * @param counter a counter/version
	 */
	public void setCounter(String counter) {
		if (componentstatus == 0) {
			component = new Component();
			componentstatus = 2; //component from inside
		} 
		if (componentstatus == 2) {
			component.setCounter(counter);
		}
	}

	/**
	 * returns the component
	 * 
	 * @return returns the component
	 */
	Component getComponent() {
		return component;
	}
	
	/**
	 * returns the dependency type
	 * 
	 * @return returns the dependency type
	 */
	String getDependencytype() {
		return dependencytype;
	}

	/**
	 * returns the vendor id
	 * 
	 * @return returns the vendor id
	 */
	String getImplvendorid() {
		if (component != null) {
			return component.getVendor();
		} else {
			return null;
		}
	}

	/**
	 * returns the implementation vendor
	 * 
	 * @return returns the vendor
	 */
	String getImplvendor() {
		if (component != null) {
			return component.getImplvendor();
		} else {
			return null;
		}
	}

	/**
	 * returns the version / implementation version
	 * 
	 * @return returns the version
	 */
	String getImplversion() {
		if (component != null) {
			return component.getCounter();
		} else {
			return null;
		}
	}

	/**
	 * returns the vendor id
	 * 
	 * @return returns the vendor id
	 */
	String getVendor() {
		if (component != null) {
			return component.getVendor();
		} else {
			return null;
		}
	}

	/**
	 * returns the version
	 * 
	 * @return returns the version
	 */
	String getCounter() {
		if (component != null) {
			return component.getCounter();
		} else {
			return null;
		}
	}
	
	/**
	 * creates the value for Dependency-List attribute in SAP_MANIFEST for SCA build tool 6.20
	 * 
	 * @param subdependencies the dependencies to write
	 * @return returns the attribute value
	 */
	public static String createDependenciesAttribute620(Dependency[] subdependencies){
		// The 6.20 format; attributes that are null are left out. Each entry ends with " /> ". For
		// example, a type "compile" with only the title "x" gives <dependency
		// dependencyType="compile" Implementation-Title="x" /> .
		String value = "";
		for (int i = 0; i < subdependencies.length; i++) {
			Dependency dep=subdependencies[i];
			value += "<dependency ";
			if (dep.getDependencytype() != null) {
				value += " dependencyType=\"" + dep.getDependencytype()+"\"";
			}
			// Assumes every dependency has a component; one with no component set throws a
			// NullPointerException.
			if (dep.getComponent().getSpecificationname()!= null) {
				value += " Specification-Title=\"" + dep.getComponent().getSpecificationname()+"\"";
			}
			if (dep.getComponent().getSpecificationversion() != null) {
				value += " Specification-Version=\"" + dep.getComponent().getSpecificationversion()+"\"";
			}
			if (dep.getComponent().getSpecificationvendor() != null) {
				value += " Specification-Vendor=\"" + dep.getComponent().getSpecificationvendor()+"\"";
			}
			if (dep.getComponent().getName() != null) {
				value += " Implementation-Title=\"" + dep.getComponent().getName()+"\"";
			}
			if (dep.getComponent().getCounter() != null) {
				value += " Implementation-Version=\"" + dep.getComponent().getCounter()+"\"";
			}
			if (dep.getComponent().getImplvendor() != null) {
				value += " Implementation-Vendor=\"" + dep.getComponent().getImplvendor()+"\"";
			}
			if (dep.getComponent().getVendor() != null) {
				value += " Implementation-Vendor-Id=\"" + dep.getComponent().getVendor()+"\"";
			}
			value += " /> ";
		}
		return value;
	}
	
	/**
	 * creates the value for Dependency-List attribute in SAP_MANIFEST for SCA build tool 6.10
	 * 
	 * @param subdependencies the dependencies to write
	 * @return returns the attribute value
	 */
	public static String createDependenciesAttribute(Dependency[] subdependencies){
		// The 6.10 format, holding only the three key attributes keyname, keycounter and
		// keyvendor.
		String value = "";
		for (int i = 0; i < subdependencies.length; i++) {
			Dependency dep=subdependencies[i];
			value += "<dependency ";
			if (dep.getComponent().getName() != null) {
				value += " keyname=\"" + dep.getComponent().getName()+"\"";
			}
			if (dep.getComponent().getCounter() != null) {
				value += " keycounter=\"" + dep.getComponent().getCounter()+"\"";
			}
			if (dep.getComponent().getVendor() != null) {
				value += " keyvendor=\"" + dep.getComponent().getVendor()+"\"";
			}
			value += " /> ";
		}
		return value;
	}
	
	/**
	 * creates subdependencies from the Dependency-List SAP_MANIFEST attribute
	 * 
	 * @param value the attribute value
	 * @return the parsed dependencies, or null if the value is malformed
	 */
	public static Dependency[] createDependenciesFromAttribute(String value){
		// Parses only the 6.10 keyname, keycounter and keyvendor form. Tokens are split on spaces,
		// so a quoted value that contains spaces is joined again from the following tokens.
		boolean error = false;
		boolean founddeptag = false;
		boolean addtoken=false;
		int i1;
		int i2;
		String pvalue=null;
		Vector deps = new Vector();
		Dependency dep=null;

		StringTokenizer st = new StringTokenizer(value, " ");
		// The loop runs once per token, so a token that is glued onto the previous one still uses
		// up an iteration.
		int maxtoken = st.countTokens();
		for (int i = 0; i < maxtoken && !error; i++) {
			// a token with a single quote continues in the next token
			if (addtoken) {
				pvalue+=" "+st.nextToken();
				addtoken=false;
			} else {
				pvalue=st.nextToken();
			}
			
			if (pvalue.compareTo("<dependency") == 0) {
				// Nested or repeated opening tags are rejected.
				if (founddeptag) {
					error = true;
				} else {
					dep = new Dependency();
					dep.createComponent();
					
					founddeptag = true;
				}
			} else if (pvalue.compareTo("/>") == 0) {
				if (!founddeptag) {
					error = true;
				} else {
					deps.addElement(dep);
					founddeptag = false;
				}
			} else if (pvalue.indexOf("\"")==pvalue.lastIndexOf("\"")) {
				addtoken=true;
			} else if (founddeptag && (i1=pvalue.indexOf("keyname=\"")) != -1
				&& (i2=pvalue.indexOf("\"", i1 + "keyname=\"".length())) != -1) {
				dep.getComponent().setName( pvalue.substring(i1 + "keyname=\"".length(), i2));	
			} else if (founddeptag && (i1=pvalue.indexOf("keycounter=\"")) != -1
				&& (i2=pvalue.indexOf("\"", i1 + "keycounter=\"".length())) != -1) {
				dep.getComponent().setCounter( pvalue.substring(i1 + "keycounter=\"".length(), i2));	
			} else if (founddeptag && (i1=pvalue.indexOf("keyvendor=\"")) != -1
				&& (i2=pvalue.indexOf("\"", i1 + "keyvendor=\"".length())) != -1) {
				dep.getComponent().setVendor( pvalue.substring(i1 + "keyvendor=\"".length(), i2));	
			} else {
				error = true;
			}	
		}
		// An unclosed dependency counts as malformed. An empty input, or one made only of spaces,
		// gives an empty array, not null.
		if (error || founddeptag) {
			return null;
		}
		Dependency[] dependencies=new Dependency[deps.size()];
		for (int i = 0; i < deps.size(); i++) {
			dependencies[i]=(Dependency)deps.elementAt(i);
		}
		return dependencies;
	}
}
