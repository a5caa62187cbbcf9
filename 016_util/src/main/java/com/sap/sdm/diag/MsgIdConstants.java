package com.sap.sdm.diag;

/**
 * Base of the interfaces that collect message ids; each id is a key of a
 * <code>msg.properties</code> resource resolved by {@link MessageProvider}.
 */
public interface MsgIdConstants {
}
