package com.sap.sdm.repo;

/**
 * A development component line.
 * 
 */
public interface DevelopmentComponentLine extends ComponentLine {
	
}
