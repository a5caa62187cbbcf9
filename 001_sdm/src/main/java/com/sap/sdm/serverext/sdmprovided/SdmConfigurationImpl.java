/*
 * Exposes the SDM configuration by reading the repository singleton and the log configuration on
 * each call, except the engine control configuration, which is built once. Substitution variables
 * come from three sources, public, internal and dynamic, and each repository parameter is wrapped
 * through ParamMapper as a constant-value Param. Listing concatenates the three sources, while
 * lookup by name searches them in the same order and stops at the first hit.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.DynamicSubstVarContainer;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.Logger;

import java.io.File;

/**
 * Implementation of {@link SdmConfiguration}.
 */
final class SdmConfigurationImpl extends SdmConfiguration {

  /**
   * For logging.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * Mirrors {@link SdmConfiguration#getJ2eeEngineControlConfiguration()
   * SdmConfiguration.getJ2eeEngineControlConfiguration()}.
   */
  private final J2eeEngineControlConfiguration engineControlConfig;

  /**
   * Constructor.
   */
  SdmConfigurationImpl() {
    // Created once per instance, so every call to getJ2eeEngineControlConfiguration returns this
    // same object.
    this.engineControlConfig = new J2eeEngineControlConfigurationImpl();
  }

  // description comes from the super interface.
  public File getHomeDir() {
    // A new File is built on each call from the repository's current configuration, so nothing is
    // cached here.
    return (new File(RepositoryManager.getInstance().getRepository()
        .getRepositoryConfiguration().getSDMHomeDir()));
  }

  // description comes from the super interface.
  public File getRootDir() {
    return (new File(RepositoryManager.getInstance().getRepository()
        .getRepositoryConfiguration().getRootDir()));
  }

  // description comes from the super interface.
  public File getLogDir() {
    return (new File(LogConfiguration.getInstance().getLogDir()));
  }

  // description comes from the super interface.
  public Param[] getSubstVars() {
    final DynSizeParamContainer publicSubstVarCont =
        RepositoryManager.getInstance().getRepository().getPublicSubstVarContainer();
    final DynSizeParamContainer internalSubstVarCont =
        RepositoryManager.getInstance().getRepository().getInternalSubstVarContainer();

    final com.sap.sdm.repo.Param[] repoPublicSubstVars = publicSubstVarCont.getParams();
    final com.sap.sdm.repo.Param[] repoInternalSubstVars = internalSubstVarCont.getParams();
    final com.sap.sdm.repo.Param[] dynSubstVars =
        DynamicSubstVarContainer.getInstance().dynamicVarArray();

    // Sized to hold all three sources. For example, 3 public, 2 internal and 1 dynamic variable
    // give 6 slots: public at 0..2, internal at 3..4 and dynamic at 5.
    final Param[] result =
        new Param[repoPublicSubstVars.length + repoInternalSubstVars.length
            + dynSubstVars.length];

    for (int i = 0; i < repoPublicSubstVars.length; i++) {
      result[i] = ParamMapper.mapToConstantValueParam(repoPublicSubstVars[i]);
    }

    final int offset = repoPublicSubstVars.length;
    for (int i = 0; i < repoInternalSubstVars.length; i++) {
      result[i + offset] =
          ParamMapper.mapToConstantValueParam(repoInternalSubstVars[i]);
    }

    // Internal entries end here, so dynamic entries start after the public and internal ones.
    final int offset2 = offset + repoInternalSubstVars.length;
    for (int i = 0; i < dynSubstVars.length; i++) {
      result[i + offset2] =
          ParamMapper.mapToConstantValueParam(dynSubstVars[i]);
    }

    return (result);
  }

  // description comes from the super interface.
  public Param getSubstVarByName(final String name) {
    // Checked before any repository access, so a null name fails with this message.
    if (name == null) {
      final String errText =
          "SdmConfigurationImpl.getSubstVarByName: name is null";
      log.fatal(errText);
      throw new NullPointerException(errText);
    }

    DynSizeParamContainer cont =
        RepositoryManager.getInstance().getRepository().getPublicSubstVarContainer();

    com.sap.sdm.repo.Param repoParam = cont.getParamByName(name);

    // Public variables take precedence: a name present in several containers resolves to the
    // public one, then the internal one, then the dynamic one.
    if (repoParam == null) {
      cont =
          RepositoryManager.getInstance().getRepository()
              .getInternalSubstVarContainer();
      repoParam = cont.getParamByName(name);

      if (repoParam == null) {
        repoParam = DynamicSubstVarContainer.getInstance().getSubstVarByName(name);

        if (repoParam == null) {
          // Null only when none of the three sources knows the name.
          return null;
        }
      }
    }

    // A new Param wrapper is created on each call.
    return (ParamMapper.mapToConstantValueParam(repoParam));
  }

  // description comes from the super interface.
  public J2eeEngineControlConfiguration getJ2eeEngineControlConfiguration() {
    return this.engineControlConfig;
  }
}
