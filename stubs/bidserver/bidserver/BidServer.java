// Stand-in for the OpenRTB bidding server the SDK's bidding units post to, which can't be had here:
// a small HTTP server on this machine's loopback that answers each bid request with a bid it
// computes from the request, or with no bid, and records the requests and notices it gets.
package bidserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BidServer {
    public static final int PORT = 8766;
    /** A unit id (the impression's tagid) starting with this asks for no bid. */
    public static final String NO_BID = "nobid";
    /** The bid requests it got, as JSON. */
    public static final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    /** The notices it got: path and query of each. */
    public static final List<String> notices = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private BidServer() {
    }

    /**
     * POST /bid answers the first impression with a bid of twice its floor (at least 0.01), for
     * its impression id and size, whose markup is a token naming the impression; its win, billing and loss
     * notice URLs come back to /win, /bill and /loss. A tagid starting with "nobid" gets 204.
     */
    public static synchronized void start() throws IOException {
        stop();
        requests.clear();
        notices.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/bid", BidServer::bid);
        server.createContext("/win", BidServer::notice);
        server.createContext("/bill", BidServer::notice);
        server.createContext("/loss", BidServer::notice);
        server.start();
    }

    private static void bid(HttpExchange exchange) throws IOException {
        String response;
        try {
            response = answerBid(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + PORT);
        } catch (JSONException e) {
            answer(exchange, 400, "invalid request: " + e);
            return;
        }
        answer(exchange, response == null ? 204 : 200, response);
    }

    /** The answer to a bid request, null for no bid; notices go back to base. */
    private static String answerBid(String body, String base) throws JSONException {
        JSONObject request = new JSONObject(body);
        requests.add(request);
        JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
        if (imp.optString("tagid").startsWith(NO_BID)) return null;
        String impId = imp.getString("id");
        // The creative takes the size the impression asks for.
        JSONObject size = imp.has("banner") ? imp.getJSONObject("banner") : imp.optJSONObject("video");
        JSONObject bid = new JSONObject()
                .put("id", "bid-" + impId)
                .put("impid", impId)
                .put("price", Math.max(0.01, imp.optDouble("bidfloor", 0.0) * 2))
                .put("adm", "token-" + impId)
                .put("crid", "creative-" + impId)
                .put("w", size == null ? 0 : size.optInt("w"))
                .put("h", size == null ? 0 : size.optInt("h"))
                .put("nurl", base + "/win?imp=${AUCTION_IMP_ID}&price=${AUCTION_PRICE}")
                .put("burl", base + "/bill?imp=${AUCTION_IMP_ID}&price=${AUCTION_PRICE}")
                .put("lurl", base + "/loss?imp=${AUCTION_IMP_ID}&reason=${AUCTION_LOSS}");
        return new JSONObject()
                .put("id", request.optString("id"))
                .put("bidid", "bid-" + impId)
                .put("cur", "USD")
                .put("seatbid", new JSONArray().put(new JSONObject().put("seat", "stand-in").put("bid", new JSONArray().put(bid))))
                .toString();
    }

    private static void notice(HttpExchange exchange) throws IOException {
        notices.add(exchange.getRequestURI().toString());
        answer(exchange, 200, "");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
