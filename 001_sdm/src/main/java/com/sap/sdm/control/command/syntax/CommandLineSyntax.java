/*
 * Holds the fixed command-line grammar in one lazily created shared instance: a table of known
 * parameters with help text and optional defaults, and a table of commands, each listing its
 * required and optional parameter names. The constructor fills the parameter table first and then
 * the command table, because each new command is seeded from the parameter table. Query methods
 * answer whether a command or parameter is known, allowed or required, and what a parameter's
 * default is. checkCommandLineParams validates a parsed CommandLineParams against these tables.
 * The help methods render usage text from the same command entries.
 */
package com.sap.sdm.control.command.syntax;

import com.sap.sdm.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CommandLineSyntax
implements CommandLineConstants
{
  /**
   * Stateless comparator shared by every call of getHelpTextAllCommands to sort commands by name.
   */
  private static ComparatorForCommands comparatorInstance = new ComparatorForCommands(); 
  /**
   * Created on the first getInstance call and reused for every later call.
   */
  private static CommandLineSyntax instance = null;

  /**
   * Maps each command name to its CommandLineCommandSyntax; filled once by initiateCommands and
   * only read afterwards.
   */
  private HashMap commands = null;
  /**
   * Maps each parameter name to its CommandLineParamSyntax; it must be complete before any command
   * is created, since createCommand reads it.
   */
  private HashMap params   = null;

  /**
   * Builds the instance on the first call, which also builds both tables, so every caller works on
   * the same grammar.
   */
  static CommandLineSyntax getInstance()
  {
    if( instance == null )
    {
      instance = new CommandLineSyntax();
    }
    return instance;
  }

  private CommandLineSyntax()
  {
    params   = new HashMap();
    commands = new HashMap();
    // Parameters must be registered before commands, because createCommand copies globally
    // required or allowed parameters from this table into each new command; reversing these calls
    // would give commands without those parameters.
    initiateParams();
    initiateCommands();
  }

  /**
   * Returns null when the name is not registered; otherwise returns whatever the parameter holds,
   * for example "64" for memory or "strict" for addmode.
   */
  String getParamDefaultValue( String paramName )
  {
    CommandLineParamSyntax param = (CommandLineParamSyntax)params.get(paramName);
    if( param == null )
    {
      return null;
    }
    return param.getDefaultValue();
  }

  /**
   * True exactly when the name is a key of the command table, so "deploy" gives true and an
   * unregistered name gives false.
   */
  boolean isCommandAllowed( String commandName )
  {
    CommandLineCommandSyntax command = (CommandLineCommandSyntax)commands.get(commandName);
    if( command == null )
    {
      return false;
    }
    return true;
  }

  /**
   * Gives false unless both the parameter and the command are registered, and only then asks the
   * command itself; a name the command lists but the parameter table lacks is therefore never
   * allowed.
   */
  boolean isParamAllowed( String commandName, String paramName )
  {
    CommandLineParamSyntax param = (CommandLineParamSyntax)params.get(paramName);
    if( param == null )
    {
      return false;
    }
    CommandLineCommandSyntax command = (CommandLineCommandSyntax)commands.get(commandName);
    if( command == null )
    {
      return false;
    }
    return command.isParamAllowed(paramName);
  }

  /**
   * Same double lookup as isParamAllowed, so an unknown command or unknown parameter is never
   * reported as required.
   */
  boolean isParamRequired( String commandName, String paramName )
  {
    CommandLineParamSyntax param = (CommandLineParamSyntax)params.get(paramName);
    if( param == null )
    {
      return false;
    }
    CommandLineCommandSyntax command = (CommandLineCommandSyntax)commands.get(commandName);
    if( command == null )
    {
      return false;
    }
    return command.isParamRequired(paramName);
  }

  /**
   * Validates only presence: the command name must be registered, and each registered parameter
   * the command requires must have a non-null value in clp. Values are not checked against
   * anything, and supplied parameters the command does not allow are not rejected here.
   */
  void checkCommandLineParams( CommandLineParams clp )
  throws CommandLineSyntaxException
  {
    String commandName = clp.getCommandName();
    CommandLineCommandSyntax command = (CommandLineCommandSyntax)commands.get(commandName);
    // A null or unregistered command name finds no entry and ends validation with
    // UnknownCommandException.
    if( command == null )
    {
      throw new UnknownCommandException(commandName);
    }
    CommandLineParamSyntax param = null;
    String paramName = null;
    String paramValue = null;
    // Walks the whole parameter table rather than the command's own list, so only required names
    // that are also registered are checked; the table's iteration order decides which missing
    // parameter is reported first.
    Iterator pariter = params.values().iterator();
    while( pariter.hasNext() )
    {
      param = (CommandLineParamSyntax)pariter.next();
      paramName = param.getParamName();
      if( command.isParamRequired(paramName) )
      {
        paramValue = clp.getParamValue(paramName);
        if( paramValue == null )
        {
          // Attaches this command's usage text so the error can show the correct syntax, for
          // example for ping without sdmguiport.
          throw new MissingParameterException( commandName, paramName, getHelpText(commandName) );
        }
      }
    }
  }

  /**
   * Registers every known parameter with its help text; a few get a default value, and a few are
   * marked globally optional, which createCommand later reads through the parameter's global
   * flags.
   */
  private void initiateParams()
  {
    CommandLineParamSyntax param = null;

    param = createParam("64bitswitch",
      "Boolean parameter that specifies whether or not a 64-bit-runtime switch shall be used with the JDK");
    // Defaults are stored as strings, so boolean and numeric defaults such as "false" and "64" are
    // text here.
    param.setDefaultValue("false");
    addParam( param );

    param = createParam("addmode",
      "Mode for adding new substvars - possible values are: \"strict\" and \"replace_existing\"");
    param.setDefaultValue("strict");
    addParam( param );

    param = createParam("componentname",
      "SpecificationTitle of the Component you want to list or \"all\"");
    param.setDefaultValue("all");
    addParam( param );

    param = createParam("componentlistfile",
      "Name of the file where the list of Components should be written.");
    addParam( param );

    param = createParam("compname",
      "Name attribute of a (development or software) component");
    addParam( param );

    param = createParam("compvendor",
      "Vendor attribute of a (development or software) component");
    addParam( param );

    param = createParam("datafile",
      "Full path and name of the data file.");
    addParam( param );

    param = createParam("execmode",
      "Execution mode of the command \"unregisterjstartup\". "+
      "Possible values are true and false.");
    param.setDefaultValue("false");
    addParam( param );

    param = createParam("excludedcomplist",
      "File containing a list of components to be excluded.");
    addParam( param );

    param = createParam("extractpackedinst",
      "Extract a packed SDM installation");
    addParam( param );

    param = createParam("file",
      "SDA or SCA file (path and name)");
    addParam( param );

    param = createParam("ignoreversion",
      "ignore the version of installed SDM (true or false)");
    addParam( param );

    param = createParam("javahome",
      "Installation directory of the java runtime (environment entry 'JAVA_HOME')");
    addParam( param );

    param = createParam("jstartupdir",
      "Installation directory of JStartup Framework");
    addParam( param );

    param = createParam("keyfile",
      "Full path and name of the key file.");
    addParam( param );

    param = createParam("libdir",
      "Full path of the lib directory.");
    addParam( param );

    param = createParam("list",
      "A file (path and name) containing a list of items to be processed");
    addParam( param );

    param = createParam("logfile",
      "Logfile for SDM");
    param.setDefaultValue("log");
    // One of the parameters marked globally optional; the others are logtoconsole, sdmhome and
    // syntaxcheck.
    param.setGloballyOptional();
    addParam( param );

    param = createParam("logtoconsole",
      "If set to 'true', SDM logs are also written to console");
    param.setGloballyOptional();
    addParam( param );

    param = createParam("memory",
      "Set the amount of memory in Mega Bytes the java process shall use (default is 64).");
    param.setDefaultValue("64");
    addParam( param );

    param = createParam("mode",
      "Control mode to be set in several SDM commands. Actual meaning of this parameter depends on the corresponding SDM command.");
    addParam( param );

    param = createParam("mshost",
      "Host name of message server for JStartup Framework");
    addParam( param );

    param = createParam("msport",
      "Port number of message server for JStartup Framework");
    addParam( param );

    param = createParam("newpassword",
      "value of the new requested password");
    addParam( param );

    param = createParam("onerror",
      "Determines how to proceed after an error");
    addParam( param );

    param = createParam("password",
      "Password for remote communication");
    addParam( param );

    param = createParam("popdir",
      "Source directory for the SDM installation");
    addParam( param );

    param = createParam("removemode",
      "Mode for removing substvars - possible values are: \"strict\" and \"ignore_nonexisting\"");
    param.setDefaultValue("strict");
    addParam( param );

    param = createParam("sca",
      "Path of a Software Component Archive (SCA)");
    addParam( param );

    param = createParam("sda",
      "Path of a Software Delivery Archive (SDA)");
    addParam( param );

    param = createParam("sdmadminport",
      "SDM Administration port");
    addParam( param );

    param = createParam("sdmguiport",
      "SDM GUI port");
    addParam( param );

    param = createParam("sdmhome",
      "Home directory for SDM");
    param.setGloballyOptional();
    addParam( param );

    param = createParam("sdmhostname",
      "SDM hostname");
    addParam( param );

    param = createParam("sdmhttpport",
      "SDM http port");
    addParam( param );

    param = createParam("sdmroot",
      "Path to the SDM repository");
    addParam( param );

    param = createParam("secustoreconfigfile",
      "File containing the configuration of the secure store feature.");
    addParam( param );

    param = createParam("servertype",
      "Servertype of a target system to be defined; predefined values");
    addParam( param );

    param = createParam("shutdownmode",
      "Server shutdown mode. Possible values are \"normal\" (default) and \"abort\".");
    addParam( param );

    param = createParam("softwaretype",
      "Specifies a software type.");
    addParam( param );

    param = createParam("substvarfile",
      "File containing SubstVar definitions");
    addParam( param );

    param = createParam("syntaxcheck",
      "If set to true, only a syntax check of the command is done. "+
      "The command itself will not be executed.");
    param.setGloballyOptional();
    addParam( param );

    param = createParam("systemname",
      "The name of the system.");
    addParam( param );

    param = createParam("targetconfigfile",
      "Target configuration file");
    addParam( param );

    param = createParam("targetname",
      "The name of a new target system");
    addParam( param );

    param = createParam("timeoutmillisec",
      "Time out value in milliseconds");
    addParam( param );

    param = createParam("tofile",
      "Write result to the specified file");
    addParam( param );

    param = createParam("unchangedcomponent",
      "Determines the strategy for archives of identical component version"+
      "to an already deployed component.");
    addParam( param );

    param = createParam("updateversions",
      "Determines whether an already deployed SCA/SDA can be updated "+
      "by an SCA/SDA of the same version.");
    addParam( param );

    param = createParam("usenewarchives",
      "Should the new archives be used when a fingerprint mismatch "+
      "occurs during staging. Value should be 'true' or 'false'.");
    addParam( param );

    param = createParam("version",
      "Specifies a version.");
    param.setDefaultValue("1");
    addParam( param );

  }

  /**
   * Wraps the constructor so every parameter definition below is built the same way.
   */
  private CommandLineParamSyntax createParam( String paramName, String infoText )
  {
    return new CommandLineParamSyntax( paramName, infoText );
  }

  /**
   * Keys the entry by the parameter's own name, so registering the same name twice keeps only the
   * last definition.
   */
  private void addParam( CommandLineParamSyntax param )
  {
    params.put( param.getParamName(), param );
  }

  /**
   * Defines each command and its parameters. Every command is created through createCommand, so it
   * already carries the globally flagged parameters before the explicit add calls that follow it.
   */
  private void initiateCommands()
  {
    CommandLineCommandSyntax command = null;

    // Example: addsubstvars requires substvarfile and accepts sdmhome and addmode, so
    // checkCommandLineParams fails for it only when substvarfile has no value.
    command = createCommand("addsubstvars",
      "Add new substvars to the SDM Repository.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("substvarfile");
    command.addOptionalParameter("addmode");
    addCommand(command);

    command = createCommand("autoinstall",
      "install SDM on the given location");
    command.addOptionalParameter("javahome");
    command.addOptionalParameter("popdir");
    command.addOptionalParameter("sdmadminport");
    command.addOptionalParameter("sdmguiport");
    command.addOptionalParameter("sdmhome");
    command.addOptionalParameter("sdmhttpport");
    command.addOptionalParameter("sdmroot");
    command.addOptionalParameter("64bitswitch");
    command.addOptionalParameter("memory");
    command.addOptionalParameter("extractpackedinst");
    addCommand(command);

    command = createCommand("autoupdate",
      "update SDM on the given location");
    command.addOptionalParameter("sdmhome");
    command.addOptionalParameter("popdir");
    command.addOptionalParameter("ignoreversion");
    addCommand(command);

    command = createCommand("deploy",
      "Stage the given files and start their deployment");
    command.addOptionalParameter("sdmhome");
    command.addOptionalParameter("file");
    command.addOptionalParameter("list");
    command.addOptionalParameter("onerror");
    command.addOptionalParameter("softwaretype");
    command.addOptionalParameter("updateversions");
    addCommand(command);

    command = createCommand("undeploy",
      "Undeploy an SDA");
    command.addOptionalParameter("compname");
    command.addOptionalParameter("compvendor");
    command.addOptionalParameter("list");
    addCommand(command);

    command = createCommand("gui",
      "Start SDM Backend and Frontend together");
    command.addObligatoryParameter("sdmhome");
    addCommand(command);

    // help and version add no parameters of their own and keep only what createCommand copied from
    // the parameter table.
    command = createCommand("help",
      "Show help on SDM commands");
    addCommand(command);

    command = createCommand("modifysubstvars",
      "Modify substvars within the SDM Repository.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("substvarfile");
    addCommand(command);

    command = createCommand("ping",
      "Checks whether there is SDM server running.");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("sdmguiport");
    command.addOptionalParameter("sdmhostname");
    command.addOptionalParameter("password");
    addCommand(command);

    command = createCommand("remotegui",
      "Start a SDM Gui that can connect to an SDM Server");
    command.addObligatoryParameter("sdmhome");
    addCommand(command);

    command = createCommand("removesubstvars",
      "Remove substvars from the SDM Repository.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("substvarfile");
    command.addOptionalParameter("removemode");
    addCommand(command);

    command = createCommand("server",
      "Start a SDM Server that is ready for connections from SDM GUIs");
    command.addObligatoryParameter("sdmhome");
    addCommand(command);

    command = createCommand("shutdown",
      "Shutdown the SDM Server using a remote connection.");
    command.addObligatoryParameter("sdmguiport");
    command.addOptionalParameter("sdmhostname");
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("password");
    command.addOptionalParameter("shutdownmode");
    addCommand(command);

    command = createCommand("systemcomponentstate",
      "Change the way SDM serves the system component state. "+
      Constants.EOL+"The specific change is specified using the "+
      "mode option (activate|sync|deactivate). ");
    command.addObligatoryParameter("mode");
    addCommand(command);

    command = createCommand("jstartup",
      "Switch control mode of the SDM process as seen from the "+
      "JStartupFramework. Possible modes are \"integrated\" (default) "+
      "and \"standalone\"");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("mode");
    addCommand(command);

    command = createCommand("newjdk",
      "Update the path to the JDK SDM is using. "+Constants.EOL+
      "You can also set a 64-bit-switch using the option \""+
      "64bitswitch"+"=true\"."+Constants.EOL+
      "The memory setting can be adjusted using the \""+
      "memory"+"\" option. "+
      "The value is taken as the amount of memory in Mega Bytes (default is 64)."
    );
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("javahome");
    command.addOptionalParameter("64bitswitch");
    command.addOptionalParameter("memory");
    addCommand(command);

    command = createCommand("install",
      "Install or update SDM on the given location");
    command.addObligatoryParameter("javahome");
    command.addObligatoryParameter("popdir");
    command.addObligatoryParameter("sdmadminport");
    command.addObligatoryParameter("sdmguiport");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("sdmhttpport");
    command.addObligatoryParameter("sdmroot");
    addCommand(command);

    command = createCommand("registerjstartup",
      "Registration of JStartup Framework for this SDM installation");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("mshost");
    command.addObligatoryParameter("msport");
    command.addObligatoryParameter("jstartupdir");
    addCommand(command);

    command = createCommand("registersecurestore",
      "Registration of the Secure Store in the File System.");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("datafile");
    command.addObligatoryParameter("keyfile");
    command.addObligatoryParameter("libdir");
    command.addObligatoryParameter("systemname");
    addCommand(command);

    command = createCommand("unregistersecurestore",
      "Unregistration of the Secure Store in the File System.");
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("execmode");
    addCommand(command);

    command = createCommand("getsecustoreconfig",
      "Retrieve a configuration file that contains the secure store configuration");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("secustoreconfigfile");
    addCommand(command);

    command = createCommand("registertarget",
      "Register a target system for an (already known) servetype");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("targetname");
    command.addObligatoryParameter("servertype");
    addCommand(command);

    command = createCommand("gettargetconfig",
      "Retrieve the configuration file for either all known targets "+
      "or the given target only.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("targetconfigfile");
    addCommand(command);

    command = createCommand("savetargetconfig",
      "Transfer the target system configuration from the configuration "+
      "file into the SDM Repository.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("targetconfigfile");
    addCommand(command);

    command = createCommand("sduinfo",
      "Visualizes information for all the SDUs within the SDM repository.");
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("compname");
    command.addOptionalParameter("compvendor");
    command.addOptionalParameter("version");
    command.addOptionalParameter("tofile");
    addCommand(command);

    command = createCommand("getsubstvars",
      "Retrieve the definition of all substvars.");
    command.addOptionalParameter("sdmhome");
    command.addObligatoryParameter("substvarfile");
    addCommand(command);

    command = createCommand("unregisterjstartup",
      "Unregistration of JStartup Framework for this SDM installation. "+
      "Possible values for the parameter \""+
      "execmode"+"\" are true and false.");
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("execmode");
    addCommand(command);

    command = createCommand("changepassword",
      "Change password for that is required for remote access.");
    command.addObligatoryParameter("sdmhome");
    command.addOptionalParameter("password");
    command.addObligatoryParameter("newpassword");
    addCommand(command);

    command = createCommand("update",
      "update SDM on the given location");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("popdir");
    addCommand(command);

    command = createCommand("version",
      "print out the version of SDM");
    addCommand(command);

    command = createCommand("listinstalledcomponents",
      "print installed components");
    command.addObligatoryParameter("sdmhome");
    command.addObligatoryParameter("componentname");
    command.addOptionalParameter("componentlistfile");
    addCommand(command);

    command = createCommand("j2eeenginestartstop",
      "controls automatic starting and stopping of J2EE Engine "+
      "for online and offline deployment");
    command.addOptionalParameter("mode");
    command.addOptionalParameter("timeoutmillisec");
    addCommand(command);

    command = createCommand("createsdmkitjar",
      "create a JAR file containing this SDM installation");
    command.addOptionalParameter("tofile");
    command.addOptionalParameter("excludedcomplist");
    addCommand(command);

  }

  /**
   * Seeds each new command from the parameter table: a parameter reporting itself globally
   * required becomes obligatory, otherwise one reporting itself globally allowed becomes optional,
   * and all others are left out. The required check comes first, so a parameter with both flags is
   * added as obligatory only.
   */
  private CommandLineCommandSyntax createCommand( String commandName, String infoText )
  {
    CommandLineParamSyntax param = null;
    CommandLineCommandSyntax command = new CommandLineCommandSyntax( commandName, infoText );
    Iterator pariter = params.values().iterator();
    while( pariter.hasNext() )
    {
      param = (CommandLineParamSyntax)pariter.next();
      if( param.isGloballyRequired() )
      {
        command.addObligatoryParameter( param.getParamName() );
      }
      else if( param.isGloballyAllowed() )
      {
        command.addOptionalParameter( param.getParamName() );
      }
    }
    return command;
  }

  /**
   * Keys the entry by the command's own name, so a repeated name replaces the earlier definition.
   */
  private void addCommand( CommandLineCommandSyntax command )
  {
    commands.put( command.getCommandName(), command );
  }

  /**
   * Builds the usage block for one command: name line, indented info text, then a usage line
   * listing required parameters as name=<...> followed by optional ones in brackets, for example
   * "shutdown sdmguiport=<...> sdmhome=<...> [password=<...>]". commandString must be registered;
   * for an unknown name command is null and the getInfoText call throws NullPointerException.
   */
  String getHelpText( String commandString )
  {
    CommandLineCommandSyntax command = (CommandLineCommandSyntax)commands.get(commandString);

    StringBuffer result = new StringBuffer(
      Constants.EOL+"   "+commandString+":"+Constants.EOL+Constants.EOL
    );
    result.append(
      "      "+command.getInfoText()+Constants.EOL
    );
    result.append(
      "      usage:"+Constants.EOL
    );
    result.append(
      "         "+commandString+" "
    );
    // This local array hides the params field for the rest of the method; it holds names only.
    String[] params = command.getRequiredParams();
    for( int i=0; i<params.length; i++ )
    {
      result.append( params[i]+"=<...> " );
    }
    // Optional parameters always come after all required ones, each wrapped in square brackets.
    params = command.getOptionalParams();
    for( int i=0; i<params.length; i++ )
    {
      result.append( "["+params[i]+"=<...>] " );
    }

    result.append(Constants.EOL);
    return result.toString();
  }

  /**
   * Returns a header followed by the usage block of every registered command, in name order.
   */
  String getHelpTextAllCommands()
  {
    StringBuffer result = new StringBuffer(Constants.EOL+
      "The following commands are supported:"+Constants.EOL+
      "-------------------------------------"+Constants.EOL
    );

    CommandLineCommandSyntax command = null;
    Iterator iter = commands.entrySet().iterator();
    List l = new ArrayList();
    while( iter.hasNext() )
    {
      command = (CommandLineCommandSyntax)((Map.Entry)iter.next()).getValue();
      l.add(command);
    }
    // HashMap iteration order is unspecified, so sorting gives a stable alphabetical listing; for
    // example "j2eeenginestartstop" comes before "jstartup" because '2' sorts before 's'.
    Collections.sort(l, comparatorInstance);
    CommandLineCommandSyntax[] commandArr = new CommandLineCommandSyntax[l.size()];
    l.toArray(commandArr);

    for( int i=0; i<commandArr.length; i++ )
    {
      // Each block already starts with a line break, and one more is added after it to separate
      // commands.
      result.append( getHelpText(commandArr[i].getCommandName()) + Constants.EOL );
    }

    return result.toString();
  }

  /**
   * Raw Comparator that orders commands by comparing their names as strings.
   */
  private static class ComparatorForCommands
  implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      if( (o1 instanceof CommandLineCommandSyntax) && (o2 instanceof CommandLineCommandSyntax) )
      {
        CommandLineCommandSyntax command1 = (CommandLineCommandSyntax)o1;
        CommandLineCommandSyntax command2 = (CommandLineCommandSyntax)o2;
        String s1 = command1.getCommandName();
        String s2 = command2.getCommandName();
        // String.compareTo is case-sensitive and compares by character code; all registered names
        // are lowercase, so the result is plain alphabetical order.
        return s1.compareTo(s2);
      }
      else
      {
        // Any pair that is not two CommandLineCommandSyntax objects, including null, is rejected
        // with ClassCastException.
        throw new java.lang.ClassCastException();
      }
    }    
  }
}
