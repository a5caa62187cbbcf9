package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.app.proc.deployment.TargetSystemException;
import com.sap.sdm.repo.Sda;

/**
 * This exception informs a user that an SDA should be redeployed to another
 * target system than the one of its existing deployment, because the SDA has
 * changed its software type ID, which is not supported.
 */
final class TargetSystemChangedException extends TargetSystemException {
	private final Sda currentlyDeployedSda;
	private final Sda newSda;
	
	/**
	 * The new SDA's software type has to differ from the deployed one because it maps to a
	 * different target system; both SDAs are kept so the message can show the old and new type.
	 */
	TargetSystemChangedException(final Sda currentlyDeployedSda, final Sda newSda) {
		this.currentlyDeployedSda = currentlyDeployedSda;
		this.newSda = newSda;
	}
	
	public String getMessage() {
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append("The SDA with ");
		msgBuffer.append(newSda.getComponent());
		msgBuffer.append(" changed its software type from ");
		msgBuffer.append(currentlyDeployedSda.getSoftwareTypeId());
		msgBuffer.append(" to ");
		msgBuffer.append(newSda.getSoftwareTypeId());
		msgBuffer.append(". This change is not supported.");
		return msgBuffer.toString();
	}
}
