/*
 * Drives the local GUI's view-model classes directly, with no window, on the home that
 * FsSdm.client() sets up. One test deploys an archive through the wizard's state events, undeploys
 * it through the undeployment states, and then asks the server for the repository. The other test
 * adds substitution variables through the table mapper and checks that they reach the repository
 * and its file. Every step re-reads the current state object, because processing an event or a
 * selection replaces it.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.proc.deployment.states.events.CompletedSDU;
import com.sap.sdm.app.proc.deployment.states.events.ExecuteDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InitiateDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.proc.deployment.states.events.NextDeployment;
import com.sap.sdm.app.proc.deployment.states.events.StartInstallation;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess;
import com.sap.sdm.app.view.proc.undeployment.action.VResultType;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VFinished;
import com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments;
import com.sap.sdm.app.view.session.Session;
import com.sap.sdm.client_server.deployserver.DeployCmdProcessor;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.util.VParamContainerTableMapper;
import com.sap.sdm.repo.RepositoryManager;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The view model of the local GUI (<code>SDM gui</code>) as its screens drive it, on the home the
 * tests of this module share: the deployment wizard, the Undeployment tab and the substitution
 * variable table.
 */
public class GuiViewModelTest {

    /**
     * Set under the class lock, so the session is begun at most once while this class stays
     * loaded.
     */
    private static boolean begun;

    @BeforeClass
    public static void guiSessionOnTheHome() throws Exception {
        // Runs before the session begins.
        FsSdm.client();
        synchronized (GuiViewModelTest.class) {
            if (!begun) {
                // as StartLocalGui does before it opens the frame
                new Session().begin();
                begun = true;
            }
        }
    }

    private static VState state() {
        // Read again on each call, because each event can leave the flow in a new state object.
        return DeploymentProcessView.getInstance().getFlow().getVState();
    }

    private static void process(InstEventIF event) throws Exception {
        state().processEvent(event);
    }

    @Test
    public void archiveDeployedByTheWizardIsUndeployedInTheUndeploymentTab() throws Exception {
        // the wizard: add the archive, Next to the targets, Next to deploy, then the worker's loop
        process(new AddSDU(FsSdm.sda("tc/fs/gui", "1.0", null, "gui", "a.txt").getPath()));
        // Ends the choice of archives, so the wizard moves on to RequestTargets.
        process(new CompletedSDU());
        assertEquals("RequestTargets", state().getCurrentState());
        process(new StartInstallation(true));
        process(new InitiateDeployment());
        // Runs once for each queued deployment; each execution must end in action state 3, with
        // the result text shown if it doesn't.
        while ("BeforeNextDeployment".equals(state().getCurrentState())) {
            process(new ExecuteDeployment());
            assertEquals(state().getResultText(), 3, state().getDeploymentActionStateAfterExecution());
            process(new NextDeployment());
        }
        assertTrue(state().isDeploymentFinished());
        assertTrue(new File(FsSdm.target(), "gui/a.txt").isFile());
        // Restarts the wizard from its current state, back to ChooseSDU.
        process(new NewInstallation(state().getCurrentState()));
        assertEquals("ChooseSDU", state().getCurrentState());

        // the Undeployment tab: choose the deployment, start, execute and go on to the end
        VUndeploymentProcess undeployment = Factory.getInstance().createProcess();
        // A new process starts in the selecting state.
        VSelectingDeployments selecting = (VSelectingDeployments) undeployment.getCurrentState();
        VUASelectable chosen = (VUASelectable) selecting.getByDeployment(
            ModelView.getInstance().getRepository().getDeploymentContainer().getDeployment("tc/fs/gui"));
        // The change replaces the state object, so it is read again before the trigger.
        selecting.changeSelectionState(new VUASelectable[] { chosen });
        selecting = (VSelectingDeployments) undeployment.getCurrentState();
        assertTrue(selecting.canTriggerExecution());
        selecting.triggerExecution();
        ((VBeforeExecutingAction) undeployment.getCurrentState()).execute();
        // Execution must succeed; the action's additional info is the message on failure.
        VAfterExecutingAction executed = (VAfterExecutingAction) undeployment.getCurrentState();
        assertEquals(executed.getExecutedAction().getAdditionalInfo(), VResultType.SUCCESS,
            executed.getExecutedAction().getResultType());
        executed.next();
        assertTrue(undeployment.getCurrentState() instanceof VFinished);
        assertFalse(new File(FsSdm.target(), "gui").exists());
        // Checks the server-side repository, not the view model.
        assertNull(RepositoryManager.getInstance().getRepository().getDeploymentContainer().getDeployment("tc/fs/gui"));

        // the remote GUI's Repository tab asks the server for the repository
        DeployCmdProcessor.newInstance().process(DeployCmdFactory.getInstance().createCmdRepoRequest());
        // The repository request refreshes the view model, which must no longer hold the
        // deployment.
        assertNull(ModelView.getInstance().getRepository().getDeploymentContainer().getDeployment("tc/fs/gui"));
    }

    @Test
    public void substitutionVariableEnteredInTheTableIsSaved() throws Exception {
        VDynSizeParamContainer vars =
            ModelView.getInstance().getRepository().getSubstVarContainer().getSubstVarCont();
        // a number variable without a value, left as the table shows it
        vars.addParam(VRepositoryFactory.getInstance().createParamModifiableValue("gui.count", "gui.count", VParamType.INT, false));
        // Column titles for name, display name, type and value; the table is built from the
        // container's current parameters.
        TableIF table = VParamContainerTableMapper.mapToTable(vars, "Name", "Display", "Type", "Value", "subst");
        table.addDynamicRow();
        // addDynamicRow appends, so the new row is the last one.
        TableRowIF row = table.getRow(table.getRowCount() - 1);
        row.getTableCell(0).setValue("gui.var");
        row.getTableCell(1).setValue("gui.var");
        row.getTableCell(2).setValue("String");
        row.getTableCell(3).setValue("seen");
        // Writes the table's rows back into the container.
        VParamContainerTableMapper.updateContainerWithDynTable(vars, table);

        // The test expects null from notifyOfChanges, which passes the edits on to the repository.
        assertNull(vars.notifyOfChanges());

        assertEquals("seen", RepositoryManager.getInstance().getRepository().getPublicSubstVarContainer()
            .getParamByName("gui.var").getValue());
        assertEquals("seen", ModelView.getInstance().getRepository().getSubstVarContainer().getSubstVarCont()
            .getParamByName("gui.var").getValue());
        // The variable must also be written to the repository file.
        assertTrue(FsSdm.repositoryFile().indexOf("gui.var") >= 0);
        // The INT variable added without a value stays without one, and it doesn't stop gui.var
        // from being saved.
        assertNull(RepositoryManager.getInstance().getRepository().getPublicSubstVarContainer()
            .getParamByName("gui.count").getValue());
    }
}
