package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.Command;

/**
 * Factory for the <code>Command</code> decorators. It allows the
 * chaining of <code>Command</code> decorators is a readable
 * manner.
 */
public final class DecoratorFactory
{

    /**
     * Add a <code>DefaultLogDirSetter</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>DefaultLogDirSetter</code> decorating <code>aCommand</code>
     */
    public static Command addDefaultLogDirSetter(Command aCommand)
    {
        return new DefaultLogDirSetter(aCommand);
    }

    /**
     * Add a <code>ExitPostProcessor</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>ExitPostProcessor</code> decorating <code>aCommand</code>
     */
    public static Command addExitPostProcessor(Command aCommand)
    {
        return new ExitPostProcessor(aCommand);
    }

    /**
     * Add a <code>PopDirLibDirSetter</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>PopDirLibDirSetter</code> decorating <code>aCommand</code>
     */
    public static Command addPopDirLibDirSetter(Command aCommand)
    {
        return new PopDirLibDirSetter(aCommand);
    }

    /**
     * Add a <code>SdmHomeLibDirSetter</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>SdmHomeLibDirSetter</code> decorating <code>aCommand</code>
     */
    public static Command addSdmHomeLibDirSetter(Command aCommand)
    {
        return new SdmHomeLibDirSetter(aCommand);
    }

    /**
     * Add a <code>GlobalParamEvaluator</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>GlobalParamEvaluator</code> decorating <code>aCommand</code>
     */
    public static Command addGlobalParamEvaluator(Command aCommand)
    {
        return new GlobalParamEvaluator(aCommand);
    }

    /**
     * Add a <code>AdditionalLogFileSetter</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>AdditionalLogFileSetter</code> decorating <code>aCommand</code>
     */
    public static Command addAdditionalLogFileSetter(Command aCommand)
    {
        return new AdditionalLogFileSetter(aCommand);
    }
    
    /**
     * Add a <code>NoExitPostProcessor</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>NoExitPostProcessor</code> decorating <code>aCommand</code>
     */
    public static Command addNoExitPostProcessor(Command aCommand)
    {
        return new NoExitPostProcessor(aCommand);
    }
    
    /**
     * Add a <code>SDMInitializer</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>SDMInitializer</code> decorating <code>aCommand</code>
     */
    public static Command addSDMInitializer(Command aCommand)
    {
        return new SDMInitializer(aCommand);
    }
    
    /**
     * Add an <code>AssureOneRunningSDMOnly</code> decorator to the given command <code>aCommand</code>.
     * 
     * @param aCommand The command to be decorated.
     * @return The given command, decorated with a <code>AssureOneRunningSDMOnly</code> decorator.
     */
    public static Command addAssureOneRunningSDMOnly(Command aCommand)
    {
        return new AssureOneRunningSDMOnly(aCommand);
    }

    /**
     * Add a <code>AssureStandaloneMode</code> decorator to the given command <code>aCommand</code>.
     * 
     * @param aCommand The command to be decorated.
     * @return The given command, decorated with a <code>AssureStandaloneMode</code> decorator.
     */
    public static Command addAssureStandaloneMode(Command aCommand)
    {
        return new AssureStandaloneMode(aCommand);
    }

    /**
     * Add a <code>WorkingDirLogDirSetter</code> 
     * to the given <code>Command</code> <code>aCommand</code>.
     *
     * @param aCommand a <code>Command</code>
     * @return a <code>WorkingDirLogDirSetter</code> decorating <code>aCommand</code>
     */
    public static Command addWorkingDirLogSetter(Command aCommand)
    {
        return new WorkingDirLogDirSetter(aCommand);
    }
    
    /**
     * Add a <code>RepositoryPersistor</code>decorator to the given <code>Command</code> <code>aCommand</code>.
     * 
     * @param aCommand a <code>Command</code>
     * @return a <code>RepositoryPersistor</code> decorating <code>aCommand</code>
     */
    public static Command addRepositoryPersistor(Command aCommand)
    {
        return new RepositoryPersistor(aCommand);
    }

    /**
     * Add a <code>CommandNameLogger</code>decorator to the given <code>Command</code> <code>aCommand</code>.
     * 
     * @param aCommand a <code>Command</code>
     * @return a <code>CommandNameLogger</code> decorating <code>aCommand</code>
     */
    public static Command addCommandNameLogger(Command aCommand)
    {
        return new CommandNameLogger(aCommand);
    }

    /**
     * Add a working dir logging decorators to the given <code>Command</code> <code>aCommand</code>.
     * 
     * @param aCommand a command
     * @return command decorated with the following decorators:
     * <code>WorkingDirLogDirSetter</code>, <code>AdditionalLogFileSetter</code>,
     * <code>CommandNameLogger</code>
     */
    public static Command addWorkingDirLoggingDecorators(final Command aCommand)
    {
        // Decorators run from the outermost inward: the log directory is set first, then the extra
        // log file, then the command name is logged, so the banner lands in both logs.
        return addWorkingDirLogSetter(addAdditionalLogFileSetter(
            addCommandNameLogger(aCommand)));
    }

    /**
     * Add the default logging decorators to the given <code>Command</code> <code>aCommand</code>.
     * 
     * @param aCommand a command
     * @return command decorated with the following decorators:
     * <code>DefaultLogDirSetter</code>, <code>AdditionalLogFileSetter</code>,
     * <code>CommandNameLogger</code>
     */
    public static Command addDefaultLoggingDecorators(final Command aCommand)
    {
        // Same order as addWorkingDirLoggingDecorators, but DefaultLogDirSetter prefers sdmhome
        // over the working directory.
        return addDefaultLogDirSetter(addAdditionalLogFileSetter(
            addCommandNameLogger(aCommand)));
    }
    
    /**
     * Add a <code>SyntaxChecker</code> decorator to the given command
     * <code>Command</code> <code>aCommand</code>.
     * 
     * @param aCommand The command to be decorated.
     * @return A <code>SyntaxChecker</code> decorator decorating
     * <code>aCommand</code>.
     */
    public static Command addSyntaxChecker(final Command aCommand)
    {
        return new SyntaxChecker(aCommand);
    }

    /**
     * Add a <code>ClientComponentInitializer</code> decorator to the given <code>aCommand</code>.
     * 
     * @param aCommand The command to be decorated.
     * @return The command, decorated with a <code>ClientComponentInitializer</code>.
     */
    public static Command addClientComponentInitializer(final Command aCommand)
    {
        return new ClientComponentInitializer(aCommand);
    }
}
