/*
 * Outcome of a deploy item: a result type plus descriptive text.
 */
package com.sap.sdm.app.sequential.deployment;

public interface Result
{
    public ResultTypes getType();
    public String getResultText();
}
