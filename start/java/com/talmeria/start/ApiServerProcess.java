/*
 * Launches the API server as a separate JVM that runs a single-file source program, and waits
 * until its port accepts connections. The base URL is cached in a static field, so later calls
 * reuse the running server. Every call, including a cached one, sets the system property again
 * before returning the URL.
 */
package com.talmeria.start;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the server replacement (stubs/server/ApiServer.java) on a free port, once per sandbox class loader,
 * and points the app's "freshmusic.api" property at it. Its output goes to target/api-server.log.
 */
public class ApiServerProcess {

    private static String baseUrl;

    public static synchronized String start() throws Exception {
        if (baseUrl == null) {
            // Port 0 lets the system pick a free port; the socket is closed so that the child
            // process can bind that port.
            ServerSocket socket = new ServerSocket(0);
            int port = socket.getLocalPort();
            socket.close();
            // Uses the java binary of the running JVM to launch the source file.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process server = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(new File("target/api-server.log")).start();
            // Kills the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    server.destroy();
                }
            });
            // Polls every 100 ms. It gives up after 301 failed connections (about 30 s), or at
            // once if the process has already exited.
            for (int tries = 0; ; tries++) {
                try {
                    new Socket("localhost", port).close();
                    break;
                } catch (IOException e) {
                    if (tries == 300 || !server.isAlive()) {
                        throw new IllegalStateException("the server replacement did not start: see target/api-server.log", e);
                    }
                    Thread.sleep(100);
                }
            }
            baseUrl = "http://localhost:" + port + "/";
        }
        // Set outside the if, so the property is restored on every call even when the server was
        // started earlier.
        System.setProperty("freshmusic.api", baseUrl);
        return baseUrl;
    }
}
