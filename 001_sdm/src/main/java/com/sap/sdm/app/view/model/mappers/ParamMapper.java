package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.RepositoryFactory;

public final class ParamMapper
{
  /**
   * Map to a modifiable VParam, i.e. convert from Param to a VParam
   * with a modifiable value.
   * @param repoParam the {@link Param} to be converted
   * @return the converted {@link VParam} instance
   */
  static VParam mapToModifiableParam(final Param repoParam)
  {
    // An unknown parameter type makes the type mapper throw before any view parameter is created.
    final VParam result =
      VRepositoryFactory.getInstance().createParamModifiableValue(
        repoParam.getName(), repoParam.getDisplayName(),
        ParamTypeMapper.map(repoParam.getType()),
        repoParam.shallBeHidden());

    //Map value
    result.setValue(repoParam.getValue());

    return result;
  }

  /**
   * Convert to repository Param class.
   * If the given object is null, 
   * no conversion is applied, but null is returned.
   * @param vParam view Param object to be converted
   * @return corresponding repository object
   */
  public static Param mapToRepoParam(final VParam vParam)
  {
    // Null in gives null out, so callers need not check before converting.
    if (vParam == null)
    {
      //cannot convert null
      return null;
    }

    //Use repository factory type
    final Factory factory = Factory.getInstance();
    final RepositoryFactory repoFactory = factory.getRepositoryFactory();

    // The view type goes back through the reverse type mapping; an unknown type throws before the
    // parameter is built.
    final Param result =
      repoFactory.createParam(
        ParamTypeMapper.mapToRepoType(vParam.getType()),
        vParam.getName(), vParam.getDisplayName(), vParam.isHidden());

    //Map value
    result.setValue(vParam.getValue());

    return result;
  }
}
