package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.SduVisitor;
import com.sap.sdm.repo.SoftwareComponent;

/**
 * Wraps one software component as an SCA, and takes its equality and hash code from that component
 * alone.
 */
final class ScaImpl implements Sca {
	private final SoftwareComponent softwareComponent;

	ScaImpl(SoftwareComponent sc) {
		softwareComponent = sc;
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
		Sca otherSca = (Sca) other;
		// Two SCAs count as equal exactly when their software components are equal, so the hash
		// below matches.
		if (!getSoftwareComponent().equals(otherSca.getSoftwareComponent())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns hashCode.
	 */
	public int hashCode() {
		return getSoftwareComponent().hashCode();
	}

	public Component getComponent() {
		// Returns the same object as getSoftwareComponent, so generic SDU code sees the software
		// component.
		return getSoftwareComponent();
	}

	public void accept(SduVisitor visitor) {
		// A null visitor is ignored.
		if (visitor != null) {
			visitor.visit(this);
		}
	}

	public SoftwareComponent getSoftwareComponent() {
		return softwareComponent;
	}

}
