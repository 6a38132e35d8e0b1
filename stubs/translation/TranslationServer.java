/*
 * Serves connections one at a time on a daemon thread. The query parameters of each request line
 * pick an installed apertium mode, q is piped through apertium, and the reply goes out with
 * Connection: close.
 */
package translation;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the online translation service: a server on 127.0.0.1 that answers
 * GET /translate_a/single?sl=..&tl=..&q=.. in the service's reply shape, translating q with
 * Debian's apertium. The request line is read from a plain socket, as q may hold "^".
 */
public class TranslationServer {

    /**
     * Starts the server on a free port and returns the base address for UrlTransformer.baseUrl.
     */
    public static String start() throws IOException {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try (Socket socket = server.accept()) {
                        answer(socket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/translate_a/single?client=gtx&sl=";
    }

    private static void answer(Socket socket) throws IOException {
        String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        String status = "200 OK";
        String body = "";
        try {
            String target = line.split(" ")[1];
            Map<String, String> params = new HashMap<>();
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                int equals = pair.indexOf('=');
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
            String mode = findMode(params.get("sl"), new Locale(params.get("tl")).getISO3Language());
            if (mode == null) {
                status = "404 Not Found";
            } else {
                String text = params.get("q");
                Object[] piece = {run(text, "apertium", "-u", mode).trim(), text};
                body = new Gson().toJson(new Object[]{new Object[]{piece}});
            }
        } catch (Exception e) {
            status = "400 Bad Request";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    // The installed apertium mode from sl to tl; for sl=auto, the first that ends in tl
    private static String findMode(String sl, String tl) throws IOException {
        // For sl=auto, q is never looked at, unlike the online service, which detects the source
        // language from the text; the first installed mode into tl is taken.
        String wanted = "auto".equals(sl) ? null : new Locale(sl).getISO3Language() + "-" + tl;
        for (String mode : run("", "apertium", "-l").split("\\s+")) {
            if (wanted == null ? mode.endsWith("-" + tl) : mode.equals(wanted)) {
                return mode;
            }
        }
        return null;
    }

    private static String run(String input, String... command) throws IOException {
        Process process = new ProcessBuilder(command).start();
        try (Writer stdin = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            stdin.write(input);
        }
        try (InputStream stdout = process.getInputStream()) {
            return new String(stdout.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
