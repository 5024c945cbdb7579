package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server (a game's server is not rebuilt here). It answers each path of
 * API.POST_TYPE and /pay/list, and prints each request's path and form.
 * Run alone: java stubs/server/GameServer.java [port]
 */
public class GameServer {
    /** Every request received, as "path form". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> users = new HashMap<>();
    private int orders;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[game server] listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        GameServer game = new GameServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", game::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestURI().getPath() + " " + body;
        requests.add(request);
        System.out.println("[game server] " + request);
        byte[] reply = answer(exchange.getRequestURI().getPath(), form(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/login/verify":
            case "/login/verifyKy": {
                String code = form.getOrDefault("code", "");
                if (code.isEmpty() || form.getOrDefault("source", "").isEmpty()) {
                    return "{\"code\":0,\"msg\":\"code or source is empty\"}";
                }
                String userId = users.computeIfAbsent(code, c -> String.valueOf(10001 + users.size()));
                return "{\"code\":1,\"data\":{\"userId\":\"" + userId + "\"}}";
            }
            case "/order/create":
                return "{\"code\":1,\"data\":{\"orderNumber\":\"" + System.currentTimeMillis() + (++orders) + "\"}}";
            case "/game/url":
                return "{\"code\":1,\"data\":{\"url\":\"http://h5.game-portal.example/tqjz/index.html?gameId="
                        + form.get("gameId") + "\"}}";
            case "/pay/list":
                return "{\"code\":1,\"data\":[6,30,68,128,328,648]}";
            default:
                return "{\"code\":1,\"msg\":\"ok\"}";
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }
}
