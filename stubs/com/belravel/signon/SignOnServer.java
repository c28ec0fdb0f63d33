/*
 * Each request goes through handle. The path after "/sso/" picks the branch, the URL-encoded body
 * becomes the form map, and the ticket header is looked up in tickets to find the signed-in
 * account. authenticate and register store a new UUID token in tickets and return it, so link,
 * profile and gates see a user only once the client sends that token back; logout removes one
 * token of that account. Accounts are keyed by lowercased email, or by "device:" plus the id for
 * anonymous sign-in. A body starting with "<Error" takes its status from its Status attribute.
 */
package com.belravel.signon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's sign-on server (signon_server_url), which can't be had: keeps accounts,
 * tickets and profiles in memory and answers the app's requests from what they sent, in the XML
 * the app reads. Sign-in (authenticate), registration (register), linking (link), the profile and
 * its segments, the password reset (the PIN is printed here instead of emailed), gates, the carrier
 * check and logout. An empty field answers 400, a wrong password 403 INVALID_CREDS, an unknown
 * account 403 (NO_YC_ACCOUNT for a third-party account). The sign-on config is the file config.xml
 * of its folder; carriers.txt lists the mobile carriers it accepts.
 */
public class SignOnServer implements HttpHandler {

    private static final String TICKET_HEADER = "X-BelraVel-Ticket";

    private static class Account {
        String email, password, first, last;
        final Map<String, String> linked = new LinkedHashMap<>();
        final Map<String, Map<String, String>> segments = new ConcurrentHashMap<>();
        String pin;
    }

