// Stand-in for the store: a small in-memory OpenCart-style REST server (index.php?route=rest/...)
// that the app's tests and manual runs talk to instead of the real shop. Catalogue, customers and
// past orders come from stubs/store/seed.json; everything else lives in memory until it stops.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies are JSON objects with "success" as the string "true" or "false" (a string, so that both
 * getString and optString read it); every other value is a string too. Failures carry "message",
 * plus "error" (text) or "error.warning" where the app's Parser reads those.
 */
public class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static final String EMAIL = "[^@\\s]+@[^@\\s]+";

    static class Customer {
        String id, email = "", password = "", firstname = "", lastname = "", telephone = "", addressId = "";
        final List<JSONObject> addresses = new ArrayList<>();
        final Map<String, Row> cart = new LinkedHashMap<>();
        final List<String> wishlist = new ArrayList<>();
    }

    static class Session {
        final String token;
        Customer customer;
        Map<String, Row> cart = new LinkedHashMap<>();
        List<String> wishlist = new ArrayList<>();
        JSONObject guest, shipping, payment;
        Session(String token) { this.token = token; }
    }

    /** A cart line: one product with one choice of option values. */
    static class Row {
        String key;
        JSONObject product;
        int quantity;
        final List<JSONObject> options = new ArrayList<>(); // {name, value, price}
        double unit() {
            double u = price(product);
            for (JSONObject o : options) u += o.optDouble("price", 0);
            return u;
        }
    }

    final JSONObject seed;
    final Path imageDir;
    final String imageBase;
    final double flat;
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, Set<String>> categoryScope = new HashMap<>();
    final Map<String, JSONObject> countries = new LinkedHashMap<>();
    final Map<String, String> zoneNames = new HashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    int lastCustomer, lastAddress, lastOrder;

    Store(Path seedFile, int port) throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        imageDir = seedFile.toAbsolutePath().getParent().resolve("image");
        imageBase = "http://127.0.0.1:" + port + "/image/";
        flat = seed.optDouble("flat_shipping", 5);
        JSONArray cats = seed.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            Set<String> scope = new HashSet<>();
            scope.add(c.getString("id"));
            JSONArray kids = c.optJSONArray("children");
            for (int k = 0; kids != null && k < kids.length(); k++) {
                String kid = kids.getJSONObject(k).getString("id");
                scope.add(kid);
                categoryScope.computeIfAbsent(kid, x -> new HashSet<>()).add(kid);
            }
            categoryScope.put(c.getString("id"), scope);
        }
        JSONObject optionSets = seed.getJSONObject("options");
        JSONArray ps = seed.getJSONArray("products");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject p = ps.getJSONObject(i);
            p.put("index", i);
            // Option ids are made from the product id: option 401, its values 4011, 4012, ...
            JSONArray names = p.optJSONArray("options"), built = new JSONArray();
            for (int k = 0; names != null && k < names.length(); k++) {
                String poid = p.getString("id") + (k + 1);
                JSONArray set = optionSets.getJSONArray(names.getString(k)), values = new JSONArray();
                for (int j = 0; j < set.length(); j++) {
                    JSONObject v = set.getJSONObject(j);
                    values.put(new JSONObject().put("product_option_value_id", poid + (j + 1))
                            .put("name", v.getString("name")).put("price", money(v.optDouble("price", 0))));
                }
                built.put(new JSONObject().put("product_option_id", poid).put("name", names.getString(k)).put("option_value", values));
            }
            p.put("options", built);
            products.put(p.getString("id"), p);
        }
        JSONArray cs = seed.getJSONArray("countries");
        for (int i = 0; i < cs.length(); i++) {
            JSONObject c = cs.getJSONObject(i);
            countries.put(c.getString("country_id"), c);
            JSONArray zs = c.getJSONArray("zones");
            for (int k = 0; k < zs.length(); k++) zoneNames.put(zs.getJSONObject(k).getString("zone_id"), zs.getJSONObject(k).getString("name"));
        }
        JSONArray people = seed.getJSONArray("customers");
        for (int i = 0; i < people.length(); i++) {
            JSONObject c = people.getJSONObject(i);
            Customer u = new Customer();
            u.id = c.getString("customer_id");
            lastCustomer = Math.max(lastCustomer, Integer.parseInt(u.id));
            update(u, c);
            u.password = c.getString("password");
            if (c.optJSONObject("address") != null) addAddress(u, c.getJSONObject("address"));
            customers.put(u.id, u);
        }
        JSONArray os = seed.getJSONArray("orders");
        for (int i = 0; i < os.length(); i++) {
            JSONObject o = os.getJSONObject(i);
            Customer u = customers.get(o.getString("customer_id"));
            List<Row> rows = new ArrayList<>();
            JSONArray lines = o.getJSONArray("products");
            for (int k = 0; k < lines.length(); k++) {
                Row r = new Row();
                r.product = products.get(lines.getJSONObject(k).getString("product_id"));
                r.quantity = lines.getJSONObject(k).getInt("quantity");
                rows.add(r);
            }
            JSONObject a = findAddress(u.addresses, u.addressId);
            addOrder(o.getString("order_id"), u.id, person(u), a, a, rows, o.getString("status"), o.getString("date_added"));
        }
    }

    /** Starts a store on 127.0.0.1 (port 0 = any free port) and returns the port it listens on. */
    public static int start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Store store = new Store(Paths.get(System.getProperty("store.seed", "stubs/store/seed.json")),
                    server.getAddress().getPort());
            server.createContext("/", store::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "store");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException("store stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store stand-in on http://127.0.0.1:" + port + "/ (set -Dstore.url=http://127.0.0.1:" + port + "/)");
        Thread.currentThread().join();
    }

    /** For tests: offline drops every request with no reply; garbled replies with text that is not JSON. */
    public static volatile boolean offline, garbled;

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        if (garbled) {
            send(ex, 200, "text/html", "<html>Bad gateway</html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            int code = 200;
            JSONObject reply;
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/image/")) {
                serveImage(ex, path.substring(7));
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
            JSONObject body;
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            } catch (Exception e) {
                body = new JSONObject();
            }
            String token = ex.getRequestHeaders().getFirst("X-Oc-Session");
            String route = q.getOrDefault("route", "").replaceFirst("^rest/", "");
            synchronized (this) {
                reply = route(route, ex.getRequestMethod().toUpperCase(Locale.ROOT), q, body, token == null ? "" : token.trim());
            }
            if (reply == null) {
                code = 404;
                reply = fail("Unknown route: " + route);
            }
            send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String text = "{\"success\":\"false\",\"message\":\"Store error\"}";
            send(ex, 500, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    void serveImage(HttpExchange ex, String name) throws IOException {
        Path file = imageDir.resolve(name);
        if (name.matches("[A-Za-z0-9_.-]+") && !name.contains("..") && Files.isRegularFile(file)) {
            send(ex, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject route(String route, String method, Map<String, String> q, JSONObject b, String token) throws Exception {
        String id = q.getOrDefault("id", "");
        boolean get = method.equals("GET"), post = method.equals("POST"), delete = method.equals("DELETE");
        switch (route) {
            case "session/session": return ok(new JSONObject().put("session", (token.isEmpty() ? newSession() : session(token)).token));
            case "category/category": return ok(categories());
            case "banner/banner": return ok(new JSONArray().put(new JSONObject().put("name", "Home").put("banners", banners())));
            case "featured/featured": return ok(new JSONArray().put(new JSONObject().put("name", "Featured").put("products", cards(seed.getJSONArray("featured")))));
            case "bestsellers/bestsellers": return ok(new JSONObject().put("products", cards(seed.getJSONArray("bestsellers"))));
            case "product/products": return q.containsKey("id") ? product(id) : productList(q);
            case "country/country": return q.containsKey("id") ? zones(id) : countryList();
            case "payfort/sdktoken": return ok(null).put("sdk_token", randomToken());
            case "login/login": return login(token.isEmpty() ? newSession() : session(token), b);
            case "register/register": return register(token.isEmpty() ? newSession() : session(token), b);
            case "logout/logout": return logout(token);
            case "forgotten/forgotten": return forgotten(b);
            default: break;
        }
        Session s = session(token);
        switch (route) {
            case "cart/cart": return post ? cartAdd(s, b) : delete ? cartRemove(s, q.getOrDefault("key", "")) : cart(s);
            case "wishlist/wishlist": return post ? wishlistAdd(s, id) : delete ? wishlistRemove(s, id) : wishlist(s);
            case "account/account": return get ? account(s) : accountUpdate(s, b);
            case "account/password": return password(s, b);
            case "guest/guest": return guest(s, b);
            case "guest_shipping/guestshipping": return saveAddress(s, b, true);
            case "shipping_address/shippingaddress": return get ? getAddress(shippingAddress(s)) : saveAddress(s, b, true);
            case "payment_address/paymentaddress": return get ? getAddress(paymentAddress(s)) : saveAddress(s, b, false);
            case "shipping_method/shippingmethods": return shippingMethods(s);
            case "confirm/confirm": return confirm(s);
            case "order/orders": return q.containsKey("id") ? order(s, id) : orderList(s);
            default: return null;
        }
    }

    // ---- sessions and customers ----

    Session newSession() {
        String token;
        do token = randomToken(); while (sessions.containsKey(token));
        return session(token);
    }

    /** A token the store has not seen (an empty one too) becomes a new anonymous session. */
    Session session(String token) {
        return sessions.computeIfAbsent(token, Session::new);
    }

    /** The session now belongs to the customer: its cart and wishlist join the customer's. */
    void attach(Session s, Customer u) {
        s.customer = u;
        for (Row r : s.cart.values()) {
            Row mine = u.cart.putIfAbsent(r.key, r);
            if (mine != null) mine.quantity += r.quantity;
        }
        for (String p : s.wishlist) if (!u.wishlist.contains(p)) u.wishlist.add(p);
        s.cart = u.cart;
        s.wishlist = u.wishlist;
    }

    Customer byEmail(String email) {
        for (Customer u : customers.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    JSONObject login(Session s, JSONObject b) throws Exception {
        Customer u = byEmail(str(b, "email"));
        String no = "Warning: No match for E-Mail Address and/or Password.";
        if (u == null || !u.password.equals(str(b, "password"))) return fail(no).put("error", no);
        attach(s, u);
        return ok(profile(u).put("session", s.token).put("cart", String.valueOf(count(s.cart)))
                .put("wishlist", String.valueOf(u.wishlist.size())));
    }

    JSONObject logout(String token) throws Exception {
        sessions.remove(token);
        return ok(new JSONObject().put("session", newSession().token));
    }

    JSONObject register(Session s, JSONObject b) throws Exception {
        String email = str(b, "email"), password = str(b, "password");
        // Registration here checks only a minimum password length and no names, whereas OpenCart's
        // registration also sets an upper password length and requires first and last name.
        String problem = !email.matches(EMAIL) ? "Warning: E-Mail Address does not appear to be valid!"
                : byEmail(email) != null ? "Warning: E-Mail Address is already registered!"
                : password.length() < 4 ? "Warning: Password must be at least 4 characters!"
                : b.has("confirm") && !str(b, "confirm").equals(password) ? "Warning: Password confirmation does not match password!"
                : null;
        if (problem != null) return warning(problem);
        Customer u = new Customer();
        u.id = String.valueOf(++lastCustomer);
        u.password = password;
        update(u, b);
        if (!str(b, "address_1").isEmpty()) addAddress(u, b);
        customers.put(u.id, u);
        attach(s, u);
        return ok(profile(u).put("session", s.token).put("user_id", u.id));
    }

    /** Takes the profile fields given in the body; missing or empty ones keep their value. */
    static void update(Customer u, JSONObject b) {
        String v;
        if (!(v = str(b, "email")).isEmpty()) u.email = v;
        if (!(v = str(b, "firstname")).isEmpty()) u.firstname = v;
        if (!(v = str(b, "lastname")).isEmpty()) u.lastname = v;
        if (!(v = str(b, "telephone")).isEmpty()) u.telephone = v;
    }

    static JSONObject profile(Customer u) throws Exception {
        return new JSONObject().put("customer_id", u.id).put("email", u.email).put("firstname", u.firstname)
                .put("lastname", u.lastname).put("telephone", u.telephone).put("address_id", u.addressId);
    }

    static JSONObject person(Customer u) throws Exception {
        return new JSONObject().put("firstname", u.firstname).put("lastname", u.lastname).put("email", u.email).put("telephone", u.telephone);
    }

    JSONObject account(Session s) throws Exception {
        return s.customer == null ? fail("You must be logged in to see your account.") : ok(profile(s.customer));
    }

    JSONObject accountUpdate(Session s, JSONObject b) throws Exception {
        if (s.customer == null) return status(false, "You must be logged in to edit your account.");
        String email = str(b, "email");
        Customer other = byEmail(email);
        if (!email.isEmpty() && !email.matches(EMAIL)) return status(false, "E-Mail Address does not appear to be valid!");
        if (other != null && other != s.customer) return status(false, "E-Mail Address is already registered!");
        if (str(b, "firstname").isEmpty() || str(b, "lastname").isEmpty()) return status(false, "First Name and Last Name are required!");
        update(s.customer, b);
        return status(true, "Success: Your account has been successfully updated.");
    }

    JSONObject password(Session s, JSONObject b) throws Exception {
        String p = str(b, "password");
        if (s.customer == null) return status(false, "You must be logged in to change your password.");
        if (p.length() < 4 || p.length() > 20) return status(false, "Password must be between 4 and 20 characters!");
        if (!p.equals(str(b, "confirm"))) return status(false, "Password confirmation does not match password!");
        s.customer.password = p;
        return status(true, "Success: Your password has been successfully updated.");
    }

    /**
     * No mail is sent and no reset is recorded; a known address only gets the success message,
     * whereas OpenCart e-mails the reset.
     */
    JSONObject forgotten(JSONObject b) throws Exception {
        return byEmail(str(b, "email")) == null
                ? status(false, "Warning: The E-Mail Address was not found in our records, please try again!")
                : status(true, "A password reset link has been sent to your e-mail address.");
    }

    // ---- catalogue ----

    String img(String name) {
        return name.isEmpty() ? "" : imageBase + name;
    }

    static double price(JSONObject p) {
        double special = p.optDouble("special", 0);
        return special > 0 ? special : p.optDouble("price", 0);
    }

    /** The short form of a product that lists, featured and best sellers share. */
    JSONObject card(JSONObject p) throws Exception {
        double special = p.optDouble("special", 0);
        return new JSONObject().put("id", p.getString("id")).put("product_id", p.getString("id"))
                .put("name", p.getString("name")).put("image", img(p.optString("image"))).put("thumb", img(p.optString("image")))
                .put("price", money(p.optDouble("price", 0))).put("special", special > 0 ? money(special) : "")
                .put("rating", String.valueOf(p.optInt("rating"))).put("tag", p.optString("tag"));
    }

    JSONArray cards(JSONArray ids) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) if (products.containsKey(ids.getString(i))) out.put(card(products.get(ids.getString(i))));
        return out;
    }

    JSONArray categories() throws Exception {
        JSONArray out = new JSONArray(), cats = seed.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            JSONArray kids = c.optJSONArray("children"), sub = new JSONArray();
            for (int k = 0; kids != null && k < kids.length(); k++) {
                JSONObject kid = kids.getJSONObject(k);
                sub.put(new JSONObject().put("category_id", kid.getString("id")).put("parent_id", c.getString("id"))
                        .put("name", kid.getString("name")).put("image", img(kid.optString("image"))));
            }
            out.put(new JSONObject().put("category_id", c.getString("id")).put("parent_id", "0").put("name", c.getString("name"))
                    .put("image", img(c.optString("image"))).put("categories", sub.length() > 0 ? sub : JSONObject.NULL));
        }
        return out;
    }

    JSONArray banners() throws Exception {
        JSONArray out = new JSONArray(), bs = seed.getJSONArray("banners");
        for (int i = 0; i < bs.length(); i++) {
            JSONObject b = bs.getJSONObject(i);
            out.put(new JSONObject().put("title", b.getString("title")).put("link", b.optString("link")).put("image", img(b.getString("image"))));
        }
        return out;
    }

    JSONObject productList(Map<String, String> q) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        Set<String> scope = q.containsKey("category") ? categoryScope.getOrDefault(q.get("category"), new HashSet<>()) : null;
        String[] words = q.getOrDefault("search", "").toLowerCase(Locale.ROOT).split("\\s+");
        for (JSONObject p : products.values()) {
            if (scope != null && !scope.contains(p.getString("cat"))) continue;
            boolean match = true;
            for (String w : words) match &= p.getString("name").toLowerCase(Locale.ROOT).contains(w);
            if (match) found.add(p);
        }
        String sort = q.getOrDefault("sort", "");
        Comparator<JSONObject> by = sort.equals("p.price") ? Comparator.comparingDouble(p -> p.optDouble("price", 0))
                : sort.equals("pd.name") ? Comparator.comparing(p -> p.optString("name").toLowerCase(Locale.ROOT))
                : sort.equals("p.rating") ? Comparator.comparingInt(p -> p.optInt("rating"))
                : Comparator.comparingInt(p -> p.optInt("index"));
        found.sort(q.getOrDefault("order", "ASC").equalsIgnoreCase("DESC") ? by.reversed() : by);
        int limit = Math.max(1, (int) number(q.get("limit"), 10)), page = Math.max(1, (int) number(q.get("page"), 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) out.put(card(found.get(i)));
        return out.length() == 0 ? fail("No product found") : ok(out);
    }

    JSONObject product(String id) throws Exception {
        JSONObject p = products.get(id);
        if (p == null) return fail("Product not found");
        JSONObject d = card(p).put("model", p.optString("model")).put("minimum", "1").put("description", p.optString("description"))
                .put("quantity", String.valueOf(p.optInt("stock"))).put("stock_status", stock(p)).put("options", p.getJSONArray("options"));
        JSONArray images = new JSONArray(), names = p.optJSONArray("images");
        for (int i = 0; names != null && i < names.length(); i++) images.put(img(names.getString(i)));
        JSONArray reviews = p.optJSONArray("reviews");
        reviews = reviews == null ? new JSONArray() : reviews;
        return ok(d.put("images", images).put("reviews", new JSONObject().put("review_total", String.valueOf(reviews.length())).put("reviews", reviews)));
    }

    static String stock(JSONObject p) {
        return p.optInt("stock") > 0 ? "In Stock" : "Out Of Stock";
    }

    JSONObject countryList() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : countries.values()) out.put(new JSONObject().put("country_id", c.getString("country_id")).put("name", c.getString("name")));
        return ok(out);
    }

    JSONObject zones(String id) throws Exception {
        JSONObject c = countries.get(id);
        if (c == null) return fail("Country not found");
        return ok(new JSONObject().put("country_id", id).put("name", c.getString("name")).put("zone", c.getJSONArray("zones")));
    }

    // ---- cart and wishlist ----

    static int count(Map<String, Row> cart) {
        int n = 0;
        for (Row r : cart.values()) n += r.quantity;
        return n;
    }

    JSONObject cartAdd(Session s, JSONObject b) throws Exception {
        JSONObject p = products.get(str(b, "product_id"));
        if (p == null) return fail("Product not found").put("error", "Product not found").put("total", String.valueOf(count(s.cart)));
        Row r = new Row();
        r.product = p;
        r.quantity = Math.max(1, (int) number(str(b, "quantity"), 1));
        TreeMap<String, JSONObject> chosen = new TreeMap<>();
        JSONObject picked = b.optJSONObject("option");
        JSONArray options = p.getJSONArray("options");
        for (int i = 0; picked != null && i < options.length(); i++) {
            JSONObject o = options.getJSONObject(i);
            String want = str(picked, o.getString("product_option_id"));
            JSONArray values = o.getJSONArray("option_value");
            for (int k = 0; k < values.length(); k++) {
                JSONObject v = values.getJSONObject(k);
                if (v.getString("product_option_value_id").equals(want)) {
                    chosen.put(o.getString("product_option_id"), new JSONObject().put("product_option_id", o.getString("product_option_id"))
                            .put("product_option_value_id", want).put("name", o.getString("name")).put("value", v.getString("name"))
                            .put("price", v.getString("price")));
                }
            }
        }
        StringBuilder key = new StringBuilder(p.getString("id"));
        for (JSONObject c : chosen.values()) key.append('-').append(c.getString("product_option_value_id"));
        r.key = key.toString();
        r.options.addAll(chosen.values());
        Row had = s.cart.putIfAbsent(r.key, r);
        if (had != null) had.quantity += r.quantity;
        return ok(null).put("total", String.valueOf(count(s.cart)));
    }

    JSONObject cartRemove(Session s, String key) throws Exception {
        if (s.cart.remove(key) == null) return fail("No such item in the cart").put("total", String.valueOf(count(s.cart)));
        return ok(null).put("total", String.valueOf(count(s.cart)));
    }

    JSONObject cart(Session s) throws Exception {
        if (s.cart.isEmpty()) return fail("Your shopping cart is empty!");
        JSONArray rows = new JSONArray();
        for (Row r : s.cart.values()) {
            JSONArray chosen = new JSONArray();
            for (JSONObject o : r.options) chosen.put(o);
            rows.put(new JSONObject().put("key", r.key).put("product_id", r.product.getString("id")).put("thumb", img(r.product.optString("image")))
                    .put("name", r.product.getString("name")).put("model", r.product.optString("model")).put("option", chosen)
                    .put("quantity", String.valueOf(r.quantity))
                    .put("price", text(r.unit())).put("total", text(r.unit() * r.quantity)));
        }
        return ok(new JSONObject().put("products", rows).put("totals", totals(s.cart.values())).put("total", String.valueOf(count(s.cart))));
    }

    JSONArray totals(Iterable<Row> rows) throws Exception {
        double sub = 0;
        for (Row r : rows) sub += r.unit() * r.quantity;
        return new JSONArray().put(total("Sub-Total", sub)).put(total("Flat Shipping Rate", flat)).put(total("Total", sub + flat));
    }

    static JSONObject total(String title, double v) throws Exception {
        return new JSONObject().put("title", title).put("text", text(v)).put("value", money(v));
    }

    JSONObject wishlist(Session s) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : s.wishlist) {
            JSONObject p = products.get(id);
            double special = p.optDouble("special", 0);
            out.put(new JSONObject().put("product_id", id).put("thumb", img(p.optString("image"))).put("name", p.getString("name"))
                    .put("model", p.optString("model")).put("stock", stock(p)).put("price", money(p.optDouble("price", 0)))
                    .put("special", special > 0 ? money(special) : "false"));
        }
        return ok(new JSONObject().put("products", out));
    }

    JSONObject wishlistAdd(Session s, String id) throws Exception {
        if (!products.containsKey(id)) return fail("Product not found");
        if (s.wishlist.contains(id)) return fail("This product is already in your wish list");
        s.wishlist.add(id);
        return wishlist(s);
    }

    JSONObject wishlistRemove(Session s, String id) throws Exception {
        return s.wishlist.remove(id) ? wishlist(s) : fail("This product is not in your wish list");
    }

    // ---- checkout ----

    JSONObject guest(Session s, JSONObject b) throws Exception {
        if (str(b, "firstname").isEmpty() || !str(b, "email").matches(EMAIL)) {
            return warning("Warning: First Name and a valid E-Mail Address are required!");
        }
        s.guest = address(b, "0");
        for (String k : new String[] {"email", "telephone"}) s.guest.put(k, str(b, k));
        return ok(new JSONObject().put("session", s.token));
    }

    JSONObject address(JSONObject b, String id) throws Exception {
        JSONObject a = new JSONObject().put("address_id", id);
        for (String k : new String[] {"firstname", "lastname", "company", "address_1", "address_2", "city", "postcode", "country_id", "zone_id"}) {
            a.put(k, str(b, k));
        }
        JSONObject c = countries.get(str(b, "country_id"));
        return a.put("country", c == null ? "" : c.getString("name")).put("zone", zoneNames.getOrDefault(str(b, "zone_id"), ""));
    }

    JSONObject addAddress(Customer u, JSONObject b) throws Exception {
        JSONObject a = address(b, String.valueOf(++lastAddress));
        if (a.getString("firstname").isEmpty()) a.put("firstname", u.firstname).put("lastname", u.lastname);
        u.addresses.add(a);
        if (u.addressId.isEmpty()) u.addressId = a.getString("address_id");
        return a;
    }

    static JSONObject findAddress(List<JSONObject> list, String id) {
        for (JSONObject a : list) if (a.optString("address_id").equals(id)) return a;
        return null;
    }

    /** Shipping or payment address: the one posted in this session, else the customer's default, else the guest's. */
    JSONObject saveAddress(Session s, JSONObject b, boolean shipping) throws Exception {
        if (str(b, "firstname").isEmpty() || str(b, "address_1").isEmpty()) {
            return warning("Warning: First Name and Address 1 are required!");
        }
        JSONObject a = s.customer != null ? addAddress(s.customer, b) : address(b, "0");
        if (shipping) s.shipping = a; else s.payment = a;
        return ok(new JSONObject().put("address_id", a.getString("address_id")));
    }

    JSONObject fallbackAddress(Session s) throws Exception {
        if (s.customer != null) return findAddress(s.customer.addresses, s.customer.addressId);
        return s.guest;
    }

    JSONObject shippingAddress(Session s) throws Exception {
        return s.shipping != null ? s.shipping : fallbackAddress(s);
    }

    JSONObject paymentAddress(Session s) throws Exception {
        return s.payment != null ? s.payment : fallbackAddress(s);
    }

    static JSONObject getAddress(JSONObject a) throws Exception {
        return a == null ? fail("No address has been given yet.").put("error", "No address has been given yet.") : ok(a);
    }

    JSONObject shippingMethods(Session s) throws Exception {
        if (shippingAddress(s) == null) {
            String w = "Warning: A shipping address is required!";
            return fail(w).put("data", new JSONObject().put("error_warning", w));
        }
        JSONObject quote = new JSONObject().put("flat", new JSONObject().put("code", "flat.flat").put("title", "Flat Shipping Rate")
                .put("cost", money(flat)).put("text", text(flat)));
        return ok(new JSONObject().put("error_warning", "").put("shipping_methods", new JSONObject()
                .put("flat", new JSONObject().put("title", "Flat Rate").put("quote", quote).put("sort_order", "1"))));
    }

    JSONObject confirm(Session s) throws Exception {
        if (s.cart.isEmpty()) return warning("Your shopping cart is empty!");
        JSONObject who = s.customer != null ? person(s.customer) : s.guest;
        if (who == null) return warning("Warning: Log in or give your guest details first!");
        String id = String.valueOf(lastOrder + 1);
        JSONObject o = addOrder(id, s.customer == null ? "0" : s.customer.id, who, shippingAddress(s), paymentAddress(s),
                new ArrayList<>(s.cart.values()), "Pending", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        s.cart.clear();
        return ok(new JSONObject().put("order_id", id).put("invoice_no", o.getString("invoice_no")).put("status", "Pending")
                .put("total", lastValue(o)));
    }

    JSONObject addOrder(String id, String customerId, JSONObject who, JSONObject ship, JSONObject pay, List<Row> rows, String status, String date) throws Exception {
        lastOrder = Math.max(lastOrder, Integer.parseInt(id));
        JSONArray lines = new JSONArray();
        for (Row r : rows) {
            String name = r.product.getString("name");
            for (JSONObject o : r.options) name += ", " + o.getString("name") + ": " + o.getString("value");
            lines.put(new JSONObject().put("product_id", r.product.getString("id")).put("name", name).put("model", r.product.optString("model"))
                    .put("quantity", String.valueOf(r.quantity)).put("price", text(r.unit())).put("total", text(r.unit() * r.quantity))
                    .put("return", img(r.product.optString("image"))));
        }
        JSONObject o = new JSONObject().put("order_id", id).put("customer_id", customerId)
                .put("invoice_prefix", seed.optString("invoice_prefix")).put("invoice_no", id)
                .put("firstname", who.optString("firstname")).put("lastname", who.optString("lastname"))
                .put("email", who.optString("email")).put("telephone", who.optString("telephone"))
                .put("shipping_address", format(ship)).put("payment_address", format(pay))
                .put("date_added", date).put("status", status).put("products", lines).put("totals", totals(rows))
                .put("histories", new JSONArray().put(new JSONObject().put("date_added", date).put("status", status).put("comment", "")));
        orders.add(o);
        return o;
    }

    static String format(JSONObject a) {
        if (a == null) return "";
        StringBuilder out = new StringBuilder();
        String[] parts = {(a.optString("firstname") + " " + a.optString("lastname")).trim(), a.optString("address_1"), a.optString("address_2"),
                (a.optString("city") + " " + a.optString("postcode")).trim(), a.optString("zone"), a.optString("country")};
        for (String p : parts) if (!p.isEmpty()) out.append(out.length() > 0 ? "<br />" : "").append(p);
        return out.toString();
    }

    static String lastValue(JSONObject order) throws Exception {
        JSONArray t = order.getJSONArray("totals");
        return t.getJSONObject(t.length() - 1).getString("value");
    }

    JSONObject orderList(Session s) throws Exception {
        if (s.customer == null) return fail("Please log in to see your order history.");
        JSONArray out = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (!o.getString("customer_id").equals(s.customer.id)) continue;
            int items = 0;
            JSONArray lines = o.getJSONArray("products");
            for (int k = 0; k < lines.length(); k++) items += Integer.parseInt(lines.getJSONObject(k).getString("quantity"));
            out.put(new JSONObject().put("order_id", o.getString("order_id")).put("name", o.getString("firstname") + " " + o.getString("lastname"))
                    .put("status", o.getString("status")).put("date_added", o.getString("date_added")).put("products", String.valueOf(items))
                    .put("total", text(Double.parseDouble(lastValue(o)))));
        }
        return ok(new JSONObject().put("orders", out));
    }

    JSONObject order(Session s, String id) throws Exception {
        if (s.customer == null) return fail("Please log in to see your orders.");
        for (JSONObject o : orders) {
            if (o.getString("order_id").equals(id) && o.getString("customer_id").equals(s.customer.id)) return ok(o);
        }
        return fail("Order not found");
    }

    // ---- small helpers ----

    static JSONObject ok(Object data) throws Exception {
        JSONObject o = new JSONObject().put("success", "true");
        return data == null ? o : o.put("data", data);
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("success", "false").put("message", message);
    }

    static JSONObject warning(String message) throws Exception {
        return fail(message).put("error", new JSONObject().put("warning", message));
    }

    static JSONObject status(boolean done, String message) throws Exception {
        return new JSONObject().put("success", done ? "true" : "false").put("status", done ? "TRUE" : "FALSE").put("message", message);
    }

    /** A body value as text, whether it came as a string or a number; "" when missing. */
    static String str(JSONObject o, String key) {
        Object v = o == null ? null : o.opt(key);
        if (v == null || v == JSONObject.NULL) return "";
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) return String.valueOf(((Number) v).longValue());
        return String.valueOf(v).trim();
    }

    static double number(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * Every amount gets a fixed AED prefix and two decimals, whereas OpenCart formats by the
     * store's configured currency.
     */
    static String text(double v) {
        return "AED " + money(v);
    }

    static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) out.append(String.format("%02x", x));
        return out.toString();
    }
}
