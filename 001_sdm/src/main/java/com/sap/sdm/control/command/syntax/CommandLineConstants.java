/*
 * Holds the literal command and parameter names that the command line is matched against, plus the
 * character that separates a parameter name from its value. CommandLineParser implements this
 * interface so it can use the names without qualifying them. Fields of an interface are implicitly
 * public, static and final.
 */
package com.sap.sdm.control.command.syntax;

public interface CommandLineConstants {
    
    /**
     * The parser splits each argument after the first at the first "=". For example, "file=a.sda"
     * becomes the name "file" and the value "a.sda".
     */
    final String COLI_TOKEN_DELIMITER = "=";
    
    /**
     * Command names are compared after the parser lowercases the first argument, so "Deploy" is
     * looked up as "deploy". Every value here must therefore stay lowercase, or user input could
     * never match it.
     */
    final String COLI_COMM_ADDSUBSTVARS = "addsubstvars";
    final String COLI_COMM_AUTOINSTALL = "autoinstall";
    final String COLI_COMM_AUTOUPDATE = "autoupdate";
    final String COLI_COMM_CHANGEPASSWORD = "changepassword";
    final String COLI_COMM_CREATESDMKITJAR = "createsdmkitjar";
    final String COLI_COMM_DEPLOY = "deploy";
    final String COLI_COMM_GETSECUSTORECONFIG = "getsecustoreconfig";
    final String COLI_COMM_GETSUBSTVARS = "getsubstvars";
    final String COLI_COMM_GETTARGETCONFIGURATION = "gettargetconfig";
    final String COLI_COMM_GUI = "gui";
    /**
     * CommandLineParams checks "help" case-insensitively, and only when it is not an allowed
     * command. In that case it throws HelpCommandException carrying the help text for all
     * commands.
     */
    final String COLI_COMM_HELP = "help";
    final String COLI_COMM_INSTALL = "install";
    final String COLI_COMM_J2EE_ENGINE_STARTSTOP = "j2eeenginestartstop";
    final String COLI_COMM_JSTARTUP = "jstartup";
    final String COLI_COMM_LISTINSTALLEDCOMPONENTS = "listinstalledcomponents";
    final String COLI_COMM_MODIFYSUBSTVARS = "modifysubstvars";
    final String COLI_COMM_NEWJDK = "newjdk";
    final String COLI_COMM_PING = "ping";
    final String COLI_COMM_REGISTERJSTARTUP = "registerjstartup";
    final String COLI_COMM_REGISTERSECURESTORE = "registersecurestore";
    final String COLI_COMM_REGISTERTARGET = "registertarget";
    final String COLI_COMM_REMOTEGUI = "remotegui";
    final String COLI_COMM_REMOVESUBSTVARS = "removesubstvars";
    final String COLI_COMM_SAVETARGETCONFIGURATION = "savetargetconfig";
    final String COLI_COMM_SDUS_INFO = "sduinfo";
    final String COLI_COMM_SERVER = "server";
    final String COLI_COMM_SHUTDOWNSERVER = "shutdown";
    final String COLI_COMM_SYSTEMCOMPONENTSTATE = "systemcomponentstate";
    final String COLI_COMM_UNDEPLOY = "undeploy";
    final String COLI_COMM_UNREGISTERJSTARTUP = "unregisterjstartup";
    final String COLI_COMM_UNREGISTERSECURESTORE = "unregistersecurestore";
    final String COLI_COMM_UPDATE = "update";
    final String COLI_COMM_VERSION = "version";
    
    /**
     * Parameter names are matched after the part before "=" has been lowercased, so these values
     * must also stay lowercase. The value after "=" keeps its case.
     */
    final String COLI_PARA_64BITSWITCH = "64bitswitch";
    final String COLI_PARA_ADDMODE = "addmode";
    final String COLI_PARA_COMPONENTLISTFILE = "componentlistfile";
    final String COLI_PARA_COMPONENTNAME = "componentname";
    final String COLI_PARA_COMP_NAME = "compname";
    final String COLI_PARA_COMP_VENDOR = "compvendor";
    final String COLI_PARA_DATAFILE = "datafile";
    final String COLI_PARA_EXECMODE = "execmode";
    final String COLI_PARA_EXCL_COMP_LIST = "excludedcomplist";
    final String COLI_PARA_EXTR_PACKED_INST = "extractpackedinst";
    final String COLI_PARA_FILE = "file";
    final String COLI_PARA_IGNOREVERSION = "ignoreversion";
    final String COLI_PARA_JAVAHOME = "javahome";
    final String COLI_PARA_JSTARTUPDIR = "jstartupdir";
    final String COLI_PARA_KEYFILE = "keyfile";
    final String COLI_PARA_LIBDIR = "libdir";
    final String COLI_PARA_LIST = "list";
    final String COLI_PARA_LOGFILE = "logfile";
    final String COLI_PARA_LOGTOCONSOLE = "logtoconsole";
    final String COLI_PARA_MEMORY = "memory";
    final String COLI_PARA_MODE = "mode";
    final String COLI_PARA_MSHOST = "mshost";
    final String COLI_PARA_MSPORT = "msport";
    final String COLI_PARA_NEWPASSWORD = "newpassword";
    final String COLI_PARA_ONERROR = "onerror";
    final String COLI_PARA_PASSWORD = "password";
    final String COLI_PARA_POPDIR = "popdir";
    final String COLI_PARA_REMOVEMODE = "removemode";
    final String COLI_PARA_SCA = "sca";
    final String COLI_PARA_SDA = "sda";
    final String COLI_PARA_SDMADMINPORT = "sdmadminport";
    final String COLI_PARA_SDMGUIPORT = "sdmguiport";
    final String COLI_PARA_SDMHOME = "sdmhome";
    final String COLI_PARA_SDMHOSTNAME = "sdmhostname";
    final String COLI_PARA_SDMHTTPPORT = "sdmhttpport";
    final String COLI_PARA_SDMROOT = "sdmroot";
    final String COLI_PARA_SECUSTORECONFIGFILE = "secustoreconfigfile";
    final String COLI_PARA_SERVERTYPE = "servertype";
    final String COLI_PARA_SHUTDOWNMODE = "shutdownmode";
    final String COLI_PARA_SOFTWARETYPE = "softwaretype";
    final String COLI_PARA_SUBSTVARFILE = "substvarfile";
    final String COLI_PARA_SYNTAXCHECK = "syntaxcheck";
    final String COLI_PARA_SYSTEMNAME = "systemname";
    final String COLI_PARA_TARGETCONFIGURATIONFILE = "targetconfigfile";
    final String COLI_PARA_TARGETNAME = "targetname";
    /**
     * The command-line spelling includes the unit, so users type "timeoutmillisec=...".
     */
    final String COLI_PARA_TIMEOUT = "timeoutmillisec";
    final String COLI_PARA_TOFILE = "tofile";
    final String COLI_PARA_UNCHANGEDCOMPONENT = "unchangedcomponent";
    final String COLI_PARA_UPDATEVERSIONS = "updateversions";
    final String COLI_PARA_USENEWARCHIVES = "usenewarchives";
    /**
     * The same string as the version command is harmless here. Commands are read only from the
     * first argument and parameters only from the later ones.
     */
    final String COLI_PARA_VERSION = "version";
    
}
