package com.syvovio.laorenji;

import java.nio.file.Paths;

import laorenji.server.Server;

/**
 * One back-end stand-in for the test JVM: the app's service classes read the laorenji.server
 * setting once, so every test shares it and gets its seed data back before it runs.
 */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    public static synchronized Server fresh() throws Exception {
        if (server == null) {
            server = Server.start(0, Paths.get("stubs/server/data.txt"));
            System.setProperty("laorenji.server", server.url());
        }
        server.reload();
        return server;
    }
}
