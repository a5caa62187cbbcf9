package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SduVisitor;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps a development component as an SDA, together with its dependencies and a software type ID.
 * Dependencies are kept in a HashSet, so duplicates in the constructor array collapse, and
 * getDependencyArr returns them in no fixed order.
 */
final class SdaImpl implements Sda {
	private final DevelopmentComponent developmentComponent;

	private final Set dependencySet = new HashSet();

	private final String softwareTypeId;

	SdaImpl(DevelopmentComponent developmentComponent, DependencyImpl[] dependencyArr, String softwareTypeId) {
		this.developmentComponent = developmentComponent;

		// A null array gives an empty dependency set; null elements inside a non-null array are
		// added like any other element.
		if (dependencyArr != null) {
			for (int i = 0; i < dependencyArr.length; ++i) {
				dependencySet.add(dependencyArr[i]);
			}
		}

		this.softwareTypeId = softwareTypeId;
	}

	/**
	 * Returns true iff <code>other</code> is equal.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (getClass() != other.getClass()) {
			return false;
		}
		// other is not null and is of this class
		SdaImpl otherSda = (SdaImpl) other;
		if (!getComponent().equals(otherSda.getComponent())) {
			return false;
		}
		// Set equality ignores order, so two SDAs built from the same dependencies listed
		// differently are equal.
		if (!dependencySet.equals(otherSda.dependencySet)) {
			return false;
		}
		// A null software type ID on this object throws NullPointerException here.
		if (!getSoftwareTypeId().equals(otherSda.getSoftwareTypeId())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns hashCode.
	 */
	public int hashCode() {
		// Only the development component feeds the hash, shifted by 17; a component hash of 5
		// gives 22. Equal SDAs always share an equal component, so they always get equal hashes.
		final int offset = 17;
		int result = offset + getDevelopmentComponent().hashCode();
		return result;
	}

	public Component getComponent() {
		return getDevelopmentComponent();
	}

	public void accept(SduVisitor visitor) {
		if (visitor != null) {
			visitor.visit(this);
		}
	}

	public DevelopmentComponent getDevelopmentComponent() {
		return developmentComponent;
	}

	public Dependency[] getDependencyArr() {
		return (Dependency[]) dependencySet.toArray(new Dependency[dependencySet.size()]);
	}

	public String getSoftwareTypeId() {
		return softwareTypeId;
	}
}
