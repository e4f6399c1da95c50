/*
 * Stand-in for the SDK's backend (the game operator's account, pay, gift, forum, real-name and statistics server,
 * HTTP and websocket), which can't be had here. Plain Java on loopback: the JDK's HttpServer for HTTP and
 * Java-WebSocket's WebSocketServer for the socket. It answers from its own state, not canned replies.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in: one HTTP port (every root of the SDK points at it) and one websocket port.
 *
 * <h3>Start</h3>
 * {@link #start(int, int)} (0 = a free port), {@link #httpPort()}, {@link #wsPort()}, {@link #root()}
 * ({@code http://127.0.0.1:<port>}), {@link #wsRoot()}, {@link #stop()}. {@link #main(String[])} starts it on
 * 18080/18081 (or the two ports given) and prints the roots.
 *
 * <h3>Endpoints</h3> (all POST unless noted; form bodies, or JSON where marked; envelopes as the client parses them:
 * A = {@code {"error":0,"data":{"is_success":true,"error_msg":"","user_info":X}}}, B = {@code {"error":0,"data":
 * {"is_success":true,"error_msg":"","info":X}}}, C = {@code {"code":0,"success":true,"errorMsg":"","data":X}},
 * G = A with {@code "is_success":"true"} as a string)
 * <ul>
 * <li>{@code /api/sdk_config} B: every root (HTTP root, {@code <root>/anti}, websocket {@code 127.0.0.1:<wsport>}
 * without scheme), icons, env, shanyan, position, realname_authentication.</li>
 * <li>{@code /api/check_update} (unsigned) A with data = {@link #appUpdate}.</li>
 * <li>{@code /api/check_auth_token} A: is_success = the uid/token pair is valid.</li>
 * <li>{@code /api/login} (account, password), {@code /api/tourist_login} (device: new_imei, imei or mac; makes a
 * "游客…" account on first use), {@code /api/mobile_login} and {@code /api/one_key_login} (mobile, password = the
 * code from send_code; registers the mobile on first use), {@code /api/token_login} (uid, token; keeps the
 * token): A with user_info = the user (numeric-string uid, a new token, rule, buoy, msg{unread_count},
 * certification{realname_authentication}; {@link #loginExtra} is merged in); a refusal is {@code is_success:false}
 * with the server's error_msg.
 * A new tourist's user_info also carries its password.</li>
 * <li>{@code /api/sdk_main} A: user_info = {@link #sdkMain} (needs a valid token). {@code /api/show_msg} A:
 * data.userInfo.unread_count; a message id marks one message read.</li>
 * <li>{@code /api/send_code} A: issues a 6-digit code for the mobile (read it with {@link #codeFor(String)}).
 * {@code /api/bind_mobile} A: checks token and code, binds the mobile, user_info = the user.</li>
 * <li>{@code /api/login_ad} A: {@link #loginAd} (null: is_success false). {@code /api/realname_auth} B: info =
 * {aduit, age, close, content}; with {@code submit=1|true} the result is stored on the account.</li>
 * <li>{@code /api/game_process} B: info = {@link #gameProcess}. {@code /api/role_add}, {@code /role/data_add} and
 * {@code /api/position} (the location report: uid, token, imei, latitude, longitude, version): recorded.</li>
 * <li>{@code /gift/gift_list}, {@code /gift/gift_box}, {@code /gift/gift_detail}, {@code /gift/receive_gift},
 * {@code /gift/delete_gift}: G, from {@link #gifts} and {@link #claims}; gift_list pages by max_id (the last gift
 * held) and count; game_arr is left out while {@link #giftGameArr} is false.</li>
 * <li>{@code /pay/pay_type}, {@code /pay/pay_rule} B: {pay_interface: {@link #payInterface}, pay_html:
 * {@link #payHtml}}. {@code /pay/wallet} B: info = {@link #wallet}.
 * {@code /pay/pay} (the order form: openuid + token, app_order_id, pay_rmb, product_name) B: makes an unpaid order
 * {order_id, app_order_id, status, pay_url}. {@code /pay/pay_check} (app_key, app_order_id, ad_id) B: is_success
 * for a paid order, else "订单未支付" (or "订单不存在").
 * GET/POST {@code /pay/pay_transfer}: the cashier page (HTML); a POSTed signed order (JSON or form) makes an
 * unpaid order.
 * Nothing here pays: only {@link #markPaid(String)} does. {@code /pay/pay_advert} (app_key, ad_id, imei, version) B:
 * info = {@link #payAdverts}.</li>
 * <li>JSON {@code /point}, {@code /stat/act}, {@code /stat/active}, {@code /stat/error}, {@code /stat/event}:
 * recorded.</li>
 * <li>JSON {@code /anti/query}, {@code /anti/check}, {@code /anti/submit} C: the account's real-name state
 * ({@link Account#auditState} "unknown" | "ok" | "in_review"), the age of an id card, a submission (adult: "ok",
 * minor: "in_review").</li>
 * <li>GET {@code /forum/forum/plate2?fid&page&limit&uid&token...}, POST {@code /forum/posts/praise} (toggles, the
 * count changes), {@code /forum/forum/follow} (toggles), {@code /forum/posts/delete} (own posts): {@code {"error":
 * 0,"data":...}} from {@link #posts}; an invalid login answers error 701.</li>
 * <li>GET {@code /h5/*}: a small page; GET {@code /static/*.png}: a placeholder image.</li>
 * </ul>
 * Every form endpoint but check_update is signed (see {@link Wire#sign}) with the key pair in {@link #appKeys}; a
 * bad or missing sign is answered {@code {"error":1,"data":{"is_success":false,"error_msg":"签名错误"}}}. The sign is
 * also accepted when it leaves out the keys whose value is empty or "null", and (wallet) the unsigned oaid/emu and
 * (realname_auth) the added submit flag.
 *
 * <h3>State a test may set and read</h3>
 * Records: {@link #requests(String)}, {@link #lastRequest(String)}, {@link #awaitRequest(String, long)},
 * {@link #awaitRequests(String, int, long)}, {@link #wsEvents}. Accounts: {@link #accounts},
 * {@link #addAccount(String, String)}, {@link #account(String)},
 * {@link #accountByToken(String)}, {@link #codeFor(String)}. Settings: {@link #appKeys}, {@link #appUpdate},
 * {@link #loginExtra}, {@link #buoy}, {@link #unreadCount}, {@link #sdkMain},
 * {@link #loginAd}, {@link #gameProcess}, {@link #position}, {@link #payInterface}, {@link #payHtml}, {@link #wallet},
 * {@link #payAdverts}, {@link #forumId}. Gifts: {@link #gifts}, {@link #addGift}, {@link #claims},
 * {@link #giftGameArr}. Forum: {@link #posts}, {@link #addPost}. Orders: {@link #orders}, {@link #markPaid(String)}.
 * Helper: {@link #idCard(String)}.
 * Seeded: the account demo/demo123, three gifts and three activity posts (one with pictures, one with a video).
 */
