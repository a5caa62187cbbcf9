/*
 * Registers one lazily created factory as the shared AliveCheckerFactory instance, which returns
 * null from getInstance until register has run; each createAliveChecker call builds a new
 * AliveCheckerImpl.
 */
package com.sap.sdm.is.cs.alivecheck.client.impl;

import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory;

/**
 * Creates different kind of AliveChecker.
 *
 * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
 */

class AliveCheckerFactoryImpl extends AliveCheckerFactory {
    private static AliveCheckerFactoryImpl _instance;

    static synchronized void register() {
      // Repeated calls reuse the first object and only set it again as the shared instance.
      if (_instance == null)
        _instance = new AliveCheckerFactoryImpl();
      AliveCheckerFactory.setInstance(_instance);
    };

    public AliveChecker createAliveChecker() {
      return new AliveCheckerImpl();
    }
}
