/*
 * Fixed collection of deploy items that supports lookup by Sdu or deployment ID, a check for any
 * item with a given result type, and a bulk reset of all results. The backing array is copied once
 * at construction, but the items themselves are shared with the caller, so setters act on the same
 * objects.
 */
package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.repo.Sdu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class DeployItemList
{
    private final DeployItemImpl[] items;
    
    DeployItemList( DeployItemImpl[]items )
    {
        // Copying the array means later changes to the caller's array do not alter this list.
        this.items = new DeployItemImpl[ items.length ];
        System.arraycopy( items, 0, this.items, 0, items.length );
    }
    
    DeployItemImpl[] findBySdu( Sdu sdu )
    {
        List resultList = new ArrayList();
        for ( int i = 0; i < items.length; i++ )
        {
            // Calls equals on the argument, so a null sdu throws. Items whose Sdu is still null
            // never match.
            if ( sdu.equals( items[i].getSdu() ) )
            {
                resultList.add( items[i] );
            }
        }
        // Matches keep array order. For example, two matches out of three items give a two-element
        // array, and no match gives an empty array rather than null.
        return (DeployItemImpl[]) resultList.toArray( new DeployItemImpl[resultList.size()] );
    }

    DeployItemImpl[] findByDeploymentID( String id )
    {
        List resultList = new ArrayList();
        for ( int i = 0; i < items.length; i++ )
        {
            if ( id.equals( items[i].getDeploymentID() ) )
            {
                resultList.add( items[i] );
            }
        }
        return (DeployItemImpl[]) resultList.toArray( new DeployItemImpl[resultList.size()] );
    }
    
    /**
     * Stops at the first match. An empty list returns false.
     */
    boolean existsResultType( ResultTypes resultType )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            if ( items[i].getResult().getType().equals( resultType ) )
            {
                return true;
            }
        }
        return false;
    }
    
    void setAllDeployResults( ResultTypes type, String text )
    {
        for ( int i = 0; i < items.length; i++ )
        {
            // Each item gets its own ResultImpl, replacing whatever result it had before.
            items[i].setResult( new ResultImpl( type, text) );
        }
    }
    
    Iterator getIterator()
    {
        // The list is a view over the internal array, so the iterator cannot remove elements.
        List deployItemList = Arrays.asList( items );
        return deployItemList.iterator();
    }
    
}
