/*
 * Splits a mixed SDU array by runtime type into its Sda elements or its Sca elements, keeping
 * input order, and registers an instance of itself with the SduTypeFilter base class.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduTypeFilter;

import java.util.ArrayList;
import java.util.List;

final class SduTypeFilterImpl extends SduTypeFilter {
    static void registerToAbstractClass() {
        // Hands a new instance to the base class's setInstance.
        setInstance(new SduTypeFilterImpl());
    }

    /****************** Methods ******************/

    public Sda[] filterSdas(Sdu[] sdus) {
        List sdaList = new ArrayList();

        // instanceof is false for null, so null elements are dropped rather than copied.
        for (int i = 0; i < sdus.length; i++) {
            if (sdus[i] instanceof Sda) {
                sdaList.add(sdus[i]);
            }
        }

        return (Sda[])(sdaList.toArray(new Sda[sdaList.size()]));
    }

    public Sca[] filterScas(Sdu[] sdus) {
        List scaList = new ArrayList();

        for (int i = 0; i < sdus.length; i++) {
            if (sdus[i] instanceof Sca) {
                scaList.add(sdus[i]);
            }
        }

        return (Sca[])(scaList.toArray(new Sca[scaList.size()]));
    }
}
