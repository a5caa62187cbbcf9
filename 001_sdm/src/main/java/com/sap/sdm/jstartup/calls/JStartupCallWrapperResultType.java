/*
 * Closed set of result kinds for cluster-controller calls. The private constructor allows only the
 * three constants OK, NOCLUSTERCONTROLLER and FAILED, each pairing a numeric code with a fixed
 * description. Because no other instances exist, callers can compare types by identity.
 */
package com.sap.sdm.jstartup.calls;

public class JStartupCallWrapperResultType {

	private int result = -1;
	private String text = null;

	public static final JStartupCallWrapperResultType OK = new JStartupCallWrapperResultType(
			0, "OK");
	
	public static final JStartupCallWrapperResultType NOCLUSTERCONTROLLER = new JStartupCallWrapperResultType(
			1, "No Cluster Controller Instance available. Connect to Message Server failed.");

	public static final JStartupCallWrapperResultType FAILED = new JStartupCallWrapperResultType(
			2, "Processing failed.");
	
	private JStartupCallWrapperResultType(int result, String text) {
		this.result = result;
		this.text = text;
	}

	/**
	 * @return Returns the result.
	 */
	public int getResult() {
		return result;
	}
	
	public String getText() {
		return text;
	}
	
}
