/*
 * Checks that loading the SDM properties lets MissingParameterException build its message from the
 * loaded text, filled in with the command name and the parameter name.
 */
package com.sap.sdm.control.init;

import static org.junit.Assert.assertEquals;

import com.sap.sdm.control.command.syntax.MissingParameterException;

import org.junit.Test;

public class PropertyLoaderTest {

    @Test
    public void loadedMessageResolvesWithItsArguments() throws Exception {
        PropertyLoader.loadSDMProperties();

        assertEquals("Command 'deploy' needs the parameter 'sdmhome'.",
            new MissingParameterException("deploy", "sdmhome").getMessage());
    }
}
