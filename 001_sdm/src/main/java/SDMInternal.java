import com.sap.sdm.control.command.cmds.InternalFlag;

/**
* Static main that sets the internal flag before running SDM.
*
*/

public final class SDMInternal
{
  /**
   * Marks the run as internal, then hands off to SDM.main with the same arguments.
   */
  public static void main ( String[] parA )
  {
    // Must be set before SDM.main, which may exit the process.
    InternalFlag.setInternal( true );
    SDM.main( parA );
  }
}
