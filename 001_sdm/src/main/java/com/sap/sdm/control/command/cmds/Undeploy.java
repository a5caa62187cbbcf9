/*
 * Undeploys components named either by one name and vendor pair or by an XML list file, and folds
 * the per-item outcomes into one command result. After checking that exactly one input form was
 * given, it deletes any leftover session flow file, builds name/vendor pairs and registers each
 * with an Undeployer, skipping components that are not deployed. A single undeploy() call then
 * processes every registered item, and the result types are ranked: error first, then warning,
 * then not executed, then success.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.sequential.undeployment.Factory;
import com.sap.sdm.app.sequential.undeployment.ResultTypes;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;
import com.sap.sdm.app.sequential.undeployment.Undeployer;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.ComponentsXMLizer;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class Undeploy extends ConcreteCommand {

	private static final Logger log = Logger.getLogger();

	/**
	 * The decorator chain includes a standalone-mode guard and the single-running-SDM guard, each
	 * call wrapping the result of the previous one.
	 */
	public Command buildCompleteCommand() {
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
		decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
		decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
		return decoCmd;
	}

	public CommandResult execute(CommandLineParamsIF params) {

		String compName = params.getParamValue("compname");
		String compVendor = params.getParamValue("compvendor");
		String listName = params.getParamValue("list");

		// The XOR is true only when exactly one side holds. Name and vendor without a list give
		// false ^ true, and a list without a name gives true ^ false. No parameters at all (true ^
		// true) and all three parameters (false ^ false) are both rejected with SYNTAX_ERROR.
		if (((compName == null || compVendor == null) ^ (listName == null)) == false) {
			log.error(
				"Usage: Specify either the two command line parameters 'compname' and 'compvendor', or the single parameter 'list'");
			return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
		}

		// Delete a potentially remaining session state
		if (SessionStatePersistor.getInstance().isSessionStateLoadable()) {
			log.info("Unfinished deployment process found. Delete it.");
			SessionStatePersistor.getInstance().deleteFlowFile();
		}

		NameVendorPair[] nvps;
		try {
			// A list file that cannot be read or parsed ends the command here with
			// PROCESSING_ERROR, before any undeployment is set up.
			nvps = createNameVendorPairs(compName, compVendor, listName);
		} catch (ParseException pe) {
			log.error(pe.getMessage());
			return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
		}

		Undeployer undeployer = Factory.getInstance().createUndeployer();
		List itemList = new ArrayList();
		for (int i = 0; i < nvps.length; i++) {
			try {
				// Components that are not deployed are dropped, so a list with some unknown
				// entries still undeploys the rest.
				itemList.add(undeployer.addItem(nvps[i].getName(), nvps[i].getVendor(), null, null));
			} catch (Undeployer.NoSuchDeploymentException nsde) {
				// components that are not deployed are skipped
			}
		}

		if (itemList.isEmpty()) {
			log.error("None of the specified components are currently deployed. Nothing to undeploy.");
			// Identifier 1 marks the case where none of the requested components was deployed.
			int ident = 1;
			return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, ident);
		}
		// The items are kept so that their results can be read after undeploy() has processed all
		// of them.
		UndeployItem[] items = (UndeployItem[]) itemList.toArray(new UndeployItem[itemList.size()]);

		undeployer.undeploy();

		boolean errorExists = false;
		boolean warningExists = false;
		boolean notExecutedExists = false;
		boolean successExists = false;

		// A result type that none of these branches knows aborts the command at once with
		// SEVERE_INTERNAL_ERROR.
		for (int i = 0; i < items.length; i++) {
			if (items[i].getResult().getType().equals(ResultTypes.ERROR)) {
				errorExists = true;
			} else if (items[i].getResult().getType().equals(ResultTypes.NOT_EXECUTED)) {
				notExecutedExists = true;
			} else if (items[i].getResult().getType().equals(ResultTypes.SUCCESS)) {
				successExists = true;
			} else if (items[i].getResult().getType().equals(ResultTypes.WARNING)) {
				warningExists = true;
			} else { // can never happen
				log.fatal(
					"Unknown result type detected: " + items[i].getResult().getType());
				return CommandResult.createDefaultCommandResult(
					CommandResultType.SEVERE_INTERNAL_ERROR);
			}
		}

		// For example, one WARNING item and one NOT_EXECUTED item give WARNING. Any ERROR item
		// gives PROCESSING_ERROR, and NOT_EXECUTED items with no errors or warnings also give
		// PROCESSING_ERROR.
		if (errorExists) {
			return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
		} else if (warningExists) {
			return CommandResult.createDefaultCommandResult(CommandResultType.WARNING);
		} else if (notExecutedExists) {
			return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
		} else if (successExists) {
			return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
		} else { // can never happen
			log.fatal("Illegal state detected");
			return CommandResult.createDefaultCommandResult(
				CommandResultType.SEVERE_INTERNAL_ERROR);
		}
	}

	/**
	 * With compName set, returns one pair at once and ignores fileName. Otherwise it reads
	 * fileName as an XML components document and copies each component line's name and vendor in
	 * order. Both XML exception types are rethrown as ParseException carrying only the message.
	 */
	private NameVendorPair[] createNameVendorPairs(String compName, String compVendor, String fileName)
		throws ParseException {
		if (compName != null) {
			return new NameVendorPair[] { new NameVendorPair(compName, compVendor)};
		} else {
			XMLElementFactory xmlFactory = XMLElementFactory.newInstance();

			ComponentLine[] cLines;
			try {
				// The path is made absolute and prefixed with "file:", so a relative file name
				// resolves against the current working directory.
				XMLElementIF xmlComponents =
					xmlFactory.createXMLElement(
						"file:" + new File(fileName).getAbsolutePath());
				cLines = ComponentsXMLizer.getInstance().fromXML(xmlComponents);
			} catch (XMLException xmle) {
				throw new Undeploy.ParseException(xmle.getMessage());
			} catch (XMLReconstructionException xmlre) {
				throw new Undeploy.ParseException(xmlre.getMessage());
			}

			List result = new ArrayList();
			for (int i = 0; i < cLines.length; i++) {
				result.add(
					new NameVendorPair(
						cLines[i].getName(),
						cLines[i].getVendor()));
			}
			return (NameVendorPair[]) result.toArray(new NameVendorPair[result.size()]);
		}
	}

	/**
	 * Immutable holder for one component's name and vendor.
	 */
	private static class NameVendorPair {
		NameVendorPair(String name, String vendor) {
			this.name = name;
			this.vendor = vendor;
		}
			
		String getName() {
			return this.name;
		}
		
		String getVendor() {
			return this.vendor;
		}
		
		private final String name;
		private final String vendor;
	}
	
	/**
	 * Checked exception that carries only a message from createNameVendorPairs to execute.
	 */
	private static class ParseException extends Exception {
		private ParseException(String message) {
			super(message);
		}
	}
}
