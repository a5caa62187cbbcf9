package com.sap.sdm.diag;

import java.text.MessageFormat;

/**
 * Gives the text of a message by its key, taken from the message resources loaded
 * into {@link IP}; {0}, {1}, ... are replaced by the arguments. An unknown key yields
 * the key itself followed by its arguments.
 */
public final class MessageProvider {

    private MessageProvider() {
    }

    public static String getMessage(String msgId) {
        return getMessage(msgId, null);
    }

    public static String getMessage(String msgId, String[] params) {
        String pattern = IP.getIP().get(msgId);
        if (pattern == null) {
            // An unknown key gives the key and then the arguments: "X" with {"a", "b"} gives "X:
            // a, b". A null key gives "null".
            StringBuffer text = new StringBuffer(String.valueOf(msgId));
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    text.append(i == 0 ? ": " : ", ").append(params[i]);
                }
            }
            return text.toString();
        }
        // A null array is passed as an empty one, so MessageFormat leaves placeholders such as {0}
        // as written.
        return MessageFormat.format(pattern, (Object[]) (params == null ? new String[0] : params));
    }
}
