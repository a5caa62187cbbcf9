package com.sap.sdm.util.classloaders;

/**
 * Abstract factory of the class loading system. Components are registered
 * here with their parent component, the components they reference or
 * include, a property file (resource key <code>class-path</code>, a list
 * of jars separated by ';' and relative to the lib directory) and further
 * jars; the {@link ClassLoaderManager} creates their loaders.
 */
public abstract class ClassLoadingSystemFactory {

    /** the registered factory */
    private static ClassLoadingSystemFactory instance = null;

    /**
     * Returns the registered factory.
     * 
     * @return the factory, or null before one is registered
     */
    public static ClassLoadingSystemFactory getInstance() {
        // Null until a subclass calls register(). ClassLoaderManager.getInstance() dereferences it
        // without a check.
        return instance;
    }

    /**
     * Creates the id of a component. Ids created from equal names are equal.
     * This works before any factory is registered.
     * 
     * @param name  name of the component
     * @return the id
     */
    public static ComponentId createComponentId(String name) {
        // Needs no registered factory, so static constants such as COMP_COMMON_BOOTSTRAP can be
        // built during class initialization.
        return new NamedComponentId(name);
    }

    /**
     * Registers this object as the factory.
     */
    protected void register() {
        // Replaces any earlier factory; the last registration wins.
        instance = this;
    }

    /**
     * Returns the class loader manager of the class loading system.
     * 
     * @return the class loader manager
     */
    public abstract ClassLoaderManager getClassLoaderManager();

    /**
     * Registers the configuration of a component. The first configuration
     * registered for an id is kept.
     * 
     * @param id             the component
     * @param parentId       the component whose loader is the parent loader
     * @param referencedIds  components whose loaders are asked as well, or null
     * @param includedIds    components whose jars are added, or null
     * @param propName       resource name of the property file, or null
     * @param libDir         lib directory of the jars in the property file;
     *                       null for the default lib directory
     * @param localJars      paths of further jars, or null
     * @throws SDMClassLoaderException if the configuration is incomplete
     */
    public abstract void registerConfiguration(ComponentId id, ComponentId parentId,
            ComponentId[] referencedIds, ComponentId[] includedIds,
            String propName, String libDir, String[] localJars)
        throws SDMClassLoaderException;

    /**
     * Registers the configuration of a component that neither references nor
     * includes other components.
     * 
     * @see #registerConfiguration(ComponentId, ComponentId, ComponentId[], ComponentId[], String, String, String[])
     */
    public void registerConfiguration(ComponentId id, ComponentId parentId,
            String propName, String libDir, String[] localJars)
        throws SDMClassLoaderException {
        registerConfiguration(id, parentId, null, null, propName, libDir, localJars);
    }

    /**
     * Registers the configuration of a component that consists of the given
     * jars only.
     * 
     * @see #registerConfiguration(ComponentId, ComponentId, ComponentId[], ComponentId[], String, String, String[])
     */
    public void registerConfiguration(ComponentId id, ComponentId parentId,
            String[] localJars)
        throws SDMClassLoaderException {
        // Only the given jars: no references, inclusions, property file or lib directory.
        registerConfiguration(id, parentId, null, null, null, null, localJars);
    }

    /**
     * Registers the finder of the default lib directory.
     * 
     * @param finder  the finder
     * @throws SDMClassLoaderException if another finder was registered before
     */
    public abstract void registerDefaultLibDirFinder(DefaultLibDirFinder finder)
        throws SDMClassLoaderException;


    /**
     * Id of a component given by its name.
     */
    private static final class NamedComponentId implements ComponentId {

        private final String name;

        NamedComponentId(String name) {
            this.name = name;
        }

        public String getDescription() {
            return name;
        }

        public boolean equals(Object obj) {
            // Ids of other ComponentId classes never equal a named id, even with the same
            // description.
            if (!(obj instanceof NamedComponentId)) {
                return false;
            }
            String otherName = ((NamedComponentId) obj).name;
            // Names compare by value. A null name equals only another null name.
            return name == null ? otherName == null : name.equals(otherName);
        }

        public int hashCode() {
            // Consistent with equals: equal names give equal hashes, and null gives 0.
            return name == null ? 0 : name.hashCode();
        }

        public String toString() {
            return name;
        }
    }

}
