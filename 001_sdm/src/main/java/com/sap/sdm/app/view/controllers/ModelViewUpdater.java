package com.sap.sdm.app.view.controllers;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.mappers.RepositoryMapper;
import com.sap.sdm.repo.RepositoryManager;

/**
 * The ModelView class represents an image of the state
 * of the entire repository. The only task of this class is to update
 * this image with the current image of the repository.
 */
public final class ModelViewUpdater {
    
    /**
     * Replaces the whole view repository with a fresh mapping, so callers run this after changing
     * the repository model.
     */
    public static void update() {
        ModelView.getInstance().setRepository(RepositoryMapper.map(RepositoryManager.getInstance().getRepository()));
    }

}
