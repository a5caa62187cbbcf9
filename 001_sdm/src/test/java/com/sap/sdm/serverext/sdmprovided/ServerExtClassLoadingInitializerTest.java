/*
 * Checks that the class loader of the fs server extension component loads a class from
 * 007_serverext.jar in the configured lib directory, and defines that class itself. The test
 * compiles a one-class source with the system Java compiler and packs the class file into that
 * jar. It then registers the lib directory and points it at the temporary lib folder before
 * running the initializer.
 */
package com.sap.sdm.serverext.sdmprovided;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.util.classloaders.ClassLoaderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerExtClassLoadingInitializerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fsComponentLoadsClassFromJarNamedInItsClassPathUnderLibDir() throws Exception {
        // a class that only the fs server type jar in <sdm home>/lib holds
        File src = tmp.newFolder("src");
        File javaFile = new File(src, "FsProbe.java");
        Files.write(javaFile.toPath(), "package probe; public class FsProbe {}".getBytes("UTF-8"));
        // The compiler returns 0 on success; ToolProvider offers a compiler only when running on a
        // JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", src.getPath(), javaFile.getPath()));
        File lib = tmp.newFolder("lib");
        JarOutputStream jar = new JarOutputStream(
            new FileOutputStream(new File(lib, "007_serverext.jar")));
        // The entry path probe/FsProbe.class matches the package, so loadClass("probe.FsProbe")
        // can find it in the jar.
        jar.putNextEntry(new JarEntry("probe/FsProbe.class"));
        jar.write(Files.readAllBytes(new File(src, "probe/FsProbe.class").toPath()));
        jar.close();

        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();
        LibDirConfigurator.registerLibDirFromSdmHome();
        // The lib directory is redirected to the temporary folder before initialize runs, so the
        // loader set up there can see the jar.
        LibDirConfigurator.setSdmHomeLibDir(lib.getPath());
        ServerExtClassLoadingInitializer.initialize();

        ClassLoader loader = ClassLoaderManager.getInstance()
            .getClassLoader(ServerExtClassLoaderConstants.COMP_SERVEREXT_FS);
        // assertSame shows that this loader defined the class itself rather than getting it from
        // another loader.
        assertSame(loader, loader.loadClass("probe.FsProbe").getClassLoader());
    }

}
