package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the game's server: login verification and order creation over HTTP, listening at the
 * app's two server settings on this machine's loopback. Tests and runs start it.
 */
public class GameServer
{
    /** The raw query of the last request, so a run can read what was sent. */
    public volatile String lastQuery = null;
    private final HttpServer server;
    private final int platformId;
    private int orders = 0;

    /** platformId is the internal channel id that login verification answers. */
    public GameServer(String loginUrl, String chargeUrl, int platformId) throws IOException
    {
        this.platformId = platformId;
        URL login = new URL(loginUrl);
        server = HttpServer.create(new InetSocketAddress(login.getHost(), login.getPort()), 0);
        server.createContext(login.getPath(), e -> answer(e, verify(query(e))));
        server.createContext(new URL(chargeUrl).getPath(), e -> answer(e, order(query(e))));
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    private String verify(Map<String, String> q)
    {
        // A refusal carries the platformId too: only its code tells it from an answer that verifies.
        return "{\"code\":" + (missing(q, "uid", "token") ? 401 : 200) + ",\"platformId\":" + platformId + "}";
    }

    private String order(Map<String, String> q)
    {
        if (missing(q, "uid", "roleId", "selectMoney"))
            return "{\"code\":400,\"msg\":\"uid, roleId and selectMoney are needed\"}";
        return "{\"code\":200,\"data\":{\"orderId\":\"order" + (++orders) + "\",\"ext\":" + JSONObject.quote(q.getOrDefault("ext0", "")) + "}}";
    }

    private static boolean missing(Map<String, String> q, String... keys)
    {
        for (String key : keys)
            if (q.getOrDefault(key, "").isEmpty()) return true;
        return false;
    }

    /** The request's parameters, decoded. */
    private Map<String, String> query(HttpExchange e) throws IOException
    {
        lastQuery = e.getRequestURI().getRawQuery();
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : (lastQuery == null ? "" : lastQuery).split("&"))
        {
            int i = pair.indexOf('=');
            if (i > 0) values.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return values;
    }

    private static void answer(HttpExchange e, String body) throws IOException
    {
        byte[] bytes = body.getBytes("UTF-8");
        e.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = e.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
