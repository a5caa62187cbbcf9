package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.HelperFactory;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;

/**
 * Converts params in both directions between the API and the repository models.
 */
final class ParamMapper
{
    /*
     * map a Param of the repo package to an API Param
     */
	static Param mapRepoToAPI (com.sap.sdm.repo.Param repoParam) {
		HelperFactory hFactory = HelperFactoryImpl.getFactory();

		// The repo param's value is passed as is, so it must be an instance of the boxed class
		// that matches the mapped type, or creation throws IllegalArgumentException.
		return hFactory.createParam(
			ParamTypeMapper.mapRepoToAPI(repoParam.getType()),
			repoParam.getName(), repoParam.getDisplayName(),
			repoParam.getValue(), repoParam.shallBeHidden());
	}

    /*
     * map an API Param to a Param of the repo package
     */
	static com.sap.sdm.repo.Param mapAPIToRepo (Param apiParam) {
		RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();

        com.sap.sdm.repo.Param result =  repoFactory.createParam(
				ParamTypeMapper.mapAPIToRepo(apiParam.getType()),
                apiParam.getName(), apiParam.getDisplayName(), apiParam.valueShallBeHidden());
                
        // The value is set after creation because the repository factory's createParam takes no
        // value; an unset API param passes null here.
        result.setValue(apiParam.getValueObject());
        
        return result;
	}

}
