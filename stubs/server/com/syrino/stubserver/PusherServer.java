// Stand-in for Pusher's websocket service (an outside host, not used here): connections, signed channel subscriptions, events to subscribers.
package com.syrino.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Speaks Pusher's protocol 7 on a loopback port: each connection gets a socket id; a private channel is
 * joined only with the signature that the REST stand-in's pusher/auth gives for that socket; events sent
 * through {@link #trigger} reach the channel's subscribers, and client events the other subscribers.
 */
final class PusherServer extends WebSocketServer {
    private final StubServer s;
    private final Map<WebSocket, Set<String>> channels = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, CountDownLatch> pongs = new ConcurrentHashMap<>();

    PusherServer(StubServer s, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.s = s;
    }

    /** Starts listening and returns once the port is bound. */
    void begin() throws InterruptedException {
        start();
        started.await();
    }

    /** Sends an event with this data (JSON) to every connection subscribed to the channel, but those subscribed to one of the except channels. */
    void trigger(String channel, String event, Object data, String... except) {
        String json = StubServer.GSON.toJson(data);
        channels.forEach((c, subscribed) -> {
            if (subscribed.contains(channel) && java.util.Arrays.stream(except).noneMatch(subscribed::contains)) send(c, event, channel, json);
        });
    }

    /** Whether an open connection has joined the channel. */
    boolean subscribed(String channel) {
        return channels.entrySet().stream().anyMatch(e -> e.getKey().isOpen() && e.getValue().contains(channel));
    }

    /** Returns once each connection has read what was sent to it so far (it answers a websocket ping after the frames ahead of it), or after 5 s. */
    void awaitRead() {
        Map<WebSocket, CountDownLatch> waiting = new java.util.HashMap<>();
        channels.keySet().stream().filter(WebSocket::isOpen).forEach(c -> waiting.put(c, pongs.computeIfAbsent(c, x -> new CountDownLatch(1))));
        waiting.keySet().forEach(WebSocket::sendPing);
        for (CountDownLatch pong : waiting.values()) {
            try {
                pong.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onWebsocketPong(WebSocket c, org.java_websocket.framing.Framedata f) {
        CountDownLatch pong = pongs.remove(c);
        if (pong != null) pong.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket c, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/app/" + s.pusherKey + "?")) {
            c.close(4001, "Application does not exist");
            return;
        }
        String socketId = ids.incrementAndGet() + "." + System.nanoTime() % 1_000_000;
        c.setAttachment(socketId);
        channels.put(c, ConcurrentHashMap.newKeySet());
        send(c, "pusher:connection_established", null, "{\"socket_id\":\"" + socketId + "\",\"activity_timeout\":120}");
    }

    @Override
    public void onMessage(WebSocket c, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String event = m.get("event").getAsString();
        JsonElement d = m.get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        Set<String> subscribed = channels.get(c);
        if (event.equals("pusher:ping")) {
            send(c, "pusher:pong", null, "{}");
        } else if (event.equals("pusher:subscribe")) {
            String channel = data.get("channel").getAsString();
            String auth = data.has("auth") ? data.get("auth").getAsString() : "";
            if (channel.startsWith("private-") && !auth.equals(s.pusherKey + ":" + MediaRoutes.hmac(s.pusherSecret, c.getAttachment() + ":" + channel))) {
                send(c, "pusher:error", null, "{\"code\":4009,\"message\":\"Invalid signature for " + channel + "\"}");
                return;
            }
            subscribed.add(channel);
            send(c, "pusher_internal:subscription_succeeded", channel, "{}");
        } else if (event.equals("pusher:unsubscribe")) {
            subscribed.remove(data.get("channel").getAsString());
        } else if (event.startsWith("client-") && m.has("channel") && subscribed.contains(m.get("channel").getAsString())) {
            String channel = m.get("channel").getAsString();
            String json = d == null ? "{}" : d.isJsonPrimitive() ? d.getAsString() : d.toString();
            channels.forEach((other, its) -> {
                if (other != c && its.contains(channel)) send(other, event, channel, json);
            });
        }
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
        channels.remove(c);
    }

    @Override
    public void onError(WebSocket c, Exception e) {
        if (c == null) started.countDown();
    }

    private static void send(WebSocket c, String event, String channel, String json) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        if (channel != null) m.addProperty("channel", channel);
        m.addProperty("data", json);
        if (c.isOpen()) c.send(m.toString());
    }
}
