package com.sap.sdm.repo;

import com.sap.sdm.util.log.Logger;

/**
 * The manager to access the SDM repository.
 * RepositoryManager implements the singleton pattern.
 *
 */
public final class RepositoryManager {
	private static final Logger log = Logger.getLogger();

	private static final RepositoryManager instance = new RepositoryManager();
	
	private final Repository repo;

	private RepositoryManager() {
		// Runs during class initialisation, so Factory must already hold a repository factory or
		// this throws and the class fails to load.
		repo = Factory.getInstance().getRepositoryFactory().createInitialRepository();
	}
	
	public static RepositoryManager getInstance() {
		// Created eagerly; the repository exists once, for the life of the class.
		return instance;
	}

	public Repository getRepository() {
		return repo;
	}
	
}
