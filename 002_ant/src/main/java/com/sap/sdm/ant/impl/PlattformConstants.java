/*
 * Maps a platform name to native library naming parts through three parallel arrays indexed alike.
 * The platform is the name stored by setPlatform, or else os.name followed by os.arch. The lookups
 * match it case-insensitively by prefix against the plattform array, and the first hit wins.
 * givenplatform is static, so setPlatform affects every later lookup.
 */
package com.sap.sdm.ant.impl;

import java.util.Locale;

class PlattformConstants{
	/**
	 * At each index libpostfix holds a name part such as "lib" and libprefix an extension such as
	 * ".so"; e.g. "Linuxamd64" matches "Linux" at index 2, giving "lib" and ".so".
	 */
	private static String libpostfix[] = {"","lib","lib","lib","lib","lib","lib"};
	private static String libprefix[] = {".dll",".so",".so",".so",".so",".sl",".so"};
	/**
	 * Order matters because the first prefix match wins: "HP-UXIA64" comes before "HP", so a name
	 * starting with HP-UXIA64 gets ".so", not ".sl".
	 */
	private static String plattform[] = {"Windows","SunOS","Linux","AIX","HP-UXIA64","HP","OSF"};
	private static String givenplatform = null;
	/**
	 * null resets to the system values and returns true; any other name must equal an entry
	 * exactly, case included, or false is returned and the stored platform stays unchanged.
	 */
	static boolean setPlatform(String platform){
		boolean rc = false;
		if(platform == null){
			givenplatform = null;
			rc = true;
		}
		for(int i=0;i<plattform.length && !rc;i++){
			if(platform.equals(plattform[i])){
				rc = true;
				givenplatform = platform;
			}
		}
		return rc;
	}
	static String getPlatform(){
		if(givenplatform != null)return givenplatform;
		return System.getProperty("os.name")+System.getProperty("os.arch");
	}
	static String getLibraryPostFix(){
		String localplattform = System.getProperty("os.name")+System.getProperty("os.arch");
		if(givenplatform != null)localplattform = givenplatform;
		for(int i=0;i<plattform.length;i++){
			if(localplattform.toLowerCase(Locale.ENGLISH).startsWith(plattform[i].toLowerCase(Locale.ENGLISH)))return libpostfix[i];
		}
		return null;
	}
	static String getLibraryPreFix(){
		String localplattform = System.getProperty("os.name")+System.getProperty("os.arch");
		if(givenplatform != null)localplattform = givenplatform;
		for(int i=0;i<plattform.length;i++){
			if(localplattform.toLowerCase(Locale.ENGLISH).startsWith(plattform[i].toLowerCase(Locale.ENGLISH)))return libprefix[i];
		}
		return null;
	}
	static boolean plattformSupported(){
		String localplattform = System.getProperty("os.name")+System.getProperty("os.arch");
		if(givenplatform != null)localplattform = givenplatform;
		for(int i=0;i<plattform.length;i++){
			if(localplattform.toLowerCase(Locale.ENGLISH).startsWith(plattform[i].toLowerCase(Locale.ENGLISH)))return true;
		}
		return false;
	}
}
