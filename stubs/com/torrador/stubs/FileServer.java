package com.torrador.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's sound and products server, which can't be had here: a plain HTTP file server
 * on 127.0.0.1 (a free port) that serves the files under stubs/files (azkarsounds/, apps/).
 * Point Utility.AzkarSoundsURL at url() + "azkarsounds/" and Utility.ProductsURL at url() + "apps/".
 * Run alone: java -cp target/classes com.torrador.stubs.FileServer [folder]
 */
public class FileServer {
    private final HttpServer server;

    public FileServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FileServer server = new FileServer(new File(args.length > 0 ? args[0] : "stubs/files"));
        System.out.println("serving on " + server.url());
    }
}
