package com.sap.sdm.repo.impl.sdustorage;

import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.sduread.ComponentVersion;
import com.sap.sdm.util.sduread.ComponentVersionVisitor;
import com.sap.sdm.util.sduread.DevelopmentComponentVersion;
import com.sap.sdm.util.sduread.ScaFile;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduFileVisitor;
import com.sap.sdm.util.sduread.SoftwareComponentVersion;

/**
 * Objects of the classes provided by the repository API are the structural replica of those
 * provided by the interface of the SDU storage sdureader interface kit, but without
 * dependencies to it.
 * 
 * Factory.getInstance().getRepositoryFactory() is used to create SDM instances like Sdu, Component
 * and Dependency.
 * 
 * Mapping direction is one-way, means: An object of a class from the sdureader interface kit
 * corresponds to an object of a class of the repository API, but not vice versa.
 * 
 */
public final class SduReaderMapper
{
  private static final Logger log = Logger.getLogger();

  /**
   * Returns a <code>Component</code> (see {@link Component}) object corresponding to the given
   * <code>ComponentVersion</code> (see {@link ComponentVersion}) object.
   */
  public static Component map( final ComponentVersion compVersion )
  {
    // The mappers are shared singletons holding their result in a field; calls from several
    // threads at once can return another call's result.
    compVersion.accept( ComponentMapper.INSTANCE );
    return ComponentMapper.INSTANCE.result;
  }

  /**
   * Returns a <code>Dependency</code> (see {@link Dependency}) object corresponding to the given
   * <code>Dependency</code> (see {@link com.sap.sdm.util.sduread.Dependency})
   * object.
   */
  public static Dependency map( final com.sap.sdm.util.sduread.Dependency dependency )
  {
    return Factory.getInstance().getRepositoryFactory().createDependency( dependency.getName(), dependency.getVendor() );
  }

  /**
   * Returns a <code>Sdu</code> (see {@link Sdu}) object corresponding to the given
   * <code>SduFile</code> (see {@link SduFile}) object.
   */
  public static Sdu map( final SduFile sduFile )
  {
    sduFile.accept( SduMapper.INSTANCE );
    return SduMapper.INSTANCE.result;
  }

  /**
   * A visitor for {@link ComponentVersion} objects. Returns an object of type {@link Component}.
   * 
   * 
   */
  private static class ComponentMapper
    implements ComponentVersionVisitor
  {
    private static final ComponentMapper INSTANCE = new ComponentMapper();

    private Component result;

    /**
     * @see ComponentVersionVisitor#visitDCV(DevelopmentComponentVersion)
     */
    public void visitDCV( final DevelopmentComponentVersion cv )
    {
      final String cvName = cv.getName();
      // Leading or trailing whitespace is only warned about; the component is created from the
      // trimmed value.
      if( !cvName.equals( cvName.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Development", "name", cvName } ) );
      final String cvVendor = cv.getVendor();
      if( !cvVendor.equals( cvVendor.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Development", "vendor", cvVendor } ) );
      final String cvLocation = cv.getLocation();
      if( !cvLocation.equals( cvLocation.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Development", "location",
                                                               cvLocation } ) );
      // Name, vendor and location are trimmed; the count is passed as read.
      this.result =
          Factory.getInstance().getRepositoryFactory().createDevelopmentComponent( cvName.trim(),
                                                                    cvVendor.trim(),
                                                                    cvLocation.trim(),
                                                                    cv.getCount() );
    }

    /**
     * @see ComponentVersionVisitor#visitSCV(SoftwareComponentVersion)
     */
    public void visitSCV( final SoftwareComponentVersion cv )
    {
      final String cvName = cv.getName();
      if( !cvName.equals( cvName.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Software", "name", cvName } ) );
      final String cvVendor = cv.getVendor();
      if( !cvVendor.equals( cvVendor.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Software", "vendor", cvVendor } ) );
      final String cvLocation = cv.getLocation();
      if( !cvLocation.equals( cvLocation.trim() ) )
        log.warning( MessageProvider.getMessage( "msg.sdustorage.0001",
                                                 new String[] { "Software", "location", cvLocation } ) );
      this.result =
          Factory.getInstance().getRepositoryFactory().createSoftwareComponent( cvName.trim(),
                                                                 cvVendor.trim(),
                                                                 cvLocation.trim(),
                                                                 cv.getCount() );
    }
  }

  /**
   * A visitor for {@link SduFile} objects. Returns an object of type {@link Sdu}.
   * 
   * 
   */
  private static class SduMapper
    implements SduFileVisitor
  {
    private static final SduMapper INSTANCE = new SduMapper();

    private Sdu result;

    /**
     * @see SduFileVisitor#visitScaFile(ScaFile)
     */
    public void visitScaFile( final ScaFile scaFile )
    {
      // Relies on the SCA's component version mapping to a SoftwareComponent via visitSCV; any
      // other kind fails with ClassCastException.
      this.result =
          Factory.getInstance().getRepositoryFactory().createSca( (SoftwareComponent) map( ( (SduFile) scaFile ).getComponentVersion() ) );
    }

    /**
     * @see SduFileVisitor#visitSdaFile(SdaFile)
     */
    public void visitSdaFile( final SdaFile sdaFile )
    {
      // Relies on the SDA's component version mapping to a DevelopmentComponent; any other kind
      // fails with ClassCastException.
      final DevelopmentComponent dc =
          (DevelopmentComponent) map( ( (SduFile) sdaFile ).getComponentVersion() );
      final com.sap.sdm.util.sduread.Dependency[] fileDeps = sdaFile.getDependencies();
      final Dependency[] deps = new Dependency[fileDeps.length];
      // Dependencies keep the order read from the file; an empty array yields an empty array.
      for( int i = 0; i < deps.length; i++ )
        deps[i] = map( fileDeps[i] );
      this.result =
          Factory.getInstance().getRepositoryFactory().createSda( dc, deps, sdaFile.getSoftwareType() );
    }
  }
}