    private final File folder;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tickets = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> deviceSegments = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public SignOnServer(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^.*?/sso/", "");
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Account user = tickets.get(String.valueOf(exchange.getRequestHeaders().getFirst(TICKET_HEADER)));
        String device = String.valueOf(exchange.getRequestHeaders().getFirst("X-BelraVel-Device"));
        boolean post = "POST".equals(exchange.getRequestMethod());
        int status = 200;
        String body;
        if (path.equals("config")) {
            File config = new File(folder, "config.xml");
            body = config.isFile() ? new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8) : null;
            if (body == null) status = 404;
        } else if (path.equals("device")) {
            body = "<Device Token=\"" + UUID.randomUUID() + "\"/>";
        } else if (path.equals("authenticate")) {
            body = authenticate(form);
        } else if (path.equals("register")) {
            body = register(form);
        } else if (path.equals("link")) {
            body = user == null ? error(401, "NOT_SIGNED_IN", "Not signed in", "Please sign in first.") : link(user, form);
        } else if (path.equals("profile")) {
            body = user == null ? error(401, "NOT_SIGNED_IN", "Not signed in", "Please sign in first.") : profile(user, "");
        } else if (path.startsWith("profile/segment/")) {
            String segment = path.substring("profile/segment/".length());
            Map<String, String> fields = user != null ? user.segments.computeIfAbsent(segment, k -> new ConcurrentHashMap<>())
                    : deviceSegments.computeIfAbsent(device + "/" + segment, k -> new ConcurrentHashMap<>());
            if (post) fields.putAll(form);
            StringBuilder xml = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                xml.append("<Field Key=\"").append(escape(field.getKey())).append("\" Value=\"").append(escape(field.getValue())).append("\"/>");
            }
            body = user != null ? profile(user, xml.toString()) : "<Profile>" + xml + "</Profile>";
        } else if (path.startsWith("password/reset/")) {
            body = passwordReset(path.substring("password/reset/".length()), form);
        } else if (path.startsWith("gate/")) {
            body = "<Gate Id=\"" + escape(path.substring(5)) + "\" Allowed=\"" + (user != null) + "\"/>";
        } else if (path.equals("carrier")) {
            body = "<Carrier Valid=\"" + acceptedCarrier(form.getOrDefault("Carrier", "")) + "\"/>";
        } else if (path.equals("segmentation_token")) {
            body = user == null ? null : "<SegmentationToken Token=\"" + Integer.toHexString(user.email.hashCode()) + "\"/>";
            if (body == null) status = 404;
        } else if (path.equals("logout")) {
            tickets.values().remove(user);
            body = "<Logout/>";
        } else {
            status = 404;
            body = null;
        }
        if (body != null && body.startsWith("<Error")) status = Integer.parseInt(body.replaceAll("(?s).*Status=\"(\\d+)\".*", "$1"));
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String authenticate(Map<String, String> form) {
        String type = form.getOrDefault("Type", "BELRAVEL");
        String id = form.getOrDefault("AccountId", "");
        String secret = form.getOrDefault("Secret", "");
        if (type.equals("ANONYMOUS")) {
            if (id.isEmpty()) return error(400, "MISSING_FIELD", "Missing information", "This device could not be identified.");
            Account device = accounts.computeIfAbsent("device:" + id, k -> {
                Account a = new Account();
                a.email = "";
                a.first = "";
                a.last = "";
                return a;
            });
            return ticket(device);
        }
        if (id.isEmpty() || secret.isEmpty()) return error(400, "MISSING_FIELD", "Missing information", "Please enter your email and password.");
        if (type.equals("BELRAVEL")) {
            Account account = accounts.get(id.toLowerCase());
            if (account == null) return error(403, "LOOKUP_FAILED", "Sign in failed", "No account has that email.");
            if (!account.password.equals(secret)) return error(403, "INVALID_CREDS", "Sign in failed", "The email or password is not right.");
            return ticket(account);
        }
        for (Account account : accounts.values()) {
            if (id.equals(account.linked.get(type))) {
                if (!secret.equals(account.linked.get(type + ":secret"))) return error(403, "INVALID_CREDS", "Sign in failed", "The account or password is not right.");
                return ticket(account);
            }
        }
        return error(403, "NO_YC_ACCOUNT", "No account", "No account is linked to that " + type + " account yet.");
    }

    private String register(Map<String, String> form) {
        String email = form.getOrDefault("AccountId", "").toLowerCase();
        if (email.isEmpty() || form.getOrDefault("Secret", "").isEmpty() || form.getOrDefault("FirstName", "").isEmpty()
                || form.getOrDefault("LastName", "").isEmpty()) {
            return error(400, "MISSING_FIELD", "Missing information", "Please fill in every field.");
        }
        if (accounts.containsKey(email)) return error(409, "ACCOUNT_EXISTS", "Account exists", "An account with that email already exists.");
        Account account = new Account();
        account.email = email;
        account.password = form.get("Secret");
        account.first = form.get("FirstName");
        account.last = form.get("LastName");
        accounts.put(email, account);
        return ticket(account);
    }

    private String link(Account user, Map<String, String> form) {
        String type = form.getOrDefault("Type", "");
        String id = form.getOrDefault("AccountId", "");
        if (type.isEmpty() || (id.isEmpty() && form.getOrDefault("Secret", "").isEmpty())) {
            return error(400, "MISSING_FIELD", "Missing information", "Please enter the account to link.");
        }
        user.linked.put(type, id);
        user.linked.put(type + ":secret", form.getOrDefault("Secret", ""));
        return profile(user, "");
    }

    private String passwordReset(String step, Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("Email", "").toLowerCase());
        if (account == null) return error(400, "LOOKUP_FAILED", "Unknown account", "No account has that email.");
        if (step.equals("begin")) {
            account.pin = String.format("%04d", random.nextInt(10000));
            System.out.println("Sign-on stand-in: recovery PIN for " + account.email + " is " + account.pin);
            return "<Reset/>";
        }
        if (account.pin == null || !account.pin.equals(form.get("Pin"))) return error(400, "INVALID_PIN", "Wrong PIN", "That PIN is not right.");
        if (step.equals("finish")) {
            if (form.getOrDefault("Password", "").isEmpty()) return error(400, "MISSING_FIELD", "Missing information", "Please enter a new password.");
            account.password = form.get("Password");
            account.pin = null;
        }
        return "<Reset/>";
    }

    private boolean acceptedCarrier(String carrier) throws IOException {
        File list = new File(folder, "carriers.txt");
        if (carrier.isEmpty() || !list.isFile()) return false;
        for (String line : Files.readAllLines(list.toPath())) {
            if (line.trim().equalsIgnoreCase(carrier.trim())) return true;
        }
        return false;
    }

    private String ticket(Account account) {
        String token = UUID.randomUUID().toString();
        tickets.put(token, account);
        return "<Ticket Token=\"" + token + "\">" + profile(account, "") + "</Ticket>";
    }

    private static String profile(Account account, String inner) {
        StringBuilder xml = new StringBuilder("<Profile UserName=\"").append(escape(account.email))
                .append("\" FullName=\"").append(escape((account.first + " " + account.last).trim()))
                .append("\" Email=\"").append(escape(account.email)).append("\">");
        // the profile lists every account the user signs in with: the own one (email and password) as well
        if (account.password != null) xml.append("<Account Type=\"BELRAVEL\"/>");
        for (String type : account.linked.keySet()) {
            if (!type.contains(":")) xml.append("<Account Type=\"").append(escape(type)).append("\"/>");
        }
        return xml.append(inner).append("</Profile>").toString();
    }

    private static String error(int status, String code, String title, String message) {
        return "<Error Status=\"" + status + "\" Code=\"" + code + "\" Title=\"" + escape(title) + "\" Message=\"" + escape(message) + "\"/>";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
