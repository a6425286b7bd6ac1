package com.syvovio.laorenji;

import java.nio.file.Paths;

import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;

import laorenji.server.Server;

/**
 * One back-end stand-in for the test JVM: the app's service classes read the laorenji.server
 * setting once, so every test shares it and gets its seed data and a fresh app state before it runs.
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
        // As when the home screens close: their auto refresh stops, the loads they began end, and
        // the next app opens its own store.
        boolean home = false;
        for (android.app.Activity screen : AppRunner.opened) {
            if (screen instanceof HomePage) {
                ((HomePage) screen).cancelRefresh();
                home = true;
            }
        }
        if (home) {
            AppRunner.waitUntil(() -> false, 500);
        }
        AppRunner.opened.clear();
        AppGlobals.releaseResources();
        return server;
    }
}
