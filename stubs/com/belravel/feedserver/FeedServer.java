package com.belravel.feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's feed and config servers, which can't be had: serves the files of a data
 * folder on this machine by their request paths (the query is ignored, repeated slashes count as one). A path with no file of
 * its own is tried with ".xml" added; a missing file answers 404. The app's URL settings
 * (base_url, config_base_url, ... in res/values/config.xml) point at it.
 */
public class FeedServer {

    private final HttpServer server;

    public FeedServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // As web servers do, repeated slashes count as one (a path that begins with "//" is no host name).
            String target = exchange.getRequestURI().toString().replaceAll("[?#].*", "");
            String path = URLDecoder.decode(target.replaceAll("/{2,}", "/"), StandardCharsets.UTF_8);
            File file = new File(folder, path);
            if (!file.isFile()) file = new File(folder, path + ".xml");
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/sso/", new com.belravel.signon.SignOnServer(new File(folder, "sso")));
    }

    public FeedServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** java com.belravel.feedserver.FeedServer [folder] [port]: serves the folder until stopped. */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        new FeedServer(folder, port).start();
        System.out.println("Serving " + folder.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }
}
