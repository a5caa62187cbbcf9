package com.sap.sdm.is.cs.alivecheck.common;

/**
 * Creates the commands (CmdIF instances)that are useful to set up
 * a client/server communication of an alive check use case.
 *
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdPing
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdPong
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequest
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationAccepted
 *
 */
public final class AliveCheckerCmdFactory {
    private static AliveCheckerCmdFactory instance;

    private AliveCheckerCmdFactory() {
    }

    /**
     * Gives an instance (singleton) of a cmd factory.
     * @return an instance of <code>AliveCheckerCmdFactory</code>.
     */
    public synchronized static AliveCheckerCmdFactory getInstance() {
        // Lazy creation is synchronized so concurrent first callers share one factory.
        if (instance == null)
           instance = new AliveCheckerCmdFactory();
        return instance;
    }

    /**
     * Creates an instance of the command <code>CmdPing</code>.
     * @return an instance of <code>CmdPing</code>.
     */
    public CmdPing createCmdPing() {
         return new CmdPing();
    }

    /**
     * Creates an instance of the command <code>CmdPong</code>.
     * @return an instance of <code>CmdPong</code>.
     */
    public CmdPong createCmdPong() {
         return new CmdPong();
    }

    /**
     * Creates an instance of the command <code>CmdAthenticationRequest</code>.
     */
    public CmdAthenticationRequest createCmdAthenticationRequest(String password, String description, boolean hashed) {
         // The password is passed as given; hashing is the caller's job and is only recorded by
         // the hashed flag.
         return new CmdAthenticationRequest(password, description, hashed);
    }

    /**
     * Creates an instance of the command <code>CmdAthenticationAccepted</code>.
     */
    public CmdAthenticationAccepted createCmdAthenticationAccepted() {
         return new CmdAthenticationAccepted();
    }
}
