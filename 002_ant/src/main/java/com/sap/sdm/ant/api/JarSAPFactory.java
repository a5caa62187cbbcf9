package com.sap.sdm.ant.api;

/**
 * Factory class for instanciations of implementers of the {@link JarSAPIF} interface
 * 
 * @see JarSAPIF
 */
public abstract class JarSAPFactory {

	private static JarSAPFactory INSTANCE = null;
	private static final String FACTORY_IMPL_CLASS = "com.sap.sdm.ant.impl.JarSAPFactoryImpl";

	/**
	 * Return the singleton {@link JarSAPFactory} instance.
	 * 
	 * @return the {@link JarSAPFactory} instance
	 */
	public static JarSAPFactory getInstance() {
		// Created lazily on first call without synchronization, so concurrent first calls may each
		// create an instance and the last one assigned wins.
		if (null == JarSAPFactory.INSTANCE) {

			Class clazz = null;
			try {
				clazz = Class.forName(JarSAPFactory.FACTORY_IMPL_CLASS);
				JarSAPFactory.INSTANCE = (JarSAPFactory) clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Could not instanciate class " + JarSAPFactory.FACTORY_IMPL_CLASS + ": "
						+ e.toString());
			}
		}
		return JarSAPFactory.INSTANCE;
	}

	/**
	 * @param name
	 *            The name of the {@link JarSAPIF} instance
	 * @return the {@link JarSAPIF}
	 */
	public abstract JarSAPIF createJarSAP(String name);

}
