/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.sdm.control.command.syntax;

class CommandLineSyntax$1 {}
