/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.sdm.gui.util;

class TreeUtils$1 { 
}
