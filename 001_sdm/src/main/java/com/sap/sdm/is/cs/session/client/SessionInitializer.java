/*
 * Registers XML converters with the shared CmdXMLFactory instance, so that each session, login and
 * logoff command name is mapped to the converter instance for it. Each call pairs one command name
 * with one singleton converter obtained through getInstance.
 */
package com.sap.sdm.is.cs.session.client;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.session.common.CmdCloseConnection;
import com.sap.sdm.is.cs.session.common.CmdCloseSession;
import com.sap.sdm.is.cs.session.common.CmdCloseSessionAccepted;
import com.sap.sdm.is.cs.session.common.CmdLoginAcceptedXMLizerString;
import com.sap.sdm.is.cs.session.common.CmdLoginRequestXMLizerString;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffAcceptedXMLizerString;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequestXMLizerString;
import com.sap.sdm.is.cs.session.common.CmdReopenConnection;
import com.sap.sdm.is.cs.session.common.CmdReopenConnectionAccepted;
import com.sap.sdm.is.cs.session.common.CmdSessionXMLizerString;

public final class SessionInitializer {

    /**
     * Static and stateless here: each call adds the same nine name-to-converter pairs again.
     */
    public static void init() {

        // Five names (close connection, close-session accepted, close session, reopen accepted and
        // reopen) all map to the one CmdSessionXMLizerString instance. This works because each of
        // those commands extends CmdSession and carries only a session ID.
        CmdXMLFactory.getInstance().addXmlizer(
            CmdCloseConnection.NAME,
            CmdSessionXMLizerString.getInstance()); // the same XMLizer!

        CmdXMLFactory.getInstance().addXmlizer(
            CmdCloseSessionAccepted.NAME,
            CmdSessionXMLizerString.getInstance()); // the same XMLizer!

        CmdXMLFactory.getInstance().addXmlizer(
            CmdCloseSession.NAME,
            CmdSessionXMLizerString.getInstance()); // the same XMLizer!

        // The login entries are keyed by literal strings rather than by a NAME constant like the
        // other entries.
        CmdXMLFactory.getInstance().addXmlizer(
            "LoginAccepted",
            CmdLoginAcceptedXMLizerString.getInstance());

        CmdXMLFactory.getInstance().addXmlizer(
            "LoginRequest",
            CmdLoginRequestXMLizerString.getInstance());

        CmdXMLFactory.getInstance().addXmlizer(
            CmdReopenConnectionAccepted.NAME,
            CmdSessionXMLizerString.getInstance());

        CmdXMLFactory.getInstance().addXmlizer(
            CmdReopenConnection.NAME,
            CmdSessionXMLizerString.getInstance());

        CmdXMLFactory.getInstance().addXmlizer(
            CmdLogoffAccepted.NAME,
            CmdLogoffAcceptedXMLizerString.getInstance());

        CmdXMLFactory.getInstance().addXmlizer(
            CmdLogoffRequest.NAME,
            CmdLogoffRequestXMLizerString.getInstance());
    }
}
