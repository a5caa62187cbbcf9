/*
 * Stores SDU archive files in a repository directory layout and removes them again. storeSdu reads
 * the file and asks SduLocationBuilder for the target directory derived from its component
 * version. It copies the file there unless it is already in place, optionally deletes the
 * original, then re-reads the stored copy and builds its SduLocation from it. removeSduDirectory
 * recursively deletes the directory that holds a file. A single instance is exposed through a
 * static field, and the class keeps no mutable state.
 */
package com.sap.sdm.repo.impl.sdustorage;

import com.sap.sdm.repo.SduLocation;
import com.sap.sdm.repo.SduStorageException;
import com.sap.sdm.repo.SduStorageManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implementor of the interface {@link com.sap.sdm.repo.SduStorageManager}. The
 * single instance of this implementor is made available by the static {@link #INSTANCE} field.
 * 
 */
public final class SduStorageManagerImpl
  implements SduStorageManager
{
  private static final Trace trace = Trace.getTrace( SduStorageManagerImpl.class );

  private static final Logger log = Logger.getLogger();

  /**
   * One and only instance of this class
   */
  public static final SduStorageManager INSTANCE = new SduStorageManagerImpl();

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private SduStorageManagerImpl()
  {
    super(); 
  }

  /**
   * @see SduStorageManager#storeSdu(String, boolean)
   */
  public SduLocation storeSdu( final String filename,
                               final boolean deleteArchiveFromOriginalLocation )
    throws SduStorageException
  {
    trace.debug( "Storing file " + filename );
    trace.debug( "Read file from current location" );
    // An I/O error or a malformed archive surfaces as SduStorageException here, before anything is
    // copied.
    final SduFile sduFile = readSduFile( filename );
    final File currentLocation = new File( sduFile.getPathName() );
    File targetLocation;
    try
    {
      // Target is the computed directory plus the file's own name; for example, a development
      // component with vendor v, name n, location l and count 3 in file x.sda maps to
      // root/origin/v/n/l/3/x.sda.
      targetLocation =
          new File( SduLocationBuilder.calcStorageLocation( sduFile.getComponentVersion() ),
                    currentLocation.getName() );
    }
    catch( final SduLocationBuilder.StorageLocationException e )
    {
      log.error( e.getMessage() );
      throw new SduStorageException( e.getMessage() );
    }
    final String canonicalPathCurrLoc = toCanonicalPath( currentLocation );
    final String canonicalPathTargetLoc = toCanonicalPath( targetLocation );
    trace.debug( "Calculated target location " + canonicalPathTargetLoc );
    // Canonical paths match even when the same file is named through relative parts or "..", so a
    // file already in place is not copied onto itself.
    final boolean sameLocation = canonicalPathCurrLoc.equals( canonicalPathTargetLoc );
    if( sameLocation )
      trace.debug( "Current location and target location are identical, do nothing" );
    else
    {
      trace.debug( "Copying file from current to target location" );
      // Creates missing parent directories and overwrites any existing file at the target.
      copyFile( currentLocation, targetLocation );
    }
    // the original is the stored file itself if both locations are identical
    if( deleteArchiveFromOriginalLocation && !sameLocation )
    {
      trace.debug( "Delete the original file:" + filename );
      currentLocation.delete();
    }
    trace.debug( "Re-read file from target location" );
    // Reading from the target makes the returned location describe the stored copy rather than the
    // original, which may just have been deleted.
    final SduFile sduFileStored = readSduFile( targetLocation.getAbsolutePath() );
    trace.debug( "Build SduLocation" );
    return new SduLocationBuilder().buildLocation( sduFileStored );
  }

  /**
   * @see SduStorageManager#removeSduDirectory(String)
   */
  public void removeSduDirectory( final String filename )
  {
    trace.debug( "Removing directory containing file " + filename );
    final File location = new File( filename );
    // Deleting the parent also removes every other file in that directory; a bare name with no
    // parent deletes only the file itself.
    final File containingDir = location.getParentFile();
    if( containingDir != null )
      deleteFileOrDir( containingDir );
    else
      deleteFileOrDir( location );
  }

  private SduFile readSduFile( final String filename )
    throws SduStorageException
  {
    try
    {
      final SduFile sduFile = SduReader.getInstance().readFile( filename );
      return sduFile;
    }
    catch( final IOException e )
    {
      throw new SduStorageException( e.toString() );
    }
    catch( final IllFormattedSduFileException e )
    {
      throw new SduStorageException( e.toString() );
    }
  }

  private String toCanonicalPath( final File file )
    throws SduStorageException
  {
    try
    {
      return file.getCanonicalPath();
    }
    catch( final IOException e )
    {
      log.error( "Caught IOException while calculation canonical path: " + e );
      throw new SduStorageException( e.toString() );
    }
  }

  private void copyFile( final File source, final File target )
    throws SduStorageException
  {
    try
    {
      // Both streams start as null so that the finally block closes only those that were actually
      // opened.
      BufferedInputStream bis = null;
      BufferedOutputStream bos = null;
      try
      {
        bis = new BufferedInputStream( new FileInputStream( source ) );
        final File parentFile = target.getParentFile();
        if( parentFile != null )
          parentFile.mkdirs();
        bos = new BufferedOutputStream( new FileOutputStream( target ) );
        final byte[] buffer = new byte[64 * 1024];
        int read;
        // The loop ends only when read returns -1 at end of stream; a zero-length read simply
        // loops again.
        while( ( read = bis.read( buffer ) ) >= 0 )
          bos.write( buffer, 0, read );
      }
      finally
      {
        // The nested try/finally closes the output even if closing the input throws, and closing
        // the output flushes its buffer, so a late write error still becomes SduStorageException.
        try
        {
          if( bis != null )
            bis.close();
        }
        finally
        {
          if( bos != null )
            bos.close();
        }
      }
    }
    catch( final IOException e )
    {
      log.error( "Caught IOException while copying file to target location: " + e );
      throw new SduStorageException( e.toString() );
    }
  }

  private void deleteFileOrDir( final File fileOrDir )
  {
    // Children are deleted first because deleting a non-empty directory fails; if listFiles
    // returns null, only the final delete is tried.
    if( fileOrDir.isDirectory() )
    {
      final File[] contents = fileOrDir.listFiles();
      if( contents != null )
      {
        for( int i = 0; i < contents.length; i++ )
          deleteFileOrDir( contents[i] );
      }
    }
    // A failure is only traced and not thrown, so removal carries on with the remaining entries.
    if( !fileOrDir.delete() )
      trace.debug( "Cannot remove file or directory " + fileOrDir.getAbsolutePath() );
  }
}
