package com.sap.sdm.app.proc.undeployment.action;

/**
 * Interface for the visitor pattern applied to the <code>UAInSelection</code> actions
 * within the selection list.
 *
 */
public interface UAInSelectionVisitor {
    /**
     * Each UAInSelection calls exactly one of these overloads from its accept method.
     */
    void visit(UASelectable action);
    void visit(UANotSelectable action);
}
