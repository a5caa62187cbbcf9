/*
 * Declares an empty package-private class with no members.
 */
package com.sap.sdm.app.proc.deployment.impl;

class ActionTypeMapper$1
{
}
