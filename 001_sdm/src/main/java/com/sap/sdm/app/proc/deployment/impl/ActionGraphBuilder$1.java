/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.sdm.app.proc.deployment.impl;

class ActionGraphBuilder$1
{
}
