/*
 * Empty package-private class with no members or behaviour.
 */
package com.sap.sdm.repo.impl.sdustorage;

class SduLocationBuilder$1
{
}
