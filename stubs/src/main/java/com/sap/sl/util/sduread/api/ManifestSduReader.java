/*
 * Stand-in for the outside archive reading library (sduread API): the reader behind SduReader.
 */
package com.sap.sl.util.sduread.api;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

/**
 * An archive is an SCA if a named manifest section carries a keyname (a contained SDA) or its
 * componentelement has the component type "SC"; otherwise it is an SDA, with the attribute
 * softwaretype (missing if it is not deployable) and the selection attributes "select_...".
 */
final class ManifestSduReader implements SduReader {

    private static final String[] KEYS = { "keyname", "keyvendor", "keylocation", "keycounter" };

    private static final Pattern SC_TYPE = Pattern.compile("\\scomponenttype\\s*=\\s*\"SC\"");

    public SduFile readFile(String pathName, boolean unused) throws IOException {
        String path = new File(pathName).getAbsolutePath();
        Manifest manifest;
        JarFile jar = new JarFile(path);
        try {
            manifest = jar.getManifest();
        } finally {
            jar.close();
        }
        if (manifest == null) {
            throw new IOException(path + " has no manifest");
        }
        Attributes main = manifest.getMainAttributes();
        String[] key = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            key[i] = main.getValue(KEYS[i]);
            if (key[i] == null) {
                throw new IOException(path + ": manifest attribute " + KEYS[i] + " is missing");
            }
        }
        String element = main.getValue("componentelement");
        boolean sca = element != null && SC_TYPE.matcher(element).find();
        for (Iterator it = manifest.getEntries().values().iterator(); it.hasNext() && !sca;) {
            sca = ((Attributes) it.next()).getValue("keyname") != null;
        }
        if (sca) {
            return new SduFile(path);
        }
        Map selections = new TreeMap();
        for (Iterator it = main.keySet().iterator(); it.hasNext();) {
            String name = it.next().toString();
            if (name.startsWith("select_")) {
                selections.put(name, main.getValue(name));
            }
        }
        return new SdaFile(path, main.getValue("softwaretype"),
            new DevelopmentComponentVersion(key[0], key[1], key[2], key[3]),
            new SduSelectionEntries(selections));
    }
}
