/*
 * Converts a software component to and from an XML element named SoftwareComponent with four
 * children, Name, Vendor, Location and Count, written and read in that fixed order. The single
 * instance is created eagerly and reached through getInstance. Reading parses the Count text as a
 * version and passes all four values to the repository factory, so a new object is built rather
 * than an existing one filled.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class SoftwareComponentXMLizer extends AbstractXMLizer {

    /**
     * Created during class initialisation; the constructor can use XMLNAME although it is declared
     * later, because a static final String initialised with a literal is a compile-time constant.
     */
    private static SoftwareComponentXMLizer instance = 
                                            new SoftwareComponentXMLizer();
    private static final String XMLNAME = "SoftwareComponent";
    private static final String XMLNAMENAME = "Name";
    private static final String XMLNAMEVENDOR = "Vendor";
    private static final String XMLNAMELOCATION= "Location";
    private static final String XMLNAMECOUNT= "Count";

    private SoftwareComponentXMLizer() {
        super(XMLNAME);
    }

    static SoftwareComponentXMLizer getInstance() {
        return instance;
    }

    SoftwareComponent fromXML(XMLElementIF xmlSoftwareComponent) 
        throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlSoftwareComponent);
    
        // Children are consumed positionally by getNextXMLElement, so the reads below must keep
        // the same order as the add calls in toXML; each read passes the name it expects to
        // getContentFromElem.
        XMLElementIteratorIF subEl = xmlSoftwareComponent.getXMLSubElements();
    
        RepositoryFactory repoFact = Factory.getInstance().
                                             getRepositoryFactory();
        
        String name = getContentFromElem(XMLNAMENAME, 
                                         subEl.getNextXMLElement());
        String vendor = getContentFromElem(XMLNAMEVENDOR, 
                                           subEl.getNextXMLElement());
        String location = getContentFromElem(XMLNAMELOCATION, 
                                             subEl.getNextXMLElement());
        
        String countString = getContentFromElem(XMLNAMECOUNT, 
                                                subEl.getNextXMLElement());

        Version count = null;
        // The count is checked before createVersion, so malformed text ends in an
        // XMLReconstructionException quoting the bad value instead of reaching the version
        // factory.
        if (VersionFactory.isValidVersionString(countString) == false) {
            throw new XMLReconstructionException("Software component "
                                                 + "contains invalid "
                                                 + "count string "
                                                 + countString);
        }
        count = VersionFactory.createVersion(countString);
        
        return repoFact.createSoftwareComponent(name, 
                                                vendor,
                                                location,
                                                count);
    }

    XMLElementIF toXML(SoftwareComponent sc) {
        XMLElementIF result = createRootElem();
        result.add(createElemWithNameAndContent(XMLNAMENAME,
                                                sc.getName()));
        result.add(createElemWithNameAndContent(XMLNAMEVENDOR,
                                                sc.getVendor()));
        result.add(createElemWithNameAndContent(XMLNAMELOCATION,
                                                sc.getLocation()));
        // Count is stored as the version's toString text, which fromXML parses back through
        // VersionFactory, so the two forms must stay compatible.
        result.add(createElemWithNameAndContent(XMLNAMECOUNT,
                                                sc.getCount().toString()));

        return result;
    }
}
