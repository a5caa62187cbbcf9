/*
 * Holds a software component's identifying strings, each null until set; counter, location,
 * provider and all getters are package-private. ProjectInfo reads name, vendor and counter from it
 * when writing link-file lines.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.SoftwareComponentIF;

public class SoftwareComponent implements SoftwareComponentIF {

	private String ppmsnumber = null;
	private String vendor = null;
	private String name = null;
	private String counter = null;
	private String location = null;
	private String provider = null;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPpmsnumber(String ppmsnumber) {
		this.ppmsnumber = ppmsnumber;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}	
		
	void setCounter(String counter) {
		this.counter= counter;
	}
	
	void setLocation(String location) {
		this.location = location;
	}
	
	void setProvider(String provider) {
		this.provider = provider;
	}
	
	String getPpmsnumber() {
		return this.ppmsnumber;
	}
	
	String getName() {
		return this.name;
	}
	
	String getCounter() {
		return this.counter;
	}	
	
	String getVendor() {
		return this.vendor;
	}	
	
	String getLocation() {
		return this.location;
	}
	
	String getProvider() {
		return this.provider;
	}

}
