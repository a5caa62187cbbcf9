package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.DynamicSubstVarContainer;
import com.sap.sdm.repo.ParamValidator;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.SduStorageManager;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.SoftwareTypeContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.repo.impl.sdustorage.SduStorageManagerImpl;

/**
 * Bundles the repository's containers and managers behind the Repository interface. The package
 * constructor builds a fresh set of containers and also registers a new DynamicSubstVarContainer
 * through a static setter. The private constructor only takes in ready-made parts for
 * createContainerLevelCopy. The location and storage managers are singletons, so every instance,
 * copies included, reaches the same ones. Garbage collection is handed to a new
 * RepoGarbageCollector, which reads this repository's containers and managers.
 */
final class RepositoryImpl implements Repository {
	/**
	 * Not final because initializeRepositoryConfiguration swaps in a fresh default configuration.
	 */
	private RepositoryConfiguration repositoryConfiguration;

	private final SduContainer sduContainer;

	private final SoftwareTypeContainer swTypeContainer;

	private final ServerTypeContainer serverTypeContainer;

	private final TargetSystemContainer targetSystemContainer;

	private final DeplContainer deplContainer;

	private final DynSizeParamContainer publicSubstVarContainer;

	private final DynSizeParamContainer internalSubstVarContainer;

	/**
	 * Both managers come from static INSTANCE fields rather than per-repository state, so a
	 * removal done through one repository is seen through every other one.
	 */
	private final ComponentLocationManager componentLocationManager = ComponentLocationManagerImpl.INSTANCE;

	private final SduStorageManager sduStorageManager = SduStorageManagerImpl.INSTANCE;

	RepositoryImpl() {
		this.repositoryConfiguration = new RepositoryConfigurationImpl();
		this.sduContainer = new SduContainerImpl();
		this.swTypeContainer = new SoftwareTypeContainerImpl();
		this.serverTypeContainer = new ServerTypeContainerImpl();
		this.targetSystemContainer = new TargetSystemContainerImpl();
		this.deplContainer = new DeplContainerImpl();

		DynamicSubstVarContainerImpl dynSubstVarContainer = new DynamicSubstVarContainerImpl();
		// Side effect of each construction: a new container is passed to the static
		// DynamicSubstVarContainer.setInstance, outside this object's own fields.
		DynamicSubstVarContainer.setInstance(dynSubstVarContainer);

		this.publicSubstVarContainer = new DynSizeParamContainerImpl("Public substitution variables");
		// A single validator object is attached to both the public and the internal variable
		// containers.
		ParamValidator validator = new DynamicSubstVarContainerImpl.PublicInternalVarsValidator();
		this.publicSubstVarContainer.addParamValidator(validator);

		this.internalSubstVarContainer = new DynSizeParamContainerImpl("Private substitution variables");
		this.internalSubstVarContainer.addParamValidator(validator);
	}

	/**
	 * Used only by createContainerLevelCopy; it stores the given parts as they are and does not
	 * call DynamicSubstVarContainer.setInstance.
	 */
	private RepositoryImpl(
			RepositoryConfiguration repoConfig,
			SoftwareTypeContainer swTypeCont,
			ServerTypeContainer serverTypeCont,
			SduContainer sduCont,
			TargetSystemContainer targetSysCont,
			DeplContainer deplCont,
			DynSizeParamContainer publishedSubstVarContainer,
			DynSizeParamContainer internalSubstVarContainer)
	{
		this.repositoryConfiguration = repoConfig;
		this.swTypeContainer = swTypeCont;
		this.serverTypeContainer = serverTypeCont;
		this.sduContainer = sduCont;
		this.targetSystemContainer = targetSysCont;
		this.deplContainer = deplCont;
		this.publicSubstVarContainer = publishedSubstVarContainer;
		this.internalSubstVarContainer = internalSubstVarContainer;
	}

	public SduContainer getSduContainer() {
		return sduContainer;
	}

	public ComponentLocationManager getComponentLocationManager() {
		return componentLocationManager;
	}

	public SduStorageManager getStorageManager() {
		return sduStorageManager;
	}

	public SoftwareTypeContainer getSoftwareTypeContainer() {
		return swTypeContainer;
	}

	public ServerTypeContainer getServerTypeContainer() {
		return serverTypeContainer;
	}

	public TargetSystemContainer getTargetSystemContainer() {
		return targetSystemContainer;
	}

	public DeplContainer getDeploymentContainer() {
		return deplContainer;
	}

	public RepositoryConfiguration getRepositoryConfiguration() {
		return repositoryConfiguration;
	}

	/**
	 * Replaces the reference, so a configuration obtained earlier from getRepositoryConfiguration
	 * keeps its old values and is no longer the one this repository returns.
	 */
	public void initializeRepositoryConfiguration() {
		repositoryConfiguration = new RepositoryConfigurationImpl();
	}

	public DynSizeParamContainer getPublicSubstVarContainer() {
		return publicSubstVarContainer;
	}

	public DynSizeParamContainer getInternalSubstVarContainer() {
		return internalSubstVarContainer;
	}

	/**
	 * The configuration object is passed to the copy as the same reference, so setter calls on it
	 * show in both repositories. Target systems get a shallow copy. The other containers use their
	 * own copy methods, whose depth is set in those classes.
	 */
	public Repository createContainerLevelCopy() {
		return new RepositoryImpl(
				getRepositoryConfiguration(),
				getSoftwareTypeContainer().createCopy(),
				getServerTypeContainer().createCopy(),
				getSduContainer().createContainerLevelCopy(),
				getTargetSystemContainer().createShallowCopy(),
				getDeploymentContainer().createContainerLevelCopy(),
				(DynSizeParamContainer) getPublicSubstVarContainer().createCopy(),
				(DynSizeParamContainer) getInternalSubstVarContainer().createCopy());
	}

	public void executeGarbageCollection() {
		// A new collector is created on each call, and it holds no state beyond this repository.
		RepoGarbageCollector garbageCollector = new RepoGarbageCollector(this);
		garbageCollector.executeGarbageCollection();
	}
}
