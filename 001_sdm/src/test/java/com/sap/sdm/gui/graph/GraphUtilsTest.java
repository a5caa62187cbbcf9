/*
 * Checks that GraphUtils builds dependency graphs from a view repository even when one SDA has a
 * null dependency array, and that GraphFactoryGUI can build an ordered graph from a cyclic graph.
 * Before each test, setUp registers the view model and both graph factory implementations, and
 * only then fetches the repository factory. The sda and repo helpers depend on that factory. They
 * build components with a fixed vendor, location and version, and wrap each component in its own
 * deployment.
 */
package com.sap.sdm.gui.graph;

import static org.junit.Assert.assertEquals;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.impl.ModelViewInitializer;
import com.sap.sdm.gui.graph.impl.GraphFactoryGUIImpl;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;
import com.sap.sdm.util.graph.impl.GraphFactoryImpl;
import com.sap.sdm.util.version.VersionFactory;

import org.junit.Before;
import org.junit.Test;

/** The dependency graph of the GUI's dependency dialog, built from the repository view. */
public class GraphUtilsTest {

    /**
     * Repository view factory fetched in setUp; the sda and repo helpers use it, so they work only
     * after setUp has run.
     */
    private VRepositoryFactory f;

    @Before
    public void setUp() {
        // The model view and both graph factory implementations are registered before any factory
        // is fetched or any graph is built in the tests.
        ModelViewInitializer.init();
        GraphFactoryImpl.registerToAbstractFactory();
        GraphFactoryGUIImpl.registerToAbstractFactory();
        f = VRepositoryFactory.getInstance();
    }

    /**
     * The name serves as component name, last createDevelopmentComponent argument and archive
     * name, so "a" gives a.sda with software type J2EE; deps may be null, as for c.
     */
    private VSda sda(String name, VDependency[] deps) {
        return f.createSda(f.createDevelopmentComponent(name, "sap.com", "loc",
            VersionFactory.createVersion("1"), name), deps, name + ".sda", "J2EE");
    }

    /**
     * Each SDA gets its own deployment "d0", "d1", … with no target systems, and all of them go
     * into one deployment container; every other repository part is null.
     */
    private VRepository repo(VSda[] sdas) {
        VDeployment[] depls = new VDeployment[sdas.length];
        for (int i = 0; i < sdas.length; i++) {
            depls[i] = f.createDeployment("d" + i, sdas[i], new VTargetSystem[0]);
        }
        return f.createRepository(null, null, null, null, f.createDeplContainer(depls), null, null);
    }

    /** A deployment read without a dependency array is just a deployment with no dependencies. */
    @Test
    public void deploymentWithoutDependencyArrayDoesNotStopTheGraph() {
        // a depends on b by name and vendor, b has an empty dependency array and c has null, which
        // must count as no dependencies.
        VSda a = sda("a", new VDependency[] { f.createDependency("b", "sap.com") });
        VSda b = sda("b", new VDependency[0]);
        VSda c = sda("c", null);
        VRepository repo = repo(new VSda[] { a, b, c });

        // Starting from a, the graph reaches a and b, giving 2 nodes and the single edge a to b;
        // c, which nothing depends on, stays out.
        assertEquals(2, GraphUtils.buildDeplGraph(a, repo, 1).getNodes().length);
        DiGraphVertexOrdered graph = GraphUtils.buildDeplGraph2(a, repo, 1);
        assertEquals(2, graph.getDiGraph().getNodes().length);
        assertEquals(1, graph.getDiGraph().getEdges().length);
    }

    /** Two deployments that depend on each other still get an ordered graph. */
    @Test
    public void cyclicGraphIsOrdered() {
        // Edges a to b and b to a form a cycle; building the ordered graph must still finish and
        // keep both nodes.
        GraphFactory gf = GraphFactory.getInstance();
        Node a = gf.createNode("a", "a");
        Node b = gf.createNode("b", "b");
        DiGraphVertexOrdered graph = GraphFactoryGUI.getInstance().createGraphVertexOrdered(
            gf.createGraph(new Node[] { a, b },
                new DiEdge[] { gf.createEdge(a, b), gf.createEdge(b, a) }));
        assertEquals(2, graph.getDiGraph().getNodes().length);
    }
}
