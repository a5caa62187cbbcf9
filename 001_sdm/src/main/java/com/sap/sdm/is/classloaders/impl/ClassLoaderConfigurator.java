package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A <code>ClassLoaderConfigurator</code> instance creates loader-specific
 * configuration objects for specific components.
 */
class ClassLoaderConfigurator
{

  /** Property key holding the list of jars. */
  private static final String PROP_KEY_CLASS_PATH = "class-path";
  /** Delimiter for list of jars. */
  private static final String PROP_VALUE_DELIMS = ";";

  /** Factory providing the library directory and the class loader manager. */
  private final ClassLoadingSystemFactoryImpl factory;
  /** Component/Descriptor-Map. */
  private final HashMap comps;

  /**
   * Constructs a new <code>ClassLoaderConfigurator</code> object with an
   * empty mapping.
   */
  ClassLoaderConfigurator(ClassLoadingSystemFactoryImpl factory)
  {
    this.factory = factory;
    this.comps = new HashMap();
  }

  /**
   * Makes a new entry.
   * 
   * @param id
   *          Identifier of the component.
   * @param desc
   *          Description of the component.
   */
  void addComponent(ComponentId id, ClassLoaderConfigurationDescription desc)
  {
    // The first description registered for an id wins, and later ones for the same id are silently
    // ignored.
    if (!comps.containsKey(id))
    {
      comps.put(id, desc);
    }
  }

  /**
   * Creates the configuration object for a specific loader.
   * 
   * @param id
   *          Identifier of the component.
   * @return ClassLoaderConfigurationIF object, or null for an unknown component.
   * @throws SDMClassLoaderException
   */
  ClassLoaderConfigurationIF createConfiguration(ComponentId id)
      throws SDMClassLoaderException
  {
    ClassLoaderConfigurationIF config = null;
    ClassLoaderConfigurationDescription desc = null;
    
    // The bootstrap component is handled before the map lookup, so it needs no registered
    // description and always gets the shared singleton.
    if (((Object) ClassLoaderConstants.COMP_COMMON_BOOTSTRAP).equals(id))
    {
      config = BootstrapLoaderConfiguration.getInstance();
    }
    else if (!comps.containsKey(id))
    {
      // An unknown id yields null rather than an exception; callers have to check for it.
      return null;
    } else
    {
      desc = (ClassLoaderConfigurationDescription) comps.get(id);
      config = createConfigurationFromDescription(desc);
    }
    return config;
  }

  /**
   * Configurates the loader for one component.
   */
  private ClassLoaderConfigurationIF createConfigurationFromDescription(
                                                                        ClassLoaderConfigurationDescription desc)
      throws SDMClassLoaderException
  {
    ClassLoaderConfigurationIF config = null;
    String[] propJars = null;
    String[] localJars = null;
    String[] allJars = null;

    // Get jars specified by property file if specified
    if (desc.getPropName() != null)
    {
      // A libDir given in the description takes precedence over the factory default.
      String usedLibDir = desc.getLibDir();
      Properties props = null;

      if (usedLibDir == null)
      {
        try
        {
          usedLibDir = factory.getLibDir();
        } catch (SDMClassLoaderException cle)
        {
          throw new SDMClassLoaderException(
              "Cannot create class loader configuration: Missing library directory, no default value available.",
              cle);
        }
      }

      try
      {
        // The property file is loaded as a resource through the parent component's loader, so the
        // parent has to be resolvable at this point.
        ClassLoader propLoader = factory.getClassLoaderManager().getClassLoader(desc.getParentId());
        props = readProperties(desc.getPropName(), propLoader);

      } catch (SDMClassLoaderException cle)
      {
        throw new SDMClassLoaderException(
            "Cannot create class loader configuration: Cannot load property file.", cle);
      }
      propJars = getJarsFromProperties(props, usedLibDir);
    } else
    {
      propJars = new String[0];
    }
    localJars = desc.getLocalJars();

    // Jars from the property file come first and local jars follow. For example, 2 property jars
    // and 1 local jar give an array of length 3, with the local jar at index 2.
    if (localJars == null || localJars.length == 0)
    {
      allJars = propJars;
    } else
    {
      if (propJars.length == 0)
      {
        allJars = localJars;
      } else
      {
        int len0 = propJars.length;
        int len1 = localJars.length;
        int len = len0 + len1;
        allJars = new String[len];
        System.arraycopy(propJars, 0, allJars, 0, len0);
        System.arraycopy(localJars, 0, allJars, len0, len1);
      }
    }
    // This throws if the description's parentId is null.
    config = new ClassLoaderConfigurationImpl(desc.getParentId(),
        desc.getReferencedIds(),desc.getIncludedIds(), allJars);
    return config;
  }

  /**
   * Reads a properties resource.
   * 
   * @param propName
   *          Name of property file.
   * @param loader
   *          Classloader.
   * @return Properties object.
   * @throws SDMClassLoaderException
   */
  private Properties readProperties(String propName, ClassLoader loader)
      throws SDMClassLoaderException
  {
    Properties props = new Properties();
    // Returns null when the resource is missing, which is reported as an exception below.
    InputStream propStream = loader.getResourceAsStream(propName);

    if (propStream == null)
    {
      throw new SDMClassLoaderException("Missing or unaccessible property file \"" + propName
          + "\".");
    }

    try
    {
      // The stream is never closed in this method.
      props.load(propStream);
      return props;
    } catch (IOException ioe)
    {
      throw new SDMClassLoaderException("Error while reading property file \"" + propName + "\".",
          ioe);
    }
  }

  /**
   * Extracts the jar names from a property object.
   * 
   * @param props
   *          Properties object.
   * @param libDir
   *          Directory prefix.
   * @return An array of jar filenames (prefixed).
   * @throws SDMClassLoaderException
   */
  private String[] getJarsFromProperties(Properties props, String libDir)
      throws SDMClassLoaderException
  {
    String classPath = null;
    String[] result = null;

    classPath = props.getProperty(PROP_KEY_CLASS_PATH);

    // A property file without a class-path key contributes no jars, and this is not treated as an
    // error.
    if (classPath == null)
    {
      result = new String[0];
    } else
    {
      result = parseClassPath(classPath, libDir);
    }
    return result;
  }

  /**
   * Prefixes the relative filenames of the jar files with the absolute path.
   * 
   * @param classPath
   *          List of jar files (relative).
   * @param libDir
   *          Directory prefix.
   * @return An array of jar filenames (prefixed).
   */
  private String[] parseClassPath(String classPath, String libDir)
  {
    String[] jars = null;
    Vector jarV = new Vector();
    // Empty tokens are skipped, so "a.jar;;b.jar" yields two entries, each resolved against libDir
    // and made absolute.
    StringTokenizer parser = new StringTokenizer(classPath, PROP_VALUE_DELIMS);
    File jarFile = null;
    while (parser.hasMoreTokens())
    {
      jarFile = new File(libDir, parser.nextToken());
      jarV.add(jarFile.getAbsolutePath());
    }
    jars = new String[jarV.size()];
    jars = (String[]) jarV.toArray(jars);
    return jars;
  }
}
