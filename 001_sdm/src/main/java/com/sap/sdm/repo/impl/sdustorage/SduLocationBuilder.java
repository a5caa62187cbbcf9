package com.sap.sdm.repo.impl.sdustorage;

import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SduLocation;
import com.sap.sdm.repo.SduStorageException;
import com.sap.sdm.util.sduread.ComponentVersion;
import com.sap.sdm.util.sduread.ComponentVersionVisitor;
import com.sap.sdm.util.sduread.DevelopmentComponentVersion;
import com.sap.sdm.util.sduread.ScaFile;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduContentMember;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduFileException;
import com.sap.sdm.util.sduread.SduFileVisitor;
import com.sap.sdm.util.sduread.SoftwareComponentVersion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A (strange) visitor for SDU objects.
 * 
 * It uses the visitor pattern forth and back: First, the visitor is accepted by an SDU file (from
 * the SDU storage sdureader interface kit). The according visitor method is called. Then, inside
 * the visitor method, another visitor object (aka a RootFinder) is accepted by the component version
 * of the SDU file.
 * 
 * Means: In the end this visitor always ends at a different method than it started.
 * 
 */
final class SduLocationBuilder
  implements SduFileVisitor
{
  /**
   * Shared across all calls; getRoot keeps its answer in a field, so concurrent calls of
   * calcStorageLocation can read each other's root.
   */
  private static final RootFinder ROOT_FINDER = new RootFinder();

  private SduLocation result;

  private SduStorageException resultingException;

  SduLocation buildLocation( final SduFile file )
    throws SduStorageException
  {
    // The visitor callbacks cannot throw, so they store either result or resultingException; an
    // instance is meant for one build only.
    file.accept( this );
    if( resultingException != null )
      throw resultingException;
    return this.result;
  }

  /**
   * Calculates the storage location at which a given SDU is to be stored according to its
   * component version.
   * 
   * @param compVersion
   *             a component version
   * @return the storage location as a <code>File</code>
   */
  static File calcStorageLocation( final ComponentVersion compVersion )
    throws StorageLocationException
  {
    final String sdmRootDir = RepositoryManager.getInstance().getRepository()
                                               .getRepositoryConfiguration().getRootDir();
    // Layout is root/origin or origin_sc/vendor/name/location/count, e.g. root/origin/v/n/l/3.
    final File baseLocation = new File( sdmRootDir, ROOT_FINDER.getRoot( compVersion ) );
    File storageLocation = new File( baseLocation, compVersion.getVendor() );
    storageLocation = new File( storageLocation, compVersion.getName() );
    storageLocation = new File( storageLocation, compVersion.getLocation() );
    storageLocation = new File( storageLocation, compVersion.getCount().toString() );
    try
    {
      // Both paths are canonicalized so ".." or links in vendor, name, location or count cannot
      // escape the base; the separator suffix stops "origin2" from passing as inside "origin".
      final String basePath = baseLocation.getCanonicalPath();
      storageLocation = storageLocation.getCanonicalFile();
      final String storagePath = storageLocation.getPath();
      final String basePrefix =
          basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
      // The storage path may equal the base itself, e.g. when all attributes resolve to empty or
      // ".".
      if( !storagePath.equals( basePath ) && !storagePath.startsWith( basePrefix ) )
        throw new StorageLocationException( "Cannot calculate a storage location for component "
            + compVersion.getVendor() + "/" + compVersion.getName() + "/"
            + compVersion.getLocation() + "/" + compVersion.getCount() + ". "
            + "Possible reason: "
            + "Component attributes point outside of the storage root directory." );
    }
    catch( final IOException e )
    {
      throw new StorageLocationException( "Cannot calculate a storage location for component "
          + compVersion.getVendor() + "/" + compVersion.getName() + "/" + compVersion.getLocation()
          + "/" + compVersion.getCount() + ". " + "Possible reason: "
          + "Component attributes contain invalid characters." );
    }
    return storageLocation;
  }

  /**
   * @see SduFileVisitor#visitScaFile(ScaFile)
   */
  public void visitScaFile( final ScaFile file )
  {
    SduFile[] extractedSduFiles;
    try
    {
      extractedSduFiles = extractScaFile( file );
    }
    catch( final IOException e )
    {
      resultingException = new SduStorageException( e.toString() );
      return;
    }
    final List groupedResults = new ArrayList();
    for( int i = 0; i < extractedSduFiles.length; i++ )
    {
      try
      {
        // Each member gets a fresh builder so its result or failure does not overwrite this one's;
        // the first failing member aborts the whole SCA.
        groupedResults.add( new SduLocationBuilder().buildLocation( extractedSduFiles[i] ) );
      }
      catch( final SduStorageException e )
      {
        resultingException = e;
        return;
      }
    }
    this.result =
        new SduLocationImpl( SduReaderMapper.map( file ), ( (SduFile) file ).getPathName(),
                             groupedResults );
  }

  private SduFile[] extractScaFile( final ScaFile scaFile )
    throws IOException
  {
    try
    {
      final SduContentMember[] members = scaFile.getContents();
      final String[] targetFileNames = new String[members.length];
      for( int i = 0; i < members.length; i++ )
      {
        // Only the bare file name is kept, dropping any directory part of the member's name inside
        // the archive.
        final String filename = new File( members[i].getFileNameWithinSdu() ).getName();
        targetFileNames[i] =
            new File( calcStorageLocation( members[i].getComponentVersion() ).getAbsolutePath(),
                      filename ).getCanonicalPath();
      }
      // Members are extracted straight into their own storage locations, so the returned files are
      // already stored.
      return scaFile.extract( members, targetFileNames );
    }
    catch( final SduFileException e )
    {
      throw new IOException( e.getMessage() );
    }
    catch( final StorageLocationException e )
    {
      throw new IOException( "Member of SCA cannot be extracted: " + e.getMessage() );
    }
  }

  /**
   * @see SduFileVisitor#visitSdaFile(SdaFile)
   */
  public void visitSdaFile( final SdaFile file )
  {
    this.result =
        new SduLocationImpl( SduReaderMapper.map( file ), ( (SduFile) file ).getPathName(),
                             new ArrayList() );
  }

  /**
   * An exception indicating a problem during calculation of storage location
   * 
   * @see SduLocationBuilder#calcStorageLocation(ComponentVersion)
   * 
   */
  static class StorageLocationException
    extends Exception
  {
    StorageLocationException( final String message )
    {
      super( message );
    }
  }

  /**
   * A visitor for component versions that determines the root directory path below which a SDU for
   * the according component is to be stored.
   * 
   */
  private static class RootFinder
    implements ComponentVersionVisitor
  {
    private static final String ROOT_ORIGIN_DC = "origin";

    private static final String ROOT_ORIGIN_SC = "origin_sc";

    private String result;

    String getRoot( final ComponentVersion compVersion )
    {
      compVersion.accept( this );
      return result;
    }

    /**
     * @see ComponentVersionVisitor#visitDCV(DevelopmentComponentVersion)
     */
    public void visitDCV( final DevelopmentComponentVersion dcv )
    {
      result = ROOT_ORIGIN_DC;
    }

    /**
     * @see ComponentVersionVisitor#visitSCV(SoftwareComponentVersion)
     */
    public void visitSCV( final SoftwareComponentVersion scv )
    {
      result = ROOT_ORIGIN_SC;
    }
  }
}
