// Stand-in for the SDK's server, which can't be had here: serves the files of a folder on 127.0.0.1.
package net.tornetro.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers GET /PATH with the file PATH of its folder (query strings aside), a Date header on
 * every answer, and 404 for what the folder lacks.
 * Run: SdkServerStandIn FOLDER PORT (port 0: any free one).
 */
public class SdkServerStandIn extends NanoHTTPD {
    private final File root;

    public SdkServerStandIn(File root, int port) {
        super("127.0.0.1", port);
        this.root = root;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            File file = new File(root, session.getUri());
            if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + session.getUri());
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        SdkServerStandIn server = new SdkServerStandIn(new File(args[0]), Integer.parseInt(args[1]));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getListeningPort() + "/");
        Thread.currentThread().join();
    }
}