public class BackendServer {

    /** The app key pair of the manifest. */
    public static final String APP_KEY = "sec1001";
    public static final String APP_PRIVATE_KEY = "5e9c2f7a41d84b0c";
    /** The error of a refused sign. */
    public static final int ERROR_SIGN = 1;
    /** The forum's error of an invalid login. */
    public static final int ERROR_LOGIN = 701;

    /** The form endpoints whose requests carry a sign. */
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList("/api/sdk_config",
            "/api/check_auth_token", "/api/login", "/api/tourist_login", "/api/one_key_login", "/api/mobile_login",
            "/api/token_login", "/api/sdk_main", "/api/show_msg", "/api/send_code", "/api/bind_mobile",
            "/api/login_ad", "/api/realname_auth", "/api/game_process", "/api/role_add", "/role/data_add", "/api/position",
            "/gift/gift_list", "/gift/gift_box", "/gift/gift_detail", "/gift/receive_gift", "/gift/delete_gift",
            "/pay/pay_type", "/pay/pay_rule", "/pay/wallet", "/pay/pay", "/pay/pay_check", "/pay/pay_advert",
            "/forum/posts/praise", "/forum/forum/follow", "/forum/posts/delete"));

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ------------------------------------------------------------------ records and data

    /** One HTTP request as received. {@code params} holds the query, the form body and a JSON body's top level. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        /** What was answered (JSON or HTML text). */
        public volatile String reply;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        public String param(String key) {
            return params.get(key);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body.startsWith("{") ? " " + body : "");
        }
    }

    /** One websocket message. {@code valid} tells whether a login event's uid/token pair was valid. */
    public static final class WsEvent {
        public final String event;
        public final String data;
        public final String raw;
        public final boolean valid;

        WsEvent(String event, String data, String raw, boolean valid) {
            this.event = event;
            this.data = data;
            this.raw = raw;
            this.valid = valid;
        }

        @Override
        public String toString() {
            return raw;
        }
    }

    /** An account. Fields are public so a test can set them (e.g. the rule or the real-name state). */
    public static final class Account {
        public final int uid;
        public volatile String name;
        public volatile String password;
        public volatile String mobile = "";
        /** 1 account, 2 tourist, 3 mobile, 5 token, 6 one-key. */
        public volatile int type;
        /** The device a tourist account belongs to. */
        public volatile String device = "";
        public final long registerTime = System.currentTimeMillis() / 1000;
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();
        /** The real-name state: "unknown", "ok" (adult) or "in_review" (minor / under review). */
        public volatile String auditState = "unknown";
        /** 0 not real-named, 1 adult, 2 minor. */
        public volatile int autonym;
        public volatile String idCard = "";
        public volatile String realName = "";
        /** The rule: 1 blocks play / pay (a guide is shown), 2 allows. */
        public volatile int playGame = 2;
        public volatile int payGame = 2;
        public volatile int papaMoney;
        public volatile int level = 1;
        public final Set<Integer> followedForums = ConcurrentHashMap.newKeySet();

        Account(int uid, String name, String password, int type) {
            this.uid = uid;
            this.name = name;
            this.password = password;
            this.type = type;
        }

        @Override
        public String toString() {
            return uid + ":" + name;
        }
    }

    /** A gift (礼包) with its remaining codes; surplus = the number of codes left. */
    public static final class Gift {
        public final String id;
        public volatile String name;
        public volatile String title;
        /** "1".."5" as the client knows them (1 = a code to claim). */
        public volatile String type = "1";
        public volatile String content = "";
        public volatile String useMethod = "";
        /** Epoch seconds. */
        public volatile long endTime;
        public volatile String landPageUrl = "";
        public volatile int papaMoneyNum;
        public final List<String> codes = new CopyOnWriteArrayList<>();

        Gift(String id, String name, String title) {
            this.id = id;
            this.name = name;
            this.title = title;
        }
    }

    /** A code claimed by a user; {@code deleted} once removed from the user's box. */
    public static final class Claim {
        public final String cdkId;
        public final Gift gift;
        public final int uid;
        public final String code;
        public volatile boolean deleted;

        Claim(String cdkId, Gift gift, int uid, String code) {
            this.cdkId = cdkId;
            this.gift = gift;
            this.uid = uid;
            this.code = code;
        }
    }

    /** An activity-board post; {@code praisedBy} holds the uids that praised it. */
    public static final class Post {
        public final int pid;
        public final int fid;
        public final int uid;
        public volatile String nickname;
        public volatile String subject;
        public volatile String message;
        public volatile boolean top;
        public volatile boolean best;
        public final long addTime = System.currentTimeMillis() / 1000;
        public final List<String> pictures = new CopyOnWriteArrayList<>();
        public volatile String videoUrl;
        public volatile String videoCover;
        public volatile int views;
        public final Set<Integer> praisedBy = ConcurrentHashMap.newKeySet();
        public volatile boolean deleted;

        Post(int pid, int fid, int uid, String nickname, String subject, String message) {
            this.pid = pid;
            this.fid = fid;
            this.uid = uid;
            this.nickname = nickname;
            this.subject = subject;
            this.message = message;
        }
    }

    /** An order; {@code paid} only through {@link #markPaid(String)}. */
    public static final class Order {
        public final String orderId;
        public final String appOrderId;
        public final int uid;
        public final String amount;
        public final String productName;
        public volatile boolean paid;

        Order(String orderId, String appOrderId, int uid, String amount, String productName) {
            this.orderId = orderId;
            this.appOrderId = appOrderId;
            this.uid = uid;
            this.amount = amount;
            this.productName = productName;
        }
    }

    // ------------------------------------------------------------------ public state

    /** app_key -> private key, used to check signs. */
    public final Map<String, String> appKeys = new ConcurrentHashMap<>();
    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    /** mobile -> the last code issued by /api/send_code; it stays valid for that mobile until a new one is sent. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The check_update reply's data (AppUpdateData); game_upgrade_type 0 = no update. */
    public final Map<String, Object> appUpdate = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** Merged into the login replies' user_info (e.g. "login_ad", "msg" with a message, "certification"). */
    public final Map<String, Object> loginExtra = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** The login reply's buoy block. */
    public final Map<String, Object> buoy = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** The unread message count of the login and show_msg replies. */
    public volatile int unreadCount;
    /**
     * The sdk_main menu ({name, action, type, icon, ...}); each icon must be non-null. An action starting with "/"
     * is answered under the root. Seeded: account, message, gift, forum, customer (the client's tab icons).
     */
    public final List<Map<String, Object>> sdkMain = new CopyOnWriteArrayList<>();
    /** The login_ad reply's LoginAdBean (show_type 1 ad screen, 2 banner, 3 none); null answers is_success false. */
    public volatile Map<String, Object> loginAd;
    /** The game_process reply's info (top_banner_guide, perfect_guide, pop_window); empty = nothing to show. */
    public volatile Map<String, Object> gameProcess = new LinkedHashMap<>();
    /** The config's position_data.position: true asks for the location report to /api/position. */
    public volatile boolean position;
    /** pay_type: 2 with a pay_html opens the H5 pay page, else the native pay screen. */
    public volatile int payInterface = 1;
    public volatile String payHtml = "";
    /** The wallet reply's info (WalletResponse fields; the balances are in cents, as integer text). */
    public final Map<String, Object> wallet = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** The pay_advert reply's info: the pay methods' adverts (AdverPayErrorInfo: img, title, jump_url, pay_interface). */
    public final List<Map<String, Object>> payAdverts = new CopyOnWriteArrayList<>();
    /** The forum id (bbs_id) given at login; the seeded posts are in it. */
    public volatile int forumId = 1;
    public final List<Gift> gifts = new CopyOnWriteArrayList<>();
    /** The gift list and box replies carry game_arr (the game's icon, name and gift counts); false leaves it out. */
    public volatile boolean giftGameArr = true;
    public final List<Claim> claims = new CopyOnWriteArrayList<>();
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** order_id -> order. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Websocket messages, oldest first. */
    public final List<WsEvent> wsEvents = new CopyOnWriteArrayList<>();

    private final List<Request> requests = new ArrayList<>();
    private final AtomicInteger uidSeq = new AtomicInteger(10001);
    private final AtomicInteger cdkSeq = new AtomicInteger(1);
    private final AtomicInteger pidSeq = new AtomicInteger(1);
    private final AtomicInteger orderSeq = new AtomicInteger(1);

    private HttpServer http;
    private Socket socket;
    private ExecutorService executor;

    // ------------------------------------------------------------------ start and stop

    /**
     * Starts the stand-in on loopback. 0 picks a free port.
     *
     * @throws UncheckedIOException when a port can't be bound
     */
    public static BackendServer start(int httpPort, int wsPort) {
        BackendServer s = new BackendServer();
        s.seed();
        s.startServers(httpPort, wsPort);
        return s;
    }

    /** Starts on 18080/18081 (or the two ports given), prints the roots and runs until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        final BackendServer s = start(httpPort, wsPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("backend stand-in: http " + s.root() + "  websocket " + s.wsRoot()
                + "  (app key " + APP_KEY + ", account demo/demo123)");
        new CountDownLatch(1).await();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return socket.getPort();
    }

    /** {@code http://127.0.0.1:<httpPort>}, the root of every HTTP path. */
    public String root() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** {@code ws://127.0.0.1:<wsPort>}. */
    public String wsRoot() {
        return "ws://127.0.0.1:" + wsPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            try {
                socket.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void startServers(int httpPort, int wsPort) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("can't bind HTTP port " + httpPort, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        socket = new Socket(new InetSocketAddress("127.0.0.1", wsPort));
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS) || socket.startError != null) {
                http.stop(0);
                executor.shutdownNow();
                throw new UncheckedIOException("can't start the websocket on port " + wsPort,
                        socket.startError instanceof IOException ? (IOException) socket.startError
                                : new IOException(String.valueOf(socket.startError)));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private void seed() {
        appKeys.put(APP_KEY, APP_PRIVATE_KEY);
        appUpdate.put("game_upgrade_type", 0);
        buoy.put("account", 0);
        buoy.put("customer", 0);
        buoy.put("forum", 0);
        buoy.put("gift", 0);
        buoy.put("message", 0);
        buoy.put("show_second", 3);
        buoy.put("show_type", "1");
        buoy.put("third_login_status", 0);
        wallet.put("wechatPayTypeNew", 0);
        wallet.put("aliPayTypeNew", 0);
        wallet.put("wechatPayType", 0);
        wallet.put("aliPayType", 0);
        wallet.put("unionPayType", 1);
        wallet.put("jdPayType", 1);
        wallet.put("papaPayCopywriting", "");
        wallet.put("support_coupon_wallet", false);
        wallet.put("wallet", obj("money", "0", "red_envelope", "0"));
        wallet.put("coupons", new ArrayList<Object>());
        String[][] menu = {{"账号", "account", "web"}, {"消息", "message", "web"}, {"礼包", "gift", "native"},
                {"活动", "forum", "activity"}, {"客服", "customer", "web"}};
        for (String[] m : menu) {
            sdkMain.add(obj("name", m[0], "action", "/h5/" + m[1], "type", m[2], "icon", m[1],
                    "no_click_drawer_icon", "", "click_drawer_icon", "", "no_click_tab_icon", "", "click_tab_icon", ""));
        }
        addAccount("demo", "demo123");
        long month = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
        addGift("新手礼包", "新手礼包：金币x1000", month, 5);
        addGift("每日礼包", "每日礼包：体力x50", month, 3);
        addGift("节日礼包", "节日礼包：已领完", month, 0);
        Post top = addPost(forumId, 0, "运营", "【公告】新服开启", "新服今日开启，欢迎进入游戏。");
        top.top = true;
        top.best = true;
        Post pics = addPost(forumId, 0, "运营", "活动截图", "活动期间登录即可领取奖励。");
        pics.pictures.add("/static/post1.png");
        pics.pictures.add("/static/post2.png");
        Post video = addPost(forumId, 0, "运营", "活动视频", "看视频了解新玩法。");
        video.videoUrl = "/static/video.mp4";
        video.videoCover = "/static/cover.png";
    }

    // ------------------------------------------------------------------ public helpers

    /** Registers an account (type 1). */
    public synchronized Account addAccount(String name, String password) {
        Account a = new Account(uidSeq.getAndIncrement(), name, password, 1);
        accounts.add(a);
        return a;
    }

    /** The account of that name, or null. */
    public Account account(String name) {
        for (Account a : accounts) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** The account that was issued {@code token}, or null. */
    public Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (a.tokens.contains(token)) {
                return a;
            }
        }
        return null;
    }

    /** The code issued for {@code mobile} by /api/send_code, or null. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Adds a type-1 gift with {@code codeCount} codes and returns it. */
    public synchronized Gift addGift(String name, String title, long endTimeSeconds, int codeCount) {
        Gift g = new Gift(String.valueOf(100 + gifts.size() + 1), name, title);
        g.endTime = endTimeSeconds;
        g.content = title;
        g.useMethod = "在游戏内兑换码界面输入礼包码";
        for (int i = 0; i < codeCount; i++) {
            g.codes.add(("G" + g.id + "-" + Integer.toHexString(RANDOM.nextInt(0x100000) + 0x100000)).toUpperCase());
        }
        gifts.add(g);
        return g;
    }

    /** Adds a post to forum {@code fid}; uid 0 is the operator. Picture and video paths may be relative to the root. */
    public synchronized Post addPost(int fid, int uid, String nickname, String subject, String message) {
        Post p = new Post(pidSeq.getAndIncrement(), fid, uid, nickname, subject, message);
        posts.add(p);
        return p;
    }

    /** A valid 18-digit id card number for the birth date {@code yyyyMMdd} (for tests). */
    public static String idCard(String birth) {
        String body17 = "110101" + birth + "123";
        return body17 + idCheckDigit(body17);
    }

    /** The requests to {@code path} (e.g. "/api/login"), oldest first. */
    public List<Request> requests(String path) {
        List<Request> r = new ArrayList<>();
        synchronized (requests) {
            for (Request q : requests) {
                if (q.path.equals(path)) {
                    r.add(q);
                }
            }
        }
        return r;
    }

    /** The last request to {@code path}, or null. */
    public Request lastRequest(String path) {
        List<Request> r = requests(path);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    /** Waits up to {@code timeoutMs} for a request to {@code path}; the last one, or null on timeout. */
    public Request awaitRequest(String path, long timeoutMs) {
        List<Request> r = awaitRequests(path, 1, timeoutMs);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    /** Waits up to {@code timeoutMs} until {@code count} requests to {@code path} were answered; those seen. */
    public List<Request> awaitRequests(String path, int count, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requests) {
            while (true) {
                List<Request> r = requests(path);
                long left = end - System.currentTimeMillis();
                if (r.size() >= count || left <= 0) {
                    return r;
                }
                try {
                    requests.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return r;
                }
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** A reply: status, content type and bytes. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            Wire.parseForm(ex.getRequestURI().getRawQuery(), params);
            JsonObject json = null;
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    json = JsonParser.parseString(trimmed).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    json = null;
                }
            } else {
                Wire.parseForm(body, params);
            }
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body);
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(req, json == null ? new JsonObject() : json);
                }
            } catch (RuntimeException e) {
                reply = json(500, obj("error", 500, "data", obj("is_success", false, "error_msg", String.valueOf(e))));
            }
            req.reply = new String(reply.bytes, StandardCharsets.UTF_8);
            if (req.reply.length() > 4000) {
                req.reply = req.reply.substring(0, 4000);
            }
            synchronized (requests) {
                requests.add(req);
                requests.notifyAll();
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(reply.bytes);
            os.close();
        } finally {
            ex.close();
        }
    }

    private Reply route(Request r, JsonObject json) {
        String p = r.path;
        if (p.startsWith("/h5/")) {
            return page(p.substring(4), "<p>" + Wire.html(p) + "</p>");
        }
        if (p.startsWith("/static/")) {
            return p.endsWith(".png") ? new Reply(200, "image/png", Wire.png(64, colourOf(p)))
                    : json(404, obj("error", 404));
        }
        if ("/pay/pay_transfer".equals(p)) {
            return payTransfer(r, json);
        }
        if ("/forum/forum/plate2".equals(p)) {
            return forumPlate(r);
        }
        if (isJsonEndpoint(p)) {
            return jsonEndpoint(r, json);
        }
        if (SIGNED.contains(p) && !signOk(r)) {
            return json(obj("error", ERROR_SIGN, "msg", "sign error",
                    "data", obj("is_success", false, "error_msg", "签名错误")));
        }
        switch (p) {
            case "/api/sdk_config":
                return envB(config());
            case "/api/check_update":
                return envA(copy(appUpdate));
            case "/api/check_auth_token": {
                Account a = authed(r);
                return a == null ? failA("登录已失效，请重新登录") : okA(userInfo(a, r.param("token")));
            }
            case "/api/login":
                return login(r);
            case "/api/tourist_login":
                return touristLogin(r);
            case "/api/mobile_login":
                return mobileLogin(r, 3);
            case "/api/one_key_login":
                return mobileLogin(r, 6);
            case "/api/token_login":
                return tokenLogin(r);
            case "/api/sdk_main":
                return authed(r) == null ? failA("登录已失效，请重新登录") : okA(menu());
            case "/api/show_msg":
                return showMsg(r);
            case "/api/send_code":
                return sendCode(r);
            case "/api/bind_mobile":
                return bindMobile(r);
            case "/api/login_ad":
                return loginAd == null ? envA(obj("is_success", false, "error_msg", "")) : okA(copy(loginAd));
            case "/api/realname_auth":
                return realnameAuth(r);
            case "/api/game_process":
                return authed(r) == null ? failB("登录已失效，请重新登录") : envB(copy(gameProcess));
            case "/api/role_add":
            case "/role/data_add":
            case "/api/position":
                return json(obj("error", 0, "data", obj("is_success", true, "error_msg", "")));
            case "/gift/gift_list":
                return envG(giftList(authed(r), r.param("max_id"), r.param("count")));
            case "/gift/gift_box": {
                Account a = authed(r);
                return a == null ? failG("请先登录") : envG(giftBox(a));
            }
            case "/gift/gift_detail":
                return giftDetail(r);
            case "/gift/receive_gift":
                return receiveGift(r);
            case "/gift/delete_gift":
                return deleteGift(r);
            case "/pay/pay_type":
            case "/pay/pay_rule":
                return envB(obj("pay_interface", payInterface, "pay_html", payHtml,
                        "weixin_appid", ""));
            case "/pay/wallet":
                return authed(r) == null ? failB("登录已失效，请重新登录") : envB(walletInfo());
            case "/pay/pay":
                return pay(r);
            case "/pay/pay_check":
                return payCheck(r);
            case "/pay/pay_advert":
                return envB(new ArrayList<>(payAdverts));
            case "/forum/posts/praise":
                return forumPraise(r);
            case "/forum/forum/follow":
                return forumFollow(r);
            case "/forum/posts/delete":
                return forumDelete(r);
            default:
                return json(404, obj("error", 404, "data", obj("is_success", false, "error_msg", "no such path " + p)));
        }
    }

    private static boolean isJsonEndpoint(String p) {
        return "/point".equals(p) || p.startsWith("/stat/") || p.startsWith("/anti/");
    }

    // ------------------------------------------------------------------ signs and logins

    private boolean signOk(Request r) {
        String given = r.param("sign");
        String key = appKeys.get(String.valueOf(r.param("app_key")));
        if (given == null || given.isEmpty() || key == null) {
            return false;
        }
        Map<String, String> all = new LinkedHashMap<>(r.params);
        Map<String, String> extras = new LinkedHashMap<>(all);
        if ("/pay/wallet".equals(r.path)) {
            extras.remove("oaid");
            extras.remove("emu");
        }
        if ("/api/realname_auth".equals(r.path)) {
            extras.remove("submit");
        }
        for (Map<String, String> m : Arrays.asList(all, Wire.withoutEmpty(all), extras, Wire.withoutEmpty(extras))) {
            if (given.equalsIgnoreCase(Wire.sign(m, key))) {
                return true;
            }
        }
        return false;
    }

    /** The account of the request's token (and uid, when one is sent), or null. */
    private Account authed(Request r) {
        return authed(r.param("uid"), r.param("token"));
    }

    private Account authed(String uid, String token) {
        Account a = accountByToken(token);
        if (a == null) {
            return null;
        }
        if (uid != null && !uid.isEmpty() && !"0".equals(uid) && !uid.equals(String.valueOf(a.uid))) {
            return null;
        }
        return a;
    }

    private String issueToken(Account a) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        a.tokens.add(sb.toString());
        return sb.toString();
    }

    private Reply loggedIn(Account a) {
        return okA(userInfo(a, issueToken(a)));
    }

    private Reply login(Request r) {
        String name = r.param("account");
        Account a = name == null ? null : account(name);
        if (a == null) {
            return failA("账号不存在");
        }
        if (a.password == null || !a.password.equals(r.param("password"))) {
            return failA("密码错误");
        }
        return loggedIn(a);
    }

    private Reply touristLogin(Request r) {
        String device = first(r.param("new_imei"), r.param("imei"), r.param("mac"));
        if (device == null) {
            return failA("无法识别设备");
        }
        Account a = null;
        for (Account x : accounts) {
            if (x.type == 2 && device.equals(x.device)) {
                a = x;
            }
        }
        String password = r.param("password");
        if (a == null) {
            int uid = uidSeq.getAndIncrement();
            a = new Account(uid, "游客" + uid, isEmpty(password) ? randomCode(8) : password, 2);
            a.device = device;
            accounts.add(a);
            Map<String, Object> info = userInfo(a, issueToken(a));
            info.put("password", a.password);
            return okA(info);
        }
        if (!isEmpty(password) && !isEmpty(a.password) && !password.equals(a.password)) {
            return failA("密码错误");
        }
        return loggedIn(a);
    }

    private Reply mobileLogin(Request r, int type) {
        String mobile = r.param("mobile");
        String code = r.param("password");
        if (isEmpty(mobile) || isEmpty(code) || !code.equals(codes.get(mobile))) {
            return failA("验证码错误");
        }
        Account a = null;
        for (Account x : accounts) {
            if (mobile.equals(x.mobile)) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account(uidSeq.getAndIncrement(), mobile, "", type);
            a.mobile = mobile;
            accounts.add(a);
        }
        return loggedIn(a);
    }

    private Reply tokenLogin(Request r) {
        Account a = authed(r);
        if (a == null) {
            return failA("登录已失效，请重新登录");
        }
        return okA(userInfo(a, r.param("token")));
    }

    private Reply showMsg(Request r) {
        if (!isEmpty(r.param("id")) && unreadCount > 0) {
            unreadCount--;
        }
        return envA(obj("is_success", true, "error_msg", "", "userInfo",
                obj("unread_count", String.valueOf(unreadCount))));
    }

    private Reply sendCode(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return envA(obj("is_success", false, "error_msg", "手机号码格式不正确", "error_code", "1"));
        }
        codes.put(mobile, randomDigits(6));
        return envA(obj("is_success", true, "error_msg", "验证码已发送", "error_code", "0"));
    }

    private Reply bindMobile(Request r) {
        Account a = authed(r);
        if (a == null) {
            return envA(obj("is_success", false, "error_msg", "登录已失效，请重新登录", "error_code", "1"));
        }
        String mobile = r.param("mobile");
        String code = r.param("code");
        if (isEmpty(mobile) || isEmpty(code) || !code.equals(codes.get(mobile))) {
            return envA(obj("is_success", false, "error_msg", "验证码错误", "error_code", "1"));
        }
        for (Account x : accounts) {
            if (x != a && mobile.equals(x.mobile)) {
                return envA(obj("is_success", false, "error_msg", "该手机号已绑定其他账号", "error_code", "1"));
            }
        }
        a.mobile = mobile;
        return envA(obj("is_success", true, "error_msg", "绑定成功", "error_code", "0",
                "user_info", userInfo(a, r.param("token"))));
    }

    private Map<String, Object> userInfo(Account a, String token) {
        Map<String, Object> rule = obj("autonym", a.autonym, "birthday", birthOf(a.idCard),
                "play_game", a.playGame, "pay_game", a.payGame,
                "play_guide_title", "实名认证", "play_guide_content", "根据国家规定，进入游戏前需完成实名认证。",
                "play_guide_btn_copywriting", "去认证", "play_guide_url", root() + "/h5/realname",
                "pay_guide_title", "实名认证", "pay_guide_content", "根据国家规定，充值前需完成实名认证。",
                "pay_guide_btn_copywriting", "去认证", "pay_guide_url", root() + "/h5/realname");
        Map<String, Object> info = obj("uid", String.valueOf(a.uid), "account", a.name, "token", token,
                "papaMoney", String.valueOf(a.papaMoney), "registerTime", String.valueOf(a.registerTime),
                "avatarSrc", root() + "/static/avatar.png", "gender", 0, "level", String.valueOf(a.level),
                "exp", "0", "surplusExp", "100", "mobile", a.mobile, "account_type", a.type,
                "bbs_id", String.valueOf(forumId), "buoy", copy(buoy), "rule", rule,
                "msg", obj("unread_count", String.valueOf(unreadCount)),
                "certification", obj("realname_authentication",
                        obj("close", false, "login_certification", false, "position", false)));
        info.putAll(copy(loginExtra));
        return info;
    }

    /** The sdk_main menu with actions that start with "/" made absolute. */
    private List<Object> menu() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : sdkMain) {
            Map<String, Object> item = copy(m);
            Object action = item.get("action");
            if (action instanceof String) {
                item.put("action", abs((String) action));
            }
            list.add(item);
        }
        return list;
    }

    private Map<String, Object> config() {
        String root = root();
        Map<String, Object> info = obj(
                "user_agreement", root + "/h5/agreement",
                "resource_url", obj("sdk_function_url", root, "data_function_url", root, "forum_function_url", root,
                        "wufan_pay_function_url", root, "lb_data_function_url", root,
                        "msg_function_url", "127.0.0.1:" + wsPort(), "cp_role_info_url", root,
                        "anti_addiction_url", root + "/anti"),
                "icon", obj("full_logo", root + "/static/full_logo.png", "left_half_logo", root + "/static/left.png",
                        "right_half_logo", root + "/static/right.png", "brand_logo", root + "/static/brand.png",
                        "translucent_full_logo", root + "/static/translucent.png",
                        "red_dot_full_logo", root + "/static/red_dot.png", "text_logo", root + "/static/text.png",
                        "login_logo", root + "/static/login.png", "right_brand_logo", root + "/static/rbrand.png"),
                "env", obj("display", 0, "ip", "127.0.0.1", "label", "stand-in"),
                "shanyan", obj("appKey", "", "enabled", 0),
                "position_data", obj("position", position, "position_url", root + "/api/position"),
                "realname_authentication", obj("close", false, "login_certification", false,
                        "position", false),
                "flash_login", obj("status", 0, "appkey", "", "tourist_exists", false, "login_token_exists", false));
        return info;
    }

    // ------------------------------------------------------------------ real name

    private Reply realnameAuth(Request r) {
        Account a = authed(r);
        if (a == null) {
            return failB("登录已失效，请重新登录");
        }
        String name = r.param("real_name");
        Integer age = ageOf(r.param("id_card"));
        if (isEmpty(name) || age == null) {
            return failB("姓名或身份证号码不正确");
        }
        int aduit = age >= 18 ? 1 : 2;
        String submit = r.param("submit");
        if ("1".equals(submit) || "true".equalsIgnoreCase(submit)) {
            a.realName = name;
            a.idCard = r.param("id_card");
            a.autonym = aduit;
            a.auditState = aduit == 1 ? "ok" : "in_review";
        }
        return envB(obj("aduit", aduit, "age", age, "close", false,
                "content", aduit == 1 ? "实名认证成功" : "您未满18周岁，将受到防沉迷限制"), aduit == 1 ? "实名认证成功" : "已提交");
    }

    private Reply jsonEndpoint(Request r, JsonObject json) {
        String p = r.path;
        if (!p.startsWith("/anti/")) {
            return json(obj("error", 0, "data", obj("is_success", true, "error_msg", "")));
        }
        if (json.size() == 0) {
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                json.addProperty(e.getKey(), e.getValue());
            }
        }
        Account a = authed(str(json, "userId"), str(json, "token"));
        if (a == null) {
            return json(obj("code", 401, "success", false, "errorMsg", "登录已失效，请重新登录"));
        }
        if ("/anti/query".equals(p)) {
            return envC(obj("auditState", a.auditState, "autonym", a.autonym, "idCard", mask(a.idCard),
                    "name", a.realName));
        }
        JsonObject args = json.has("args") && json.get("args").isJsonObject() ? json.getAsJsonObject("args")
                : new JsonObject();
        String idCard = str(args, "idCard");
        String name = str(args, "name");
        Integer age = ageOf(idCard);
        if (isEmpty(name) || age == null) {
            return json(obj("code", 1, "success", false, "errorMsg", "姓名或身份证号码不正确"));
        }
        if ("/anti/check".equals(p)) {
            return envC(obj("age", age));
        }
        if ("/anti/submit".equals(p)) {
            a.realName = name;
            a.idCard = idCard;
            a.autonym = age >= 18 ? 1 : 2;
            a.auditState = age >= 18 ? "ok" : "in_review";
            return envC(obj("auditState", a.auditState, "autonym", a.autonym, "idCard", mask(idCard), "name", name));
        }
        return json(404, obj("code", 404, "success", false, "errorMsg", "no such path " + p));
    }

    /** The age of a valid 18-digit id card number, or null. */
    private static Integer ageOf(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]") || idCheckDigit(id.substring(0, 17)) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now())) {
                return null;
            }
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static char idCheckDigit(String body17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static String birthOf(String idCard) {
        return idCard != null && idCard.length() == 18 ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12)
                + "-" + idCard.substring(12, 14) : "";
    }

    private static String mask(String idCard) {
        return idCard == null || idCard.length() < 10 ? "" : idCard.substring(0, 6) + "********" + idCard.substring(14);
    }

    // ------------------------------------------------------------------ gifts

    private List<Claim> claimsOf(Account a) {
        List<Claim> r = new ArrayList<>();
        if (a != null) {
            for (Claim c : claims) {
                if (c.uid == a.uid && !c.deleted) {
                    r.add(c);
                }
            }
        }
        return r;
    }

    /** The user's claim of {@code g}, also when deleted from the box (a gift is claimed once), or null. */
    private Claim claimOf(Account a, Gift g) {
        for (Claim c : claims) {
            if (a != null && c.uid == a.uid && c.gift == g) {
                return c;
            }
        }
        return null;
    }

    private Gift gift(String id) {
        for (Gift g : gifts) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Map<String, Object> gameArr(Account a) {
        return !giftGameArr ? null : obj("game_icon", root() + "/static/game.png", "game_name", "游戏", "my_gift_count",
                String.valueOf(claimsOf(a).size()), "new_add_oem_count", "0", "oem_count", String.valueOf(gifts.size()));
    }

    private Map<String, Object> oem(Gift g, Claim c) {
        return obj("oem_id", g.id, "oem_name", g.name, "oem_title", g.title, "oem_icon", root() + "/static/gift.png",
                "oem_type", g.type, "oem_end_time", String.valueOf(g.endTime),
                "surplus_count", String.valueOf(g.codes.size()), "cdk_code", c == null ? "" : c.code,
                "cdk_id", c == null ? "" : c.cdkId, "land_page_url", g.landPageUrl,
                "expire", g.endTime > 0 && g.endTime < System.currentTimeMillis() / 1000, "receive", c != null);
    }

    /** The gifts after the one of {@code maxId} (from the first when it is empty), at most {@code count} when set. */
    private Map<String, Object> giftList(Account a, String maxId, String count) {
        List<Object> list = new ArrayList<>();
        boolean after = isEmpty(maxId);
        for (Gift g : gifts) {
            if (after && (isEmpty(count) || list.size() < Integer.parseInt(count))) {
                list.add(oem(g, claimOf(a, g)));
            }
            after = after || g.id.equals(maxId);
        }
        return obj("game_arr", gameArr(a), "oem_arr", list);
    }

    private Map<String, Object> giftBox(Account a) {
        List<Object> list = new ArrayList<>();
        for (Claim c : claimsOf(a)) {
            list.add(oem(c.gift, c));
        }
        return obj("game_arr", gameArr(a), "oem_arr", list);
    }

    private Reply giftDetail(Request r) {
        Gift g = gift(r.param("oem_id"));
        if (g == null) {
            return failG("礼包不存在");
        }
        Account a = authed(r);
        Claim c = claimOf(a, g);
        String end = g.endTime <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(g.endTime * 1000));
        return envG(obj("oem_id", g.id, "oem_name", g.name, "oem_title", g.title, "oem_icon",
                root() + "/static/gift.png", "oem_type", g.type, "oem_content", g.content, "oem_use_method",
                g.useMethod, "oem_end_time", end, "cdk_code", c == null ? "" : c.code, "my_gift_count",
                String.valueOf(claimsOf(a).size()), "papa_money_num", String.valueOf(g.papaMoneyNum),
                "surplus_count", String.valueOf(g.codes.size()), "url", g.landPageUrl, "receive", c != null));
    }

    private Reply receiveGift(Request r) {
        Account a = authed(r);
        if (a == null) {
            return failG("请先登录");
        }
        Gift g = gift(r.param("oem_id"));
        if (g == null) {
            return failG("礼包不存在");
        }
        if (claimOf(a, g) != null) {
            return failG("您已领取过该礼包");
        }
        if (g.codes.isEmpty()) {
            return failG("礼包已领完");
        }
        String code = g.codes.remove(0);
        Claim c = new Claim(String.valueOf(cdkSeq.getAndIncrement()), g, a.uid, code);
        claims.add(c);
        return envG(obj("cdk_code", code, "id", c.cdkId, "surplusCount", String.valueOf(g.codes.size())));
    }

    private Reply deleteGift(Request r) {
        Account a = authed(r);
        if (a == null) {
            return failG("请先登录");
        }
        for (Claim c : claimsOf(a)) {
            if (c.cdkId.equals(r.param("id"))) {
                c.deleted = true;
                return envG(null);
            }
        }
        return failG("礼包码不存在");
    }

    // ------------------------------------------------------------------ pay

    private Map<String, Object> walletInfo() {
        Map<String, Object> info = obj("alipayH5URL", root() + "/pay/pay_transfer?pay_type=alipay",
                "weixinpayH5URL", root() + "/pay/pay_transfer?pay_type=wechat",
                "jdpayH5URL", root() + "/pay/pay_transfer?pay_type=jd",
                "unionPayH5URL", root() + "/pay/pay_transfer?pay_type=union",
                "playBeforePayH5URL", root() + "/pay/pay_transfer?pay_type=later");
        info.putAll(copy(wallet));
        return info;
    }

    /** A new unpaid order, or the user's order with the same app_order_id when there is one (a page reload). */
    private Order newOrder(String appOrderId, int uid, String amount, String productName) {
        for (Order old : orders.values()) {
            if (old.uid == uid && !isEmpty(appOrderId) && old.appOrderId.equals(appOrderId)) {
                return old;
            }
        }
        Order o = new Order("P" + (100000 + orderSeq.getAndIncrement()), appOrderId == null ? "" : appOrderId, uid,
                amount == null ? "" : amount, productName == null ? "" : productName);
        orders.put(o.orderId, o);
        return o;
    }

    /** The order of that order_id or app_order_id, or null. */
    private Order order(String id) {
        for (Order o : orders.values()) {
            if (o.orderId.equals(id) || o.appOrderId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Marks the order paid (as billing would); {@code id} may be the order_id or the app_order_id. @return false when unknown */
    public boolean markPaid(String id) {
        Order o = order(id);
        if (o != null) {
            o.paid = true;
        }
        return o != null;
    }

    private Map<String, Object> orderInfo(Order o) {
        return obj("order_id", o.orderId, "app_order_id", o.appOrderId, "status", o.paid ? "paid" : "unpaid",
                "is_pay", o.paid ? 1 : 0, "pay_url", root() + "/pay/pay_transfer?order_id=" + o.orderId);
    }

    /** The order form of the pay screen: the SDK user is openuid (uid is the game's user), with its token. */
    private Reply pay(Request r) {
        Account a = authed(first(r.param("openuid"), r.param("uid")), r.param("token"));
        if (a == null) {
            return failB("登录已失效，请重新登录");
        }
        if (isEmpty(r.param("app_order_id"))) {
            return failB("订单号不能为空");
        }
        Order o = newOrder(r.param("app_order_id"), a.uid, first(r.param("pay_rmb"), r.param("money_amount")),
                r.param("product_name"));
        return envB(orderInfo(o), "订单未支付");
    }

    private Reply payCheck(Request r) {
        Order o = isEmpty(r.param("app_order_id")) ? null : order(r.param("app_order_id"));
        if (o == null) {
            return failB("订单不存在");
        }
        return o.paid ? envB(orderInfo(o), "已支付") : failB("订单未支付");
    }

    /**
     * The cashier page. A POSTed signed order (the H5 pay order, as its JSON or as form fields; the sign covers
     * every field but sign) makes an unpaid order first.
     */
    private Reply payTransfer(Request r, JsonObject json) {
        Order o = r.param("order_id") == null ? null : orders.get(r.param("order_id"));
        String note = "";
        Map<String, String> fields = new LinkedHashMap<>();
        if ("POST".equals(r.method)) {
            if (json.size() > 0) {
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        fields.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                Wire.parseForm(r.body, fields);
            }
        }
        if (fields.containsKey("app_order_id")) {
            String key = appKeys.get(String.valueOf(fields.get("app_key")));
            String sign = fields.get("sign");
            Account a = authed(fields.get("openuid"), fields.get("token"));
            if (key == null || sign == null || !sign.equalsIgnoreCase(Wire.sign(fields, key))) {
                return page("收银台", "<p id=\"error\">签名错误</p>");
            }
            if (a == null) {
                return page("收银台", "<p id=\"error\">登录已失效，请重新登录</p>");
            }
            o = newOrder(fields.get("app_order_id"), a.uid, fields.get("pay_rmb"), fields.get("product_name"));
        } else if (o == null && !isEmpty(r.param("pay_type"))) {
            note = "<p>支付方式：" + Wire.html(r.param("pay_type")) + "</p>";
        }
        if (o == null) {
            return page("收银台", note + "<p id=\"status\">没有订单</p>");
        }
        return page("收银台", note + "<p>订单号：<span id=\"order_id\">" + Wire.html(o.orderId) + "</span></p>"
                + "<p>游戏订单：" + Wire.html(o.appOrderId) + "</p><p>商品：" + Wire.html(o.productName)
                + "</p><p>金额：" + Wire.html(o.amount) + " 元</p><p id=\"status\">" + (o.paid ? "已支付" : "未支付")
                + "</p><p>此环境不提供支付通道。</p>");
    }

    // ------------------------------------------------------------------ forum

    private Map<String, Object> postJson(Post p, Account viewer) {
        List<Object> rs = new ArrayList<>();
        for (String pic : p.pictures) {
            rs.add(obj("type", "pic", "raw", abs(pic), "thumb", abs(pic)));
        }
        if (p.videoUrl != null) {
            rs.add(obj("type", "video", "raw", abs(p.videoUrl), "thumb", abs(p.videoCover)));
        }
        return obj("pid", p.pid, "fid", p.fid, "fname", "活动", "uid", p.uid, "nickname", p.nickname,
                "avatar_src", root() + "/static/avatar.png", "add_time", p.addTime, "subject", p.subject,
                "message", p.message, "best", p.best ? 1 : 0, "help", 0, "help_money", "0", "forum_auth", 0,
                "attach_pic", !p.pictures.isEmpty(), "attach_video", p.videoUrl != null, "rs_list", rs,
                "view", p.views, "commit", 0, "praise", p.praisedBy.size(),
                "is_praise", viewer != null && p.praisedBy.contains(viewer.uid), "cdn_url", "");
    }

    private Reply forumPlate(Request r) {
        int fid = parseInt(r.param("fid"), forumId);
        int page = Math.max(1, parseInt(r.param("page"), 1));
        int limit = Math.max(1, parseInt(r.param("limit"), 10));
        Account viewer = authed(r);
        List<Object> top = new ArrayList<>();
        List<Post> normal = new ArrayList<>();
        for (Post p : posts) {
            if (p.fid != fid || p.deleted) {
                continue;
            }
            if (p.top) {
                top.add(obj("pid", p.pid, "subject", p.subject, "best", p.best ? 1 : 0,
                        "attach_pic", !p.pictures.isEmpty(), "attach_video", p.videoUrl != null));
            } else {
                normal.add(p);
            }
        }
        Collections.reverse(normal); // newest first
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < normal.size() && i < page * limit; i++) {
            normal.get(i).views++;
            list.add(postJson(normal.get(i), viewer));
        }
        boolean followed = viewer != null && viewer.followedForums.contains(fid);
        int followers = 0;
        for (Account a : accounts) {
            followers += a.followedForums.contains(fid) ? 1 : 0;
        }
        Map<String, Object> forum = obj("fid", fid, "name", "活动", "is_follow", followed, "follow_count", followers,
                "users", accounts.size(), "posts", top.size() + normal.size(), "description", "游戏活动",
                "icon_src", root() + "/static/forum.png");
        return json(obj("error", 0, "data", obj("forum", forum,
                "tab_list", new ArrayList<Object>(), "top_list", page == 1 ? top : new ArrayList<Object>(),
                "posts_list", list)));
    }

    private Post post(String pid) {
        int id = parseInt(pid, -1);
        for (Post p : posts) {
            if (p.pid == id && !p.deleted) {
                return p;
            }
        }
        return null;
    }

    private Reply forumPraise(Request r) {
        Account a = authed(r);
        if (a == null) {
            return json(obj("error", ERROR_LOGIN, "msg", "登录已失效"));
        }
        Post p = post(r.param("pid"));
        if (p == null) {
            return json(obj("error", 404, "msg", "帖子不存在"));
        }
        boolean praised = p.praisedBy.add(a.uid) || !p.praisedBy.remove(a.uid);
        return json(obj("error", 0, "data", obj("pid", p.pid, "is_praise", praised, "praise", p.praisedBy.size())));
    }

    private Reply forumFollow(Request r) {
        Account a = authed(r);
        if (a == null) {
            return json(obj("error", ERROR_LOGIN, "msg", "登录已失效"));
        }
        int fid = parseInt(r.param("fid"), -1);
        boolean follow = a.followedForums.add(fid) || !a.followedForums.remove(fid);
        return json(obj("error", 0, "data", obj("fid", fid, "is_follow", follow)));
    }

    private Reply forumDelete(Request r) {
        Account a = authed(r);
        if (a == null) {
            return json(obj("error", ERROR_LOGIN, "msg", "登录已失效"));
        }
        Post p = post(r.param("pid"));
        if (p == null || p.uid != a.uid) {
            return json(obj("error", 403, "msg", "无权删除"));
        }
        p.deleted = true;
        return json(obj("error", 0, "data", obj("pid", p.pid)));
    }

    // ------------------------------------------------------------------ websocket

    /** The message socket: records every message; answers a login or health event with an ack. */
    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        Socket(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String event = "";
            String data = "";
            boolean valid = false;
            try {
                JsonObject o = JsonParser.parseString(message).getAsJsonObject();
                event = str(o, "event");
                JsonObject d = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
                data = d == null ? "" : d.toString();
                if ("login".equals(event) && d != null) {
                    valid = authed(str(d, "uid"), str(d, "token")) != null;
                }
            } catch (RuntimeException e) {
                event = "";
            }
            WsEvent e = new WsEvent(event, data, message, valid);
            wsEvents.add(e);
            if ("login".equals(event) || "health".equals(event)) {
                conn.send(GSON.toJson(obj("event", event, "data", obj("ok", "health".equals(event) || valid))));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                startError = ex;
                started.countDown();
            }
        }
    }

    // ------------------------------------------------------------------ replies and small helpers

    private static Reply json(Object o) {
        return json(200, o);
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(String title, String bodyHtml) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Wire.html(title)
                + "</title></head><body><h1>" + Wire.html(title) + "</h1>" + bodyHtml + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Envelope A with data as given. */
    private static Reply envA(Object data) {
        return json(obj("error", 0, "data", data));
    }

    private static Reply okA(Object userInfo) {
        return envA(obj("is_success", true, "error_msg", "", "error_code", "0", "user_info", userInfo));
    }

    private static Reply failA(String msg) {
        return envA(obj("is_success", false, "error_msg", msg, "error_code", "1"));
    }

    private static Reply envB(Object info) {
        return envB(info, "");
    }

    private static Reply envB(Object info, String msg) {
        return json(obj("error", 0, "data", obj("is_success", true, "error_msg", msg, "info", info)));
    }

    private static Reply failB(String msg) {
        return json(obj("error", 0, "data", obj("is_success", false, "error_msg", msg)));
    }

    private static Reply envC(Object data) {
        return json(obj("code", 0, "success", true, "errorMsg", "", "data", data));
    }

    /** Envelope G: is_success is a string. */
    private static Reply envG(Object userInfo) {
        return json(obj("error", 0, "data", obj("is_success", "true", "error_msg", "", "user_info", userInfo)));
    }

    private static Reply failG(String msg) {
        return json(obj("error", 0, "data", obj("is_success", "false", "error_msg", msg)));
    }

    /** A map of key, value, key, value... in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        if (m == null) {
            return new LinkedHashMap<>();
        }
        synchronized (m) {
            return new LinkedHashMap<>(m);
        }
    }

    private String abs(String path) {
        return path == null ? "" : path.startsWith("/") ? root() + path : path;
    }

    private static int colourOf(String path) {
        return 0x3060a0 ^ (path.hashCode() & 0x7f7f7f);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String randomCode(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
