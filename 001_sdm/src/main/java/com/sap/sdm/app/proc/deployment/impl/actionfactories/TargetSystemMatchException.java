/*
 * Carries the SDAs that could not be matched to exactly one target system and turns them into a
 * readable message. The SDAs are held in three separate groups: no server type, several server
 * types, and a server type with no target system. The SDA-to-target-system mapping raises it once
 * all SDAs have been checked, so one exception reports every failing SDA.
 */
package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.app.proc.deployment.TargetSystemException;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.util.Constants;

/**
 * Indicates that at least one of the given SDAs has for one of the following
 * reasons no matching target system: (1) no server type exist; (2) there's more
 * than one server type which deploys this SDA; (3) no target system for the 
 * found server type exists 
 */
final class TargetSystemMatchException extends TargetSystemException {
	private final Sda[] sdasNoServerType;
	private final Sda[] sdasMultipleServerTypes;
	private final Sda[] sdasNoTargetSystem;
	
	/**
	 * Each array is copied, so later changes to the caller's arrays do not reach the message; null
	 * arrays are not accepted, since the copy reads their length.
	 */
	TargetSystemMatchException(final Sda[] sdasNoServerType, final Sda[] sdasMultipleServerTypes,
							   final Sda[] sdasNoTargetSystem) {
		this.sdasNoServerType = copyToNewArray(sdasNoServerType);
		this.sdasMultipleServerTypes = copyToNewArray(sdasMultipleServerTypes);
		this.sdasNoTargetSystem = copyToNewArray(sdasNoTargetSystem);
	}
	
	/**
	 * Only non-empty groups are written, each as a heading line followed by one line per SDA. For
	 * example, a single SDA with two server types gives the second heading plus one entry line.
	 */
	public String getMessage() {
		StringBuffer msgBuffer = new StringBuffer();
		if (sdasNoServerType.length > 0) {
			msgBuffer.append(new StringBuffer().append("For the following SDAs no matching server type exists:").
					                            append(Constants.EOL).
					                            toString());
			for (int i = 0; i < sdasNoServerType.length; i++)
				addSdaInfoToBuffer(sdasNoServerType[i], msgBuffer);			
		}
		if (sdasMultipleServerTypes.length > 0) {
			msgBuffer.append(new StringBuffer().append("For the following SDAs more than one matching server types exists:").
	                            				append(Constants.EOL).
	                            				toString());
			for (int i = 0; i < sdasMultipleServerTypes.length; i++)
				addSdaInfoToBuffer(sdasMultipleServerTypes[i], msgBuffer);
		}	
		if (sdasNoTargetSystem.length > 0) {
			msgBuffer.append(new StringBuffer().append("For the following SDAs no matching target system exists:").
	                            				append(Constants.EOL).
	                            				toString());
			for (int i = 0; i < sdasNoTargetSystem.length; i++)
				addSdaInfoToBuffer(sdasNoTargetSystem[i], msgBuffer);
		}
		return msgBuffer.toString();
	}
	
	/**
	 * Each entry ends with Constants.EOL, so every SDA sits on its own line under its group
	 * heading.
	 */
	private void addSdaInfoToBuffer(final Sda sda, final StringBuffer buffer) {
		buffer.append(sda.getComponent());
        buffer.append(", software type ");
        buffer.append(sda.getSoftwareTypeId());
        buffer.append(Constants.EOL);	
	}
	
	/**
	 * A shallow copy: the Sda objects themselves are shared with the caller.
	 */
	private Sda[] copyToNewArray(final Sda[] sdas) {
		Sda[] result = new Sda[sdas.length];
		System.arraycopy(sdas, 0, result, 0, sdas.length);
		return result;
	}
}
