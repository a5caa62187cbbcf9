/*
 * Fixed set of deployment result kinds, built as a typesafe enumeration. The private constructor
 * means only the nine constants below can ever exist. Because equals is not overridden, comparing
 * two of them compares identity. toString returns the short name given to the constructor.
 */
package com.sap.sdm.app.sequential.deployment;

public final class ResultTypes
{
    private final String name;
    
    private ResultTypes( String name ) {this.name = name;}
    
    public static final ResultTypes INITIAL                = new ResultTypes("Initial");
    public static final ResultTypes ADMITTED               = new ResultTypes("Admitted");
    public static final ResultTypes SKIPPED                = new ResultTypes("Skipped");
    public static final ResultTypes CONTAINING_NOT_DEPLOYED = new ResultTypes("ContainingNotDeployed");
    public static final ResultTypes ALREADY_DEPLOYED       = new ResultTypes("AlreadyDeployed");
    public static final ResultTypes WARNING                = new ResultTypes("Warning");
    public static final ResultTypes PRECONDITION_VIOLATED  = new ResultTypes("PreconditionViolated");
    public static final ResultTypes ABORTED                = new ResultTypes("Aborted");
    public static final ResultTypes SUCCESS                = new ResultTypes("Success");

    /**
     * Returns the readable name, for example "PreconditionViolated" for PRECONDITION_VIOLATED.
     */
    public String toString() { return name; }
}
