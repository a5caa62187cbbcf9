/*
 * Command-line entry point that runs SDMInitializer.initialize() and then passes the arguments to
 * Command.exec. Any Exception, OutOfMemoryError or StackOverflowError prints a note to stdout and
 * its stack trace, then prints the default SEVERE_INTERNAL_ERROR result on stderr and exits with
 * that result's integer code.
 */
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.control.init.SDMInitializer;

public class SDM
{
  public static void main ( String[] parA )
  {
    try
    {
      // Initialization must come first; if it throws, exec is never reached and the severe-error
      // path runs.
      SDMInitializer.initialize();

      Command.exec( parA );
    }
    catch( Exception e )
    {
      System.out.println( "Caught Exception: "+e.getClass().getName() );
      e.printStackTrace();
      System.err.println();
      CommandResult severeError
      = CommandResult.createDefaultCommandResult
      (
        CommandResultType.SEVERE_INTERNAL_ERROR
      );
      System.err.println( severeError );
      // The process exit status is the result's int value, so the calling shell sees the
      // severe-error code.
      System.exit( severeError.getAsInt() );
    }
    catch( OutOfMemoryError e )
    {
      // These VM errors are not Exceptions, so they need their own handlers; any other Error
      // propagates uncaught.
      System.out.println( "Caught OutOfMemoryError" );
      e.printStackTrace();
      System.err.println();
      CommandResult severeError
      = CommandResult.createDefaultCommandResult
      (
        CommandResultType.SEVERE_INTERNAL_ERROR
      );
      System.err.println( severeError );
      System.exit( severeError.getAsInt() );
    }
    catch( StackOverflowError e )
    {
      System.out.println( "Caught StackOverflowError" );
      e.printStackTrace();
      System.err.println();
      CommandResult severeError
      = CommandResult.createDefaultCommandResult
      (
        CommandResultType.SEVERE_INTERNAL_ERROR
      );
      System.err.println( severeError );
      System.exit( severeError.getAsInt() );
    }
  }
}
