/*
 * Maps a command name to a concrete command object, lets that object build its own decorated
 * command, and then wraps the result once more through DecoratorFactory.addSyntaxChecker before
 * returning it. The factory's private constructor means the only instances are the ones
 * registerToAbstractFactory hands to AbstractCommandFactory.setInstance, so that call must run
 * before callers reach this factory through the abstract base. Names are matched exactly and
 * case-sensitively. A name that is not recognised still yields a command (UnknownCommand) rather
 * than null.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.AbstractCommandFactory;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.util.log.Logger;

/**
 * Factory for commands.
 */
public final class CommandFactory extends AbstractCommandFactory
{

  /**
   * Used here only to record the fatal null-name case before the exception is thrown.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * Private so that the only way to get an instance is through registerToAbstractFactory.
   */
  private CommandFactory()
  {
  }

  /**
   * Singleton registration.
   */
  public static void registerToAbstractFactory()
  {
    // Each call creates a fresh factory and passes it to the abstract base as its instance.
    AbstractCommandFactory.setInstance(new CommandFactory());
  }

  /**
   * Creates the command for the given name, decorated with a syntax checker.
   */
  public Command createCommand(String commandName)
  {
    // Null is rejected up front, logged as fatal and rethrown as NullPointerException. The
    // comparisons below call equals on literals, so they would not throw on null by themselves.
    if ( commandName == null )
    {
      final String errText = "CommandFactory.createCommand: command name is null";
      log.fatal(errText);
      throw new NullPointerException(errText);
    }

    // Holds the undecorated command until buildCompleteCommand adds that command's own decorators.
    ConcreteCommand incompleteCommand;

    // Matching is exact: "Deploy" or " deploy" matches nothing here and ends in UnknownCommand.
    if ( "deploy".equals(commandName) )
    {
      incompleteCommand = new Deploy();
    }
    else if ( "undeploy".equals(commandName) )
    {
      incompleteCommand = new Undeploy();
    }
    else if ( "gui".equals(commandName) )
    {
      incompleteCommand = new StartLocalGui();
    }
    else if ( "remotegui".equals(commandName) )
    {
      incompleteCommand = new StartRemoteGui();
    }
    else if ( "server".equals(commandName) )
    {
      incompleteCommand = new StartServer();
    }
    else if ( "shutdown".equals(commandName) )
    {
      incompleteCommand = new ShutdownServer();
    }
    else if ( "autoinstall".equals(commandName) || "install".equals(commandName) )
    {
      // Two aliases map to the same class. Every call creates a new instance, so no command object
      // is shared between calls.
      incompleteCommand = new AutoInstall();
    }
    else if ( "autoupdate".equals(commandName) || "update".equals(commandName) )
    {
      incompleteCommand = new AutoUpdate();
    }
    else if ( "registerjstartup".equals(commandName) )
    {
      // One class serves both registering and unregistering; the boolean argument selects the
      // direction (true here, false for "unregisterjstartup"). The same pattern is used for
      // RegisterSecureStore.
      incompleteCommand = new RegisterJStartup(true);
    }
    else if ( "unregisterjstartup".equals(commandName) )
    {
      incompleteCommand = new RegisterJStartup(false);
    }
    else if ( "registertarget".equals(commandName) )
    {
      incompleteCommand = new RegisterTarget();
    }
    else if ( "registersecurestore".equals(commandName) )
    {
      incompleteCommand = new RegisterSecureStore(true);
    }
    else if ( "unregistersecurestore".equals(commandName) )
    {
      incompleteCommand = new RegisterSecureStore(false);
    }
    else if ( "getsecustoreconfig".equals(commandName) )
    {
      incompleteCommand = new GetSecuStoreConfig();
    }
    else if ( "gettargetconfig".equals(commandName) )
    {
      incompleteCommand = new GetTargetConfig();
    }
    else if ( "savetargetconfig".equals(commandName) )
    {
      incompleteCommand = new SaveTargetConfig();
    }
    else if ( "version".equals(commandName) )
    {
      incompleteCommand = new PrintVersion();
    }
    else if ( "listinstalledcomponents".equals(commandName) )
    {
      incompleteCommand = new ListInstalledComponents();
    }
    else if ( "getsubstvars".equals(commandName) )
    {
      incompleteCommand = new GetSubstVars();
    }
    else if ( "addsubstvars".equals(commandName) )
    {
      incompleteCommand = new AddSubstVars();
    }
    else if ( "modifysubstvars".equals(commandName) )
    {
      incompleteCommand = new ModifySubstVars();
    }
    else if ( "removesubstvars".equals(commandName) )
    {
      incompleteCommand = new RemoveSubstVars();
    }
    else if ( "jstartup".equals(commandName) )
    {
      incompleteCommand = new JStartup();
    }
    else if ( "changepassword".equals(commandName) )
    {
      incompleteCommand = new ChangePassword();
    }
    else if ( "newjdk".equals(commandName) )
    {
      incompleteCommand = new NewJdk();
    }
    else if ( "systemcomponentstate".equals(commandName) )
    {
      incompleteCommand = new SystemComponentState();
    }
    else if ( "help".equals(commandName) )
    {
      incompleteCommand = new Help();
    }
    else if ( "ping".equals(commandName) )
    {
      incompleteCommand = new Ping();
    }
    else if ( "sduinfo".equals(commandName) )
    {
      incompleteCommand = new SduInfo();
    }
    else if ( "j2eeenginestartstop".equals(commandName) )
    {
      incompleteCommand = new J2eeEngineStartStop();
    }
    else if ( "createsdmkitjar".equals(commandName) )
    {
      incompleteCommand = new CreateSDMKitJar();
    }
    else
    {
      // Fallback for any unmatched name, including the empty string. The name is passed on, so the
      // command still goes through the same decoration steps as a known one.
      incompleteCommand = new UnknownCommand(commandName);
    }

    // Each concrete command chooses its own decorator chain, so the wrapping differs from command
    // to command.
    Command completeCommand = incompleteCommand.buildCompleteCommand();

    // Applied after the command's own decorators and to every branch, UnknownCommand included, so
    // the syntax-checking wrapper receives the already-built chain.
    completeCommand = DecoratorFactory.addSyntaxChecker(completeCommand);

    return completeCommand;
  }
}
