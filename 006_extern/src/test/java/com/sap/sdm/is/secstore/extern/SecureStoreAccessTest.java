package com.sap.sdm.is.secstore.extern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.repo.impl.RepoImplInitializer;
import com.sap.sdm.serverext.sdmprovided.FactoryImpl;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Looks values up in a secure store registered as registersecurestore does, through the factory
 * the server types get from the program.
 */
public class SecureStoreAccessTest {

    /**
     * One folder serves the whole class, as the store is set up once before all tests.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void registerStore() throws Exception {
        // as the program's initializers do (each of them may have run already in this JVM)
        if (com.sap.sdm.repo.Factory.getInstance().getRepositoryFactory() == null) {
            RepoImplInitializer.initialize();
        }
        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();
        try {
            // An SDMClassLoaderException is ignored here, as the lib dir may already be registered
            // in this JVM.
            LibDirConfigurator.registerLibDirFromSdmHome();
        } catch (SDMClassLoaderException alreadyRegistered) {
        }
        // the home's lib holds 006_extern.jar, which util_sec.properties names (empty here: its
        // classes are on the test class path, which the store's class loader asks first)
        File sdmLib = tmp.newFolder("sdmlib");
        new JarOutputStream(new FileOutputStream(new File(sdmLib, "006_extern.jar"))).close();
        LibDirConfigurator.setSdmHomeLibDir(sdmLib.getPath());
        FactoryImpl.registerToAbstractFactory();

        // a store of system C11 holding an engine's password, and a library dir with a jar
        File data = new File(tmp.getRoot(), "SecStore.properties");
        File key = new File(tmp.getRoot(), "SecStore.key");
        // The SID must be the system that setActive names below, C11.
        SecStoreFS.setSID("C11");
        SecStoreFS store = new SecStoreFS();
        store.setFilenames(data.getPath(), key.getPath());
        store.createStoreWithEncryption("phrase", true);
        store.insertPair("admin/password/J2E", "secret");
        File libDir = tmp.newFolder("seclib");
        new JarOutputStream(new FileOutputStream(new File(libDir, "crypto.jar"))).close();

        // Activated last, once the store files and the library dir exist.
        config().setActive(libDir.getPath(), "C11", key.getPath(), data.getPath());
    }

    @AfterClass
    public static void unregisterStore() {
        // Deactivated so that later test classes in the same JVM do not find the store.
        config().setInactive();
    }

    private static SecureStoreConfiguration config() {
        return RepositoryManager.getInstance().getRepository().getRepositoryConfiguration()
            .getSecureStoreConfiguration();
    }

    private static SecureStoreAccess store() {
        // Each call creates a new access object.
        return Factory.getInstance().getSecureStoreAccessFactory().createInstance();
    }

    @Test
    public void presentKeyGivesItsValue() {
        assertEquals("secret", store().getStringValue("admin/password/J2E"));
    }

    @Test
    public void missingKeyGivesNullAndIsLeftOutOfSeveral() {
        assertNull(store().getStringValue("admin/password/XYZ"));
        // Two keys are asked for and one is found: the missing key gives no entry at all.
        assertEquals(1, store().getStringValues(
            new String[] {"admin/password/J2E", "admin/password/XYZ"}).size());
    }
}
