/*
 * Checks the directed graph that GraphFactory builds. A graph with a loop must report itself as
 * cyclic and give back that loop as a set of nodes. An acyclic graph must give a dependency order
 * when its single source node is taken off again and again.
 */
package com.sap.sdm.util.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.util.graph.impl.GraphFactoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class DiGraphTest {

    private static GraphFactory factory;

    @BeforeClass
    public static void register() {
        // Registration comes before getInstance, so the factory that all tests share is the one
        // GraphFactoryImpl registered; @BeforeClass does this once per class.
        GraphFactoryImpl.registerToAbstractFactory();
        factory = GraphFactory.getInstance();
    }

    @Test
    public void findsDependencyCycle() {
        Node a = factory.createNode("a", "a");
        Node b = factory.createNode("b", "b");
        Node c = factory.createNode("c", "c");
        // With edges a→b, b→c and c→b, only b and c reach each other, so exactly one cycle is
        // expected and a, which only leads into it, is not part of it.
        DiGraph graph = factory.createGraph(new Node[] { a, b, c }, new DiEdge[] {
            factory.createEdge(a, b), factory.createEdge(b, c), factory.createEdge(c, b) });

        assertFalse(graph.isAcyclic());
        Set[] cycles = graph.getCycles();
        assertEquals(1, cycles.length);
        // The cycle is compared as a set, so the order in which b and c are reported does not
        // matter.
        assertEquals(new HashSet(Arrays.asList(new Node[] { b, c })), cycles[0]);
    }

    @Test
    public void acyclicGraphSortsSourcesFirst() {
        // edges run from the required action to the requiring one
        Node lib = factory.createNode("lib", "lib");
        Node app = factory.createNode("app", "app");
        Node mid = factory.createNode("mid", "mid");
        // The nodes are passed in the reverse of the expected order, so the result cannot simply
        // echo the input order.
        DiGraph graph = factory.createGraph(new Node[] { app, mid, lib }, new DiEdge[] {
            factory.createEdge(lib, mid), factory.createEdge(mid, app), factory.createEdge(lib, app) });
        assertTrue(graph.isAcyclic());

        List order = new ArrayList();
        // Each round expects exactly one source: lib first, then mid once lib is gone, then app
        // once mid is gone; the loop only ends if each subgraph has one node fewer.
        while (graph.getNodes().length > 0) {
            Node[] sources = graph.getSourceNodes();
            assertEquals(1, sources.length);
            order.add(sources[0].getUserObject());
            graph = graph.constructSubgraph(sources[0]);
        }
        assertEquals(Arrays.asList(new String[] { "lib", "mid", "app" }), order);
    }

}
