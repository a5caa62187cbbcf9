package com.sap.sdm.diag;

/**
 * Base type of the SDM's checked exceptions. The text is either given directly or
 * resolved from a message id and its parameters through {@link MessageProvider}.
 */
public class DiagException extends Exception {

    private String msgId = null;
    private String[] msgParams = null;
    private String msgText = null;

    public DiagException() {
        super();
    }

    public DiagException(String msgText) {
        super(msgText);
        this.msgText = msgText;
    }

    public DiagException(String msgId, String[] msgParams) {
        // The superclass message is the id itself. getMessage resolves it to text instead.
        super(msgId);
        this.msgId = msgId;
        this.msgParams = msgParams;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    /**
     * Explicit text, given or set later, wins over an id, even when both are present.
     */
    public String getMessage() {
        if (msgText != null) {
            return msgText;
        }
        if (msgId != null) {
            return MessageProvider.getMessage(msgId, msgParams);
        }
        return super.getMessage();
    }
}
