package com.sap.sdm.util.sduread;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;
import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

/**
 * Reads SDAs and SCAs.
 * <p>
 * An SDU is a jar whose manifest (META-INF/MANIFEST.MF) names a component in its main section by
 * keyname, keyvendor, keylocation and keycounter. It is an SCA if named sections describe
 * contained archives (section "x.sda/" or "x.sda" with the four key attributes for the entry
 * x.sda), or if its componentelement has the component type "SC"; otherwise it is an SDA. An SDA
 * has the attributes softwaretype (missing for an archive that is not deployable), deployfile
 * (the descriptor below META-INF/), and its dependencies in dependencylist
 * (<code>&lt;dependency keyname="n" keycounter="c" keyvendor="v" /&gt;</code>, repeated) or, if
 * that is missing, in dependencies (the same with Implementation-Title and
 * Implementation-Vendor-Id).
 */
public final class SduReader {

    private static final SduReader INSTANCE = new SduReader();

    /**
     * Non-greedy, so each self-closing element is matched separately. DOTALL lets an element span
     * lines. The \b keeps "<dependencylist" from matching.
     */
    private static final Pattern DEPENDENCY = Pattern.compile("<dependency\\b(.*?)/>", Pattern.DOTALL);

    /**
     * Names may contain letters, digits, "_", "." and "-", as in Implementation-Title. Values are
     * double-quoted and cannot contain a quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.\\-]+)\\s*=\\s*\"([^\"]*)\"");

    private SduReader() {
    }

    public static SduReader getInstance() {
        return INSTANCE;
    }

    /**
     * Reads an SDA or SCA.
     *
     * @throws IOException if the file does not exist or cannot be read
     * @throws IllFormattedSduFileException if the file is neither an SDA nor an SCA
     */
    public SduFile readFile(String pathName) throws IOException, IllFormattedSduFileException {
        // Made absolute so that getPathName of the result is absolute.
        File file = new File(pathName).getAbsoluteFile();
        // Directories and missing paths are reported as IOException, not as ill-formatted files.
        if (!file.isFile()) {
            throw new FileNotFoundException(pathName + " does not exist or is no file");
        }
        String path = file.getPath();
        JarFile jar;
        try {
            // Only a ZipException means the file is no SDU. Other I/O failures propagate as
            // IOException.
            jar = new JarFile(file);
        } catch (ZipException e) {
            throw new IllFormattedSduFileException(path + " is no archive: " + e.getMessage());
        }
        try {
            Manifest manifest;
            try {
                manifest = jar.getManifest();
            } catch (IOException e) {
                throw new IllFormattedSduFileException(path + " has an unreadable manifest: "
                    + e.getMessage());
            }
            if (manifest == null) {
                throw new IllFormattedSduFileException(path + " has no manifest");
            }
            Attributes main = manifest.getMainAttributes();
            // The main key is required for SCAs as well, and it is checked before any member.
            String[] key = readKey(main, path);

            List members = new ArrayList();
            Iterator it = manifest.getEntries().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry section = (Map.Entry) it.next();
                Attributes attrs = (Attributes) section.getValue();
                // Named sections without keyname do not describe members and are skipped.
                if (attrs.getValue("keyname") == null) {
                    continue;
                }
                String entryName = (String) section.getKey();
                // Both "x.sda/" and "x.sda" refer to the entry x.sda.
                if (entryName.endsWith("/")) {
                    entryName = entryName.substring(0, entryName.length() - 1);
                }
                // The entry is checked before the section's key, so a missing entry is reported
                // even if its key is incomplete.
                if (jar.getEntry(entryName) == null) {
                    throw new IllFormattedSduFileException(path + " describes the member "
                        + entryName + " but does not contain it");
                }
                // Error messages name the member as well as the file.
                String[] memberKey = readKey(attrs, path + ", member " + entryName);
                members.add(new SduContentMember(entryName, new DevelopmentComponentVersion(
                    memberKey[0], memberKey[1], memberKey[2], createVersion(memberKey[3]))));
            }

            // A componentelement that cannot be read gives a null element, and the archive is
            // still read.
            ComponentElementXml ceXml = ComponentElementXml.parse(main.getValue("componentelement"));
            ComponentElementIF componentElement =
                (ceXml == null) ? null : ceXml.toComponentElement();
            String manifestText = toText(main);
            Version count = createVersion(key[3]);

            // An archive whose component type is "SC" is an SCA even without member sections, and
            // then its contents are empty.
            if (!members.isEmpty() || (ceXml != null && "SC".equals(ceXml.getComponentType()))) {
                return new ScaFile(path, new SoftwareComponentVersion(key[0], key[1], key[2], count),
                    componentElement, manifestText,
                    (SduContentMember[]) members.toArray(new SduContentMember[members.size()]));
            }

            // The software type is null when the attribute is missing.
            return new SdaFile(path, new DevelopmentComponentVersion(key[0], key[1], key[2], count),
                componentElement, manifestText, main.getValue("softwaretype"),
                readDependencies(main, path));
        } finally {
            // Closes the jar on every exit, including every exception above.
            jar.close();
        }
    }

    /**
     * Reads an SDA or SCA as {@link #readFile(String)} does.
     *
     * @param unused not evaluated
     */
    public SduFile readFile(String pathName, boolean unused)
        throws IOException, IllFormattedSduFileException {
        return readFile(pathName);
    }

    /**
     * Returns name, vendor, location and counter.
     */
    private static String[] readKey(Attributes attrs, String where)
        throws IllFormattedSduFileException {
        String[] names = { "keyname", "keyvendor", "keylocation", "keycounter" };
        String[] key = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            key[i] = attrs.getValue(names[i]);
            if (key[i] == null) {
                throw new IllFormattedSduFileException(where + ": manifest attribute " + names[i]
                    + " is missing");
            }
        }
        // Validated here so that createVersion receives only valid strings, both for the main key
        // and for members.
        if (!VersionFactory.isValidVersionString(key[3])) {
            throw new IllFormattedSduFileException(where + ": keycounter \"" + key[3]
                + "\" is no valid version");
        }
        return key;
    }

    private static Version createVersion(String counter) {
        return VersionFactory.createVersion(counter);
    }

    private static Dependency[] readDependencies(Attributes main, String path)
        throws IllFormattedSduFileException {
        String value = main.getValue("dependencylist");
        String nameAttr = "keyname";
        String vendorAttr = "keyvendor";
        // dependencies is used only when dependencylist is absent. An empty dependencylist means
        // no dependencies.
        if (value == null) {
            value = main.getValue("dependencies");
            nameAttr = "Implementation-Title";
            vendorAttr = "Implementation-Vendor-Id";
        }
        List result = new ArrayList();
        if (value != null) {
            Matcher dep = DEPENDENCY.matcher(value);
            // Text outside dependency elements is ignored.
            while (dep.find()) {
                Map attrs = new HashMap();
                Matcher attr = ATTRIBUTE.matcher(dep.group(1));
                while (attr.find()) {
                    // If an attribute appears twice, the last value is used.
                    attrs.put(attr.group(1), attr.group(2));
                }
                String name = (String) attrs.get(nameAttr);
                String vendor = (String) attrs.get(vendorAttr);
                // keycounter is neither required nor kept. For example, <dependency keyname="n"
                // keyvendor="v" /> yields v/n.
                if (name == null || vendor == null) {
                    throw new IllFormattedSduFileException(path + ": dependency without "
                        + nameAttr + " or " + vendorAttr + ": " + dep.group());
                }
                result.add(new Dependency(name, vendor));
            }
        }
        // Returns an empty array when neither attribute is present.
        return (Dependency[]) result.toArray(new Dependency[result.size()]);
    }

    private static String toText(Attributes attrs) {
        StringBuffer text = new StringBuffer();
        Iterator it = attrs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry attr = (Map.Entry) it.next();
            // Lines follow the iteration order of Attributes, and each one ends with EOL.
            text.append(attr.getKey()).append(": ").append(attr.getValue()).append(Constants.EOL);
        }
        return text.toString();
    }
}
