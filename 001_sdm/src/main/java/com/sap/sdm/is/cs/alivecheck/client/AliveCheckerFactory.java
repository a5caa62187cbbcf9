package com.sap.sdm.is.cs.alivecheck.client;

/**
 * This class implements the factory pattern to create AliveChecker instances.
 * Two initialization possibilities exist: direct initialization and indirect initialization.
 * For the direct initialization, just call the <code>AliveCheckerFactoryImpl.register()</code>.
 * This class implements the singleton pattern.
 *
 * @see com.sap.sdm.is.cs.alivecheck.client.AliveChecker
 *
 */

public abstract class AliveCheckerFactory {
    /**
     * Stays null until a factory registers itself through setInstance, so getInstance returns null
     * before AliveCheckerInitializer.init has run.
     */
    private static AliveCheckerFactory _instance;

    /**
     * Returns the instance of this class.
     */
    public synchronized static AliveCheckerFactory getInstance() {
        return _instance;
    }

    /**
     * Sets the instance of this class.
     */
    public static void setInstance(AliveCheckerFactory instance) {
        // Not synchronized, unlike getInstance; the last caller wins and replaces any earlier
        // registered factory.
        _instance = instance;
    }

    /**
     *  Returns an instance of type AliveChecker
     */
    public abstract AliveChecker createAliveChecker();
}
