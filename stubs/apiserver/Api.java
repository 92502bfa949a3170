// Stand-in API (see ApiServer): the route table, one entry per path the app calls, over data held
// in memory and seeded from seed.json. Answers use the app's envelope {code, msg, data}; code 0 is
// success and 40001 means the token is missing or no longer valid (ApiMonitorInterceptor).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Api {

    static final int NEED_LOGIN = 40001;

    private final ApiServer server;
    private final File seedFile;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private JSONObject db;
    private JSONObject conf;
    /** Relations "kind:userId:targetId": followUser, followGame, subscribeGame, likeUgc, likeComment, joinTribe, ... */
    private final Set<String> rels = new HashSet<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** Verification codes issued by phone, and phones that passed verifyCode. */
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    /** "identifier:userId" of the accounts handed a token on each device (socialLogin offers them to bind). */
    private final Set<String> signedIn = new HashSet<>();
    /** The firstChat reports received, as "userId:targetId". */
    private final List<String> firstChats = new ArrayList<>();
    private long ids;

    Api(ApiServer server, File seedFile) throws Exception {
        this.server = server;
        this.seedFile = seedFile;
        reset();
        routes();
    }

    /** Back to the seed data; tokens and issued codes are dropped. */
    public synchronized void reset() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        conf = db.getJSONObject("static");
        rels.clear();
        for (Object r : db.getJSONArray("rels")) rels.add((String) r);
        tokens.clear();
        codes.clear();
        verified.clear();
        signedIn.clear();
        firstChats.clear();
        ids = 10000;
        // Each game's APK is built here, so its size and MD5 are those of the file served.
        for (JSONObject g : all("games")) {
            String path = "apk/" + g.getString("pkgName") + "-" + g.getIntValue("versionCode") + ".apk";
            byte[] apk = server.zip(path, "AndroidManifest.xml", "<manifest package=\"" + g.getString("pkgName")
                    + "\" android:versionCode=\"" + g.getIntValue("versionCode") + "\"/>", "classes.dex", "dex\n035" + filler(g.getIntValue("apkKB")));
            String url = "http://raw.gamesite.example/" + path;
            g.fluentPut("gameDownloadUrl", url).fluentPut("downloadUrl", url).fluentPut("md5", md5(apk))
                    .fluentPut("pkgSize", apk.length).fluentPut("size", String.format("%.1fKB", apk.length / 1024f));
            // A feed video is served as a bare MP4 header (ftyp box): the player stand-in decodes nothing.
            if (g.containsKey("video")) server.files.put(g.getJSONObject("video").getString("url").replaceFirst("^https?://[^/]+/", ""),
                    new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        }
        // The pack holds files under <host>/<path>, where WebViewCache looks a page's request up.
        server.zip("res/h5-" + conf.getString("hybridVersion") + ".zip", "wv.gamesite.example/h5/index.html",
                "<html><body>yiyoushuo h5</body></html>", "wv.gamesite.example/h5/app.js", "var h5 = 'offline';");
    }

    /** The verification code last issued for a phone (the stand-in sends no SMS; tests read it here). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The firstChat reports received since the last reset (tests read them here). */
    public synchronized List<String> firstChats() {
        return new ArrayList<>(firstChats);
    }

    /** A static H5 page from the seed (agreement, about), or null. */
    synchronized String page(String path) {
        return conf.getJSONObject("pages").getString(path);
    }

    synchronized long nextId() {
        return ++ids;
    }

    synchronized Object call(String path, Map<String, List<String>> params) {
        Function<Req, Object> route = routes.get(path);
        if (route == null) {
            System.out.println("[apiserver] no route for " + path);
            return ApiServer.envelope(404, "no such api: " + path, null);
        }
        params.put("__path", List.of(path));
        try {
            Object data = route.apply(new Req(params));
            if (data instanceof JSONObject && ((JSONObject) data).get("token") != null)
                signedIn.add(ApiServer.first(params, "identifier") + ":" + ((JSONObject) data).getLongValue("userId"));
            return ApiServer.envelope(0, "success", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            return ApiServer.envelope(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- routes

    private void on(String paths, Function<Req, Object> f) {
        for (String p : paths.split(" ")) routes.put(p, f);
    }

    private void routes() {
        // start path
        on("startPage", r -> conf.get("startPage"));
        on("showDownloadBtn", r -> conf.get("showDownloadBtn"));
        on("getAdWindow", r -> conf.get("adWindow"));
        on("getActConf", r -> conf.get("actConf"));
        on("getAppHybridResource", r -> {
            String v = conf.getString("hybridVersion");
            JSONObject route = new JSONObject().fluentPut("category", "h5").fluentPut("route", "index")
                    .fluentPut("zipurl", "http://wv.gamesite.example/res/h5-" + v + ".zip").fluentPut("updatetime", Long.parseLong(v));
            return new JSONObject().fluentPut("version", v).fluentPut("platform", "android")
                    .fluentPut("routes", v.equals(r.s("resourceVersion")) ? new JSONArray() : JSON.toJSON(List.of(route)));
        });
        // a subscribed game that is not out yet (status 2) is pre-downloaded: its APK under the pre-download fields
        on("findPreDownloadGame", r -> filter("games", g -> r.uid > 0 && has("subscribeGame", r.uid, id(g)) && g.getIntValue("status") == 2)
                .stream().findFirst().map(g -> game(g, r.uid).fluentPut("androidPreDlUrl", g.get("downloadUrl"))
                        .fluentPut("androidPreDlPkgName", g.get("pkgName")).fluentPut("androidPreDlVerCode", g.get("versionCode"))
                        .fluentPut("androidPreDlVerName", g.get("versionName")).fluentPut("androidPreDlMd5", g.get("md5"))
                        .fluentPut("androidPreDlPkgSize", g.get("pkgSize"))).orElse(new JSONObject()));
        on("subGameToDownload", r -> new JSONObject().fluentPut("hasMore", 0).fluentPut("listGameInfos",
                map(filter("games", g -> r.uid > 0 && has("subscribeGame", r.uid, id(g)) && g.getIntValue("status") == 1),
                g -> game(g, r.uid))));
        on("op/collection/list", r -> {
            JSONObject out = new JSONObject();
            for (String key : r.all("groupKeys")) out.put(key, filter("collections", c -> key.equals(c.getString("groupKey"))));
            return out;
        });
        on("home/recGameList", r -> {
            JSONObject o = page(map(all("games"), g -> gameCard(g, r.uid)), r, "games");
            if (r.i("page", 1) <= 1) {
                o.put("gameAds", map(all("games").subList(0, 2), g -> gameCard(g, r.uid)));
                JSONObject tag = all("tags").get(0), subject = all("subjects").get(0);
                o.put("tagData", new JSONObject().fluentPut("id", id(tag)).fluentPut("name", tag.get("name")).fluentPut("cover", tag.get("icon"))
                        .fluentPut("list", map(gamesOfTag(id(tag)), this::recItem)));
                o.put("xMonthRec", new JSONObject().fluentPut("id", id(subject)).fluentPut("title", subject.get("title")).fluentPut("cover", subject.get("cover"))
                        .fluentPut("list", map(filter("games", g -> in(subject.getJSONArray("gameIds"), id(g))), this::recItem)));
            }
            return o;
        });
        on("recRecommend", r -> page(map(all("games"), g -> gameCard(g, r.uid)), r, "games"));
        on("v2/discoverHome", r -> {
            List<Object> models = new ArrayList<>();
            for (JSONObject t : all("tags")) {
                models.add(new JSONObject().fluentPut("position", models.size()).fluentPut("tagGames", new JSONObject()
                        .fluentPut("tagId", id(t)).fluentPut("tagName", t.get("name")).fluentPut("tagNickname", t.get("name"))
                        .fluentPut("tagGames", map(gamesOfTag(id(t)), g -> game(g, r.uid)))));
            }
            for (JSONObject s : all("subjects")) models.add(new JSONObject().fluentPut("position", models.size())
                    .fluentPut("subjectGames", subject(s, r.uid)));
            return new JSONObject().fluentPut("tags", db.get("tags")).fluentPut("models", models)
                    .fluentPut("subjectDatas", db.get("subjects")).fluentPut("banners", banners())
                    .fluentPut("list", flow(0, r.uid)).fluentPut("rankList", map(rank(all("games")), g -> game(g, r.uid)));
        });
        on("infoFlowList recommendList tagInfoFlow", r -> page(flow(r.l("tagId"), r.uid), r, "list"));
        on("recommendTop", r -> new JSONObject().fluentPut("banners", banners()).fluentPut("subjects", db.get("subjects")));
        on("discoverGames", r -> new JSONObject().fluentPut("banners", banners()).fluentPut("subjectDatas", db.get("subjects"))
                .fluentPut("list", db.get("tags")).fluentPut("models", map(all("tags"), t -> new JSONObject().fluentPut("modelId", id(t))
                        .fluentPut("title", t.get("name")).fluentPut("list", map(gamesOfTag(id(t)), g -> game(g, r.uid))))));
        on("home/recUgcList", r -> {
            long min = r.l("minID"), max = r.l("maxID");
            List<JSONObject> list = filter("posts", p -> (min <= 0 || id(p) > min) && (max <= 0 || id(p) < max));
            return page(map(newest(list), p -> post(p, r.uid)), new Req(Map.of("pageSize", List.of(r.s("limit", "10")))), "list");
        });
        on("myHome", r -> {
            // the home screen asks on each resume, signed in or not; a visitor (no token) has no counts
            if (r.s("token") == null) return new JSONObject().fluentPut("unReadMsgCount", 0);
            JSONObject u = user(r.me(), r.uid);
            return u.fluentPut("postCount", filter("posts", p -> p.getLongValue("authorId") == r.uid).size())
                    .fluentPut("unReadMsgCount", unread(r.uid, 1) + unread(r.uid, 2))
                    .fluentPut("installGameCount", 0).fluentPut("updateGameCount", 0);
        });
        on("myMessage", r -> {
            // the message centre asks for everyone; a visitor (no token) has no counts
            JSONObject m = new JSONObject().fluentPut("adminName", "游友说小助手").fluentPut("latestMsg", "欢迎来到游友说！");
            if (r.s("token") == null) return m;
            return m.fluentPut("unReadReplyCount", unread(r.me(), 1)).fluentPut("unReadLikeCount", unread(r.uid, 2))
                    .fluentPut("unReadSystemCount", unread(r.uid, 0));
        });
        on("messageList", r -> {
            List<JSONObject> list = messages(r.me(), r.i("type", 0));
            // served to its owner, a type's messages are read
            for (JSONObject m : list) rels.add("readMessage:" + r.uid + ":" + id(m));
            return page(list, r, "list");
        });

        // account
        on("verificationCode pwdVerificationCode", r -> {
            // Unlike a real verification-code service, which texts the code to the phone, this
            // stub sends no SMS: it only keeps the code in codes and prints it. A second request
            // for the same phone replaces the earlier code, and checkCode drops the code once it
            // has been used.
            String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode()) % 900000);
            codes.put(r.need("phone"), code);
            System.out.println("[apiserver] verification code for " + r.s("phone") + ": " + code);
            return new JSONObject();
        });
        on("verifyCode", r -> {
            checkCode(r.need("phone"), r.s("verificationCode"));
            verified.add(r.s("phone"));
            return new JSONObject();
        });
        on("phoneLogin", r -> {
            checkCode(r.need("phone"), r.s("verification_code", r.s("verificationCode")));
            JSONObject u = first("users", x -> r.s("phone").equals(x.getString("phone")));
            if (u == null) u = add("users", new JSONObject().fluentPut("nickname", "用户" + r.s("phone").substring(7))
                    .fluentPut("phone", r.s("phone")).fluentPut("gender", 0).fluentPut("level", 1).fluentPut("isNewUser", 1)
                    .fluentPut("createTime", System.currentTimeMillis()));
            return login(u);
        });
        on("pwdLogin", r -> {
            JSONObject u = first("users", x -> r.need("phone").equals(x.getString("phone")));
            if (u == null || !r.need("password").equals(u.getString("password"))) throw new Fail(10003, "手机号或密码错误");
            return login(u);
        });
        on("refreshToken", r -> {
            long uid = r.me();
            tokens.remove(r.s("token"));
            return login(byId("users", uid));
        });
        on("logout", r -> {
            tokens.remove(r.s("token"));
            return new JSONObject();
        });
        on("setupPwd", r -> {
            JSONObject u = byId("users", r.me());
            if (u.getString("password") != null && !u.getString("password").equals(r.s("oldPassword"))) throw new Fail(10003, "原密码错误");
            u.put("password", r.need("password"));
            return user(r.uid, r.uid).fluentPut("token", r.s("token"));
        });
        on("forgetPwd", r -> {
            JSONObject u = first("users", x -> r.need("phone").equals(x.getString("phone")));
            if (u == null || !verified.remove(r.s("phone"))) throw new Fail(10002, "请先验证手机号");
            u.put("password", r.need("password"));
            return login(u);
        });
        on("bindPhone", r -> {
            checkCode(r.need("phone"), r.s("verificationCode"));
            byId("users", r.me()).put("phone", r.s("phone"));
            return new JSONObject();
        });
        on("v3/socialLogin bindUser", r -> {
            String openId = r.need("openId");
            JSONObject u = first("users", x -> openId.equals(x.getString("openId")));
            // a new social account, where accounts without one were signed in on this device: the app offers them to bind
            List<JSONObject> own = filter("users", x -> x.getString("openId") == null && signedIn.contains(r.s("identifier") + ":" + id(x)));
            if (u == null && r.path.equals("v3/socialLogin") && !own.isEmpty())
                return new JSONObject().fluentPut("needBind", true).fluentPut("userInfoResults", map(own, x -> user(id(x), 0)));
            if (u == null && r.l("uid") > 0) {
                u = need("users", r.l("uid"));
                if (u.getString("openId") != null) throw new Fail(10005, "该账号已绑定其他社交账号");
                u.fluentPut("openId", openId).put("loginType", r.i("loginType", 0));
            }
            if (u == null) u = add("users", new JSONObject().fluentPut("openId", openId).fluentPut("loginType", r.i("type", r.i("loginType", 0)))
                    .fluentPut("nickname", r.s("nickname", "玩家")).fluentPut("gender", r.i("gender", 0))
                    .fluentPut("avatar", r.s("headimgurl")).fluentPut("level", 1).fluentPut("isNewUser", 1)
                    .fluentPut("createTime", System.currentTimeMillis()));
            JSONObject login = login(u);
            return r.path.equals("bindUser") ? login : new JSONObject().fluentPut("needBind", 0).fluentPut("userInfoResults", List.of(login));
        });
        on("userinfo", r -> user(r.l("targetUID") > 0 ? r.l("targetUID") : r.me(), r.uid));
        on("updateUserinfo", r -> {
            JSONObject u = byId("users", r.me());
            for (String k : new String[]{"nickname", "gender", "avatar", "birthday"}) if (r.s(k) != null) u.put(k, r.s(k));
            // the app sends a new profile picture as the file part "headimgurl"; its stored URL is the avatar
            if (r.s("headimgurl") != null) u.put("avatar", r.s("headimgurl"));
            return user(r.uid, r.uid).fluentPut("token", r.s("token"));
        });

        // users and follows
        on("followUser", r -> {
            long target = r.l("targetUID") > 0 ? r.l("targetUID") : r.l("followUserId");
            if (byId("users", target) == null) throw new Fail(10004, "用户不存在");
            boolean on = toggle("followUser", r.me(), target);
            if (on) message(target, 2, r.uid, r.uid + " 关注了你", null, null, 0);
            return user(target, r.uid);
        });
        on("folowUsers", r -> page(map(filter("users", u -> has("followUser", target(r), id(u))), u -> user(id(u), r.uid)), r, "list"));
        on("fansUsers", r -> page(map(filter("users", u -> has("followUser", id(u), target(r))), u -> user(id(u), r.uid)), r, "list"));
        on("discoverMoreUsers", r -> page(map(filter("users", u -> id(u) != r.uid && !has("followUser", r.uid, id(u))),
                u -> user(id(u), r.uid)), r, "list"));
        on("myPublishPosts", r -> page(map(newest(filter("posts", p -> p.getLongValue("authorId") == target(r))), p -> post(p, r.uid)), r, "list"));
        on("userGameComments", r -> page(map(newest(filter("comments", c -> c.getLongValue("userId") == target(r)
                && byId("games", c.getLongValue("objectId")) != null)), c -> {
            JSONObject g = gameCard(byId("games", c.getLongValue("objectId")), r.uid);
            return g.fluentPut("ugc", comment(c, r.uid).fluentPut("digest", c.get("content"))).fluentPut("userScore", c.get("score"));
        }), r, "games"));

        // games
        on("gameBaseInfo", r -> game(need("games", r.l("gameId")), r.uid));
        on("gameDetailInfo", r -> {
            JSONObject g = need("games", r.l("gameId"));
            List<JSONObject> comments = topComments(id(g));
            List<JSONObject> posts = newest(filter("posts", p -> p.getLongValue("gameId") == id(g)));
            List<JSONObject> gifts = filter("gifts", x -> x.getLongValue("gameId") == id(g));
            JSONObject detail = game(g, r.uid).fluentPut("gameTags", tagsOf(g));
            return new JSONObject().fluentPut("game", detail).fluentPut("commentCount", comments.size())
                    .fluentPut("commentList", map(comments.subList(0, Math.min(3, comments.size())), c -> comment(c, r.uid)))
                    .fluentPut("recommendComment", comments.isEmpty() ? null : comment(comments.get(0), r.uid))
                    .fluentPut("postCount", posts.size()).fluentPut("postList", map(posts.subList(0, Math.min(3, posts.size())), p -> post(p, r.uid)))
                    .fluentPut("giftCount", gifts.size()).fluentPut("giftList", map(gifts, x -> gift(x, r.uid)))
                    .fluentPut("likeGames", map(filter("games", x -> id(x) != id(g) && x.getString("mainTag").equals(g.getString("mainTag"))),
                            x -> game(x, r.uid)));
        });
        on("gameBriefTip", r -> {
            long gid = r.l("gameId");
            return new JSONObject().fluentPut("giftCount", filter("gifts", x -> x.getLongValue("gameId") == gid).size())
                    .fluentPut("postCount", filter("posts", p -> p.getLongValue("gameId") == gid).size())
                    .fluentPut("commentCount", topComments(gid).size())
                    // guides are the game's posts of the type named 攻略 (gameUgcTypes); guideId is that type
                    .fluentPut("guideId", guideType()).fluentPut("guideCount", filter("posts", p -> p.getLongValue("gameId") == gid
                            && p.getLongValue("typeId") == guideType()).size());
        });
        on("followGame", r -> {
            need("games", r.l("gameId"));
            return new JSONObject().fluentPut("isFollow", toggle("followGame", r.me(), r.l("gameId")) ? 1 : 0);
        });
        on("subscribeGame", r -> {
            need("games", r.l("gameId"));
            return new JSONObject().fluentPut("isSubscribe", toggle("subscribeGame", r.me(), r.l("gameId")) ? 1 : 0);
        });
        on("myFollowGames", r -> page(map(filter("games", g -> has("followGame", target(r), id(g))), g -> game(g, r.uid)), r, "list"));
        on("mySubscribeGames", r -> page(map(filter("games", g -> has("subscribeGame", r.me(), id(g))), g -> game(g, r.uid)), r, "list"));
        on("gameDownLoadInfo", r -> map(filter("games", g -> r.all("packageNames").contains(g.getString("pkgName"))), g -> game(g, r.uid)));
        on("myUpdateGames", r -> {
            List<String> pkgs = r.all("pkgNames"), versions = r.all("versions");
            return page(map(filter("games", g -> {
                int i = pkgs.indexOf(g.getString("pkgName"));
                return i >= 0 && i < versions.size() && g.getIntValue("versionCode") > Integer.parseInt(versions.get(i));
            }), g -> game(g, r.uid)), r, "list");
        });
        on("myGameScore", r -> {
            // a visitor has no score of his own (the comment tab asks for it before anyone logs in)
            JSONObject c = r.uid == 0 ? null : first("comments", x -> x.getLongValue("userId") == r.uid && x.getLongValue("objectId") == r.l("gameId"));
            return new JSONObject().fluentPut("myScore", c == null ? -1 : c.getFloatValue("score"));
        });
        on("cpHome", r -> page(map(filter("games", g -> g.getLongValue("cpId") == r.l("cpId")), g -> game(g, r.uid)), r, "list")
                .fluentPut("cpName", first("games", g -> g.getLongValue("cpId") == r.l("cpId")) == null ? ""
                        : first("games", g -> g.getLongValue("cpId") == r.l("cpId")).getString("cpName")));
        on("gameRankingList v2/gameRankingList topic/topicRelevant", r -> {
            List<JSONObject> games = r.l("objectId") > 0 && r.path.startsWith("v2/") ? gamesOfTag(r.l("objectId")) : all("games");
            int type = r.i("type", 1), sort = r.i("sortType", 1);
            String key = sort == 3 || type == 0 ? "downloadCount" : type == 2 ? "subscribeCount" : "score";
            return page(map(sort == 2 || type == 3 ? newest(games) : order(games, key), g -> game(g, r.uid)), r, "list");
        });
        on("discoverMoreGames", r -> page(map(r.l("modelId") > 0 ? gamesOfTag(r.l("modelId")) : rank(all("games")), g -> game(g, r.uid)), r, "list"));
        on("hotGames", r -> page(map(order(all("games"), "downloadCount"), g -> game(g, r.uid)), r, "list"));
        on("gameInfo", r -> {
            JSONObject g = need("games", r.l("gameId"));
            JSONObject mine = first("comments", c -> c.getLongValue("userId") == r.uid && c.getLongValue("objectId") == id(g));
            List<JSONObject> posts = newest(filter("posts", p -> p.getLongValue("gameId") == id(g)));
            return game(g, r.uid).fluentPut("commentList", map(topComments(id(g)), c -> comment(c, r.uid)))
                    .fluentPut("ugcList", map(posts, p -> post(p, r.uid))).fluentPut("ugcCount", posts.size())
                    .fluentPut("isScore", mine != null).fluentPut("myScore", mine == null ? 0 : mine.get("score"));
        });
        on("gameUgcList", r -> page(map(newest(filter("posts", p -> p.getLongValue("gameId") == r.l("gameId"))), p -> post(p, r.uid)), r, "list"));
        on("myInstallGames", r -> {
            List<String> pkgs = new ArrayList<>();
            for (String s : r.all("packages")) pkgs.addAll(List.of(s.split(",")));
            return page(map(filter("games", g -> pkgs.contains(g.getString("pkgName"))), g -> game(g, r.uid)), r, "list");
        });
        on("discoverGamesByTag", r -> page(map(gamesOfTag(r.l("tagId")), g -> game(g, r.uid)), r, "list"));
        on("getActH5Game", r -> page(conf.getJSONArray("h5Games"), r, "h5Games"));
        on("h5GameRankList", r -> conf.getJSONArray("h5Games"));
        on("h5EarnBill urlShare downloadComplete", r -> new JSONObject().fluentPut("doTaskData", null));
        on("gameShare ugcShare subjectShare sharePk", r -> {
            long id = r.l("gameId") + r.l("ugcId") + r.l("id");
            JSONObject o = byId("games", id) != null ? byId("games", id) : byId("posts", id) != null ? byId("posts", id) : byId("subjects", id);
            String title = o == null ? "游友说" : o.getString(o.containsKey("name") ? "name" : "title");
            return new JSONObject().fluentPut("title", title).fluentPut("content", "来游友说看看「" + title + "」")
                    .fluentPut("icon", o == null ? null : o.getString(o.containsKey("icon") ? "icon" : "cover"))
                    .fluentPut("url", "http://wv.gamesite.example/share/" + r.path + "/" + id);
        });
        on("moreGiftList", r -> page(map(filter("gifts", x -> x.getLongValue("gameId") == r.l("gameId")), x -> gift(x, r.uid)), r, "giftList"));
        on("appointmentGift", r -> {
            rels.add("appointGift:" + r.me() + ":" + r.l("giftId"));
            return new JSONObject();
        });
        on("getGift", r -> {
            JSONObject g = need("gifts", r.l("giftId"));
            String key = "getGift:" + r.me() + ":" + id(g);
            // the app's codes: 10002 paused, 10003 ended, 10004 no code left
            if (g.getIntValue("status") != 5) throw new Fail(g.getIntValue("status") == 6 ? 10002 : 10003, "礼包未在发放");
            // a user's codes are kept with the gift; one a gift gives once is answered again to a second claim
            JSONArray mine = claimed(g, r.uid);
            if (mine.size() < (g.getIntValue("getRepeat") == 1 ? Math.max(1, g.getIntValue("repeatCount")) : 1)) {
                if (g.getIntValue("remainingAmount") <= 0) throw new Fail(10004, "礼包已领完");
                g.put("remainingAmount", g.getIntValue("remainingAmount") - 1);
                mine.add("YYS" + id(g) + "-" + r.uid + (mine.isEmpty() ? "" : "-" + (mine.size() + 1)));
                rels.add(key);
            }
            return new JSONObject().fluentPut("redeemCode", mine.getString(mine.size() - 1)).fluentPut("redeemPsw", "");
        });
        on("getTags", r -> new JSONObject().fluentPut("list", db.get("tags")).fluentPut("tags", db.get("tags")));
        on("gameUgcTypes", r -> new JSONObject().fluentPut("list", conf.get("gameUgcTypes")));
        on("gameHotGuideList", r -> new JSONObject().fluentPut("hasMore", 0).fluentPut("list", map(newest(filter("posts", p -> p.getLongValue("gameId")
                == r.l("gameId") && p.getLongValue("typeId") == guideType())), p -> post(p, r.uid))));
        on("gameActivity gameInfor", r -> new JSONObject().fluentPut("hasMore", 0).fluentPut("list",
                map(newest(filter("posts", p -> p.getLongValue("gameId") == r.l("gameId"))), p -> post(p, r.uid))));
        on("v2/gamePostList", r -> page(map(sortPosts(filter("posts", p -> p.getLongValue("gameId") == r.l("gameId")
                && (r.l("typeId") <= 0 || p.getLongValue("typeId") == r.l("typeId"))), r.i("option", 1)), p -> post(p, r.uid)), r, "list"));
        on("gamePostTopList", r -> page(map(filter("posts", p -> p.getLongValue("gameId") == r.l("gameId") && p.getIntValue("isTop") == 1),
                p -> post(p, r.uid)), r, "list"));
        on("uploadInstallGames reportModel statLog", r -> new JSONObject());
        on("firstChat", r -> {
            firstChats.add(r.uid + ":" + r.s("targetId"));
            return new JSONObject();
        });
        on("pushLike", r -> {
            long id = r.l("id");
            String kind = r.i("type", 0) == 3 ? "likeComment" : byId("posts", id) != null ? "likeUgc" : "likeSubject";
            need(kind.equals("likeComment") ? "comments" : kind.equals("likeUgc") ? "posts" : "subjects", id);
            boolean on = toggle(kind, r.me(), id);
            return new JSONObject().fluentPut("isLike", on ? 1 : 0).fluentPut("likeCount", count(kind, id));
        });
        on("hotGameSearchTip", r -> conf.get("hotSearch"));
        on("hotGameSearch", r -> map(order(all("games"), "downloadCount").subList(0, Math.min(r.i("pageSize", 10), all("games").size())),
                g -> new JSONObject().fluentPut("gameId", id(g)).fluentPut("gameName", g.get("name")).fluentPut("icon", g.get("icon"))));
        on("discoverMoreSubjects", r -> new JSONObject().fluentPut("subjectDatas", db.get("subjects")));
        on("subjectDetail", r -> {
            JSONObject s = subject(need("subjects", r.l("subjectId")), r.uid);
            return s.fluentPut("likeCount", count("likeSubject", id(s))).fluentPut("like", has("likeSubject", r.uid, id(s)))
                    .fluentPut("commentCount", topComments(id(s)).size()).fluentPut("list", map(s.getJSONArray("games"), g -> g.clone()
                            .fluentPut("objectId", g.get("id")).fluentPut("objectType", 0).fluentPut("objectTitle", g.get("name"))
                            .fluentPut("objectCover", g.get("cover")).fluentPut("objectIntroduce", g.get("introduce")).fluentPut("gameScore", g.get("score"))));
        });

        // comments
        on("commentList", r -> {
            long me = r.uid;
            List<JSONObject> list = topComments(r.l("id"));
            if (r.i("option", 1) == 3) list = order(list, c -> count("likeComment", id(c)));
            JSONObject page = page(map(list, c -> comment(c, me)), r, "list");
            // the comment list answers the next page to ask for: its readers take page 2 as the first page's answer
            return page.fluentPut("page", page.getIntValue("page") + 1)
                    .fluentPut("myComments", map(filter("comments", c -> me > 0 && c.getLongValue("userId") == me
                            && c.getLongValue("objectId") == r.l("id") && !c.containsKey("parentId")), c -> comment(c, me)));
        });
        on("submitComment submitCommentReply", r -> {
            String content = r.need("content");
            scan(content);
            long from = r.l("replyId") > 0 ? r.l("replyId") : r.l("fromCommentId") + r.l("commentId");
            JSONObject c = new JSONObject().fluentPut("userId", r.me()).fluentPut("content", content).fluentPut("time", now());
            if (from > 0) {
                JSONObject target = need("comments", from);
                JSONObject root = target.containsKey("parentId") ? byId("comments", target.getLongValue("parentId")) : target;
                c.fluentPut("objectId", root.get("objectId")).fluentPut("parentId", id(root)).fluentPut("replyUserId", target.get("userId"));
                message(target.getLongValue("userId"), 1, r.uid, content, add("comments", c), target, root.getLongValue("objectId"));
            } else {
                Object target = byId("posts", r.l("id")) != null ? byId("posts", r.l("id")) : byId("pks", r.l("id")) != null ? byId("pks", r.l("id"))
                        : byId("subjects", r.l("id")) != null ? byId("subjects", r.l("id")) : need("games", r.l("id"));
                c.fluentPut("objectId", r.l("id")).fluentPut("type", r.i("type", 0)).fluentPut("score", r.f("score"))
                        .fluentPut("recommend", r.i("recommend", 0));
                // a user rates a game once: rating it again replaces the earlier rating
                JSONObject mine = byId("games", r.l("id")) == null ? null
                        : first("comments", x -> x.getLongValue("userId") == r.uid && x.getLongValue("objectId") == r.l("id") && !x.containsKey("parentId"));
                if (mine != null) return comment(mine.fluentPut("content", content).fluentPut("time", now()).fluentPut("score", r.f("score"))
                        .fluentPut("recommend", r.i("recommend", 0)), r.uid);
                add("comments", c);
                if (((JSONObject) target).containsKey("authorId")) message(((JSONObject) target).getLongValue("authorId"), 1, r.uid, content, c, null, r.l("id"));
            }
            return comment(c, r.uid).fluentPut("commentId", c.get("parentId"));
        });
        on("commentReplyList", r -> {
            JSONObject asked = need("comments", r.l("commentId"));
            // a reply's thread is that of the comment it answers
            JSONObject root = asked.containsKey("parentId") ? need("comments", asked.getLongValue("parentId")) : asked;
            return page(map(filter("comments", c -> c.getLongValue("parentId") == id(root)), c -> comment(c, r.uid)), r, "list")
                    .fluentPut("comment", comment(root, r.uid));
        });
        on("likeComment", r -> {
            JSONObject c = need("comments", r.l("commentId") + r.l("id"));
            boolean on = toggle("likeComment", r.me(), id(c));
            if (on) message(c.getLongValue("userId"), 2, r.uid, "赞了你的评论", null, c, c.getLongValue("objectId"));
            return new JSONObject().fluentPut("isLike", on ? 1 : 0).fluentPut("likeCount", count("likeComment", id(c)));
        });

        // posts, tribes, topics
        on("likeUgc", r -> {
            JSONObject p = need("posts", r.l("ugcId"));
            boolean on = toggle("likeUgc", r.me(), id(p));
            if (on) message(p.getLongValue("authorId"), 2, r.uid, "赞了你的帖子", null, null, id(p));
            return new JSONObject().fluentPut("isLike", on ? 1 : 0).fluentPut("likeCount", count("likeUgc", id(p)));
        });
        on("postDetail ugcDetail", r -> {
            JSONObject p = post(need("posts", r.l("postId") > 0 ? r.l("postId") : r.l("ugcId")), r.uid);
            JSONObject from = p.getLongValue("tribeId") > 0 ? byId("tribes", p.getLongValue("tribeId")) : null;
            p.fluentPut("like", p.getIntValue("isLike") == 1).fluentPut("tags", p.get("types")).fluentPut("tribeData", from == null ? null : tribe(from, r.uid))
                    .fluentPut("fromInfo", from == null ? null : new JSONObject().fluentPut("id", id(from)).fluentPut("name", from.get("name")).fluentPut("icon", from.get("icon")));
            List<JSONObject> comments = topComments(id(p));
            return p.fluentPut("comments", new JSONObject().fluentPut("list", map(comments, c -> comment(c, r.uid)))
                    .fluentPut("totalCount", comments.size()).fluentPut("page", 1).fluentPut("hasMore", false));
        });
        on("v2/publishPost publishPost", r -> {
            String title = r.s("title", ""), content = r.need("content");
            scan(title + content);
            long tribeId = r.l("tribeId"), gameId = r.l("gameId");
            if (tribeId > 0) gameId = need("tribes", tribeId).getLongValue("gameId");
            else if (gameId > 0) tribeId = need("games", gameId).getLongValue("tribeId");
            Object images = r.s("imgData") == null || r.s("imgData").isEmpty() ? new JSONArray() : JSON.parse(r.s("imgData"));
            JSONObject p = add("posts", new JSONObject().fluentPut("authorId", r.me()).fluentPut("tribeId", tribeId).fluentPut("gameId", gameId)
                    .fluentPut("title", title).fluentPut("content", content).fluentPut("time", now()).fluentPut("objectType", 1)
                    .fluentPut("contentType", 1).fluentPut("images", images).fluentPut("brand", r.s("brand")).fluentPut("model", r.s("model"))
                    .fluentPut("topicIds", new JSONArray()));
            return post(p, r.uid);
        });
        on("ugc/delete", r -> {
            String coll = r.i("objectType", 1) == 2 ? "comments" : "posts";
            JSONObject o = need(coll, r.l("objectId"));
            if (o.getLongValue(coll.equals("posts") ? "authorId" : "userId") != r.me()) throw new Fail(10006, "只能删除自己的内容");
            db.getJSONArray(coll).remove(o);
            return new JSONObject();
        });
        on("informant", r -> {
            rels.add("report:" + r.me() + ":" + r.i("objectType", 0) + "-" + r.l("objectId"));
            return new JSONObject();
        });
        on("contentsecurity/textScan", r -> {
            scan(r.s("content", ""));
            return new JSONObject();
        });
        on("oss/getCredentials", r -> conf.get("oss"));
        on("tribeHome tribeIndex discoverTribes", r -> page(map(sortPosts(all("posts"), r.i("option", r.i("orderType", 2))), p -> post(p, r.uid)), r, "list")
                .fluentPut("banners", banners())
                .fluentPut("hotTribes", map(all("tribes"), t -> tribe(t, r.uid)))
                .fluentPut("hotUsers", map(all("users"), u -> user(id(u), r.uid))));
        on("tribeDetail", r -> {
            JSONObject t = need("tribes", r.l("tribeId"));
            if (r.uid > 0) rels.add("viewTribe:" + r.uid + ":" + id(t));
            return tribe(t, r.uid);
        });
        on("tribeViewHistory", r -> page(map(filter("tribes", t -> has("viewTribe", r.me(), id(t))), t -> tribe(t, r.uid)), r, "list"));
        on("joinTribe", r -> tribe(need("tribes", r.l("tribeId")), r.uid).fluentPut("isJoin", toggle("joinTribe", r.me(), r.l("tribeId")) ? 1 : 0));
        on("myJoinTribes", r -> page(map(filter("tribes", t -> has("joinTribe", r.me(), id(t))), t -> tribe(t, r.uid)), r, "list"));
        // tribeSign feeds the hot tribe list (HotTribeFragment)
        on("discoverMoreTribes selectTribeList tribeSign", r -> page(map(all("tribes"), t -> tribe(t, r.uid)), r, "list"));
        // PK debates of a tribe: team 1 (left) or 2 (right), chosen once; comments carry the team
        on("pkList", r -> page(map(filter("pks", k -> r.l("tribeId") <= 0 || k.getLongValue("tribeId") == r.l("tribeId")), this::pk), r, "list"));
        on("pkDetail", r -> {
            JSONObject k = pk(need("pks", r.l("pkId")));
            for (int team = 1; team <= 2; team++) {
                List<JSONObject> speakers = new ArrayList<>(), lookers = new ArrayList<>();
                for (JSONObject u : all("users")) {
                    if (pkTeam(id(u), id(k)) != team) continue;
                    boolean spoke = !filter("comments", c -> c.getLongValue("objectId") == id(k) && c.getLongValue("userId") == id(u)).isEmpty();
                    (spoke ? speakers : lookers).add(new JSONObject().fluentPut("id", id(u)).fluentPut("avatar", u.get("avatar")).fluentPut("isSpeak", spoke ? 1 : 0));
                }
                String side = team == 1 ? "left" : "right";
                k.fluentPut(side + "Speakers", speakers).fluentPut(side + "Lookers", lookers).fluentPut(side + "SupportCount", speakers.size() + lookers.size());
            }
            return k.fluentPut("support", pkTeam(r.uid, id(k)));
        });
        on("pkChooseTeam", r -> {
            JSONObject k = need("pks", r.l("pkId"));
            if (pkTeam(r.me(), id(k)) == 0) rels.add("pkTeam" + (r.i("team", 1) == 1 ? 1 : 2) + ":" + r.uid + ":" + id(k));
            return new JSONObject().fluentPut("team", pkTeam(r.uid, id(k)));
        });
        on("pkUserList", r -> page(map(filter("users", u -> pkTeam(id(u), r.l("pkId")) == (r.i("positive", 1) == 1 ? 1 : 2)), u -> user(id(u), r.uid)), r, "list"));
        on("pkCommentList", r -> page(map(topComments(need("pks", r.l("pkId")).getLongValue("id")), c -> comment(c, r.uid)
                .fluentPut("team", pkTeam(c.getLongValue("userId"), r.l("pkId")))), r, "list"));
        on("tribeSettings", r -> {
            JSONObject t = tribe(need("tribes", r.l("tribeId")), r.uid);
            JSONObject owner = first("users", u -> u.getString("nickname").equals(t.getString("owner")));
            return t.fluentPut("ownerId", owner == null ? 0 : id(owner)).fluentPut("user", map(filter("users", u -> has("joinTribe", id(u), id(t))), u -> user(id(u), r.uid)));
        });
        on("tribeMembers", r -> page(map(filter("users", u -> has("joinTribe", id(u), r.l("tribeId"))), u -> user(id(u), r.uid)), r, "list"));
        on("newTribePostList", r -> {
            List<JSONObject> posts = newest(filter("posts", p -> p.getLongValue("tribeId") == r.l("tribeId")));
            return page(map(posts, p -> post(p, r.uid)), r, "list")
                    .fluentPut("hotPost", map(filter("posts", p -> p.getLongValue("tribeId") == r.l("tribeId") && p.getIntValue("isTop") == 1), p -> post(p, r.uid)));
        });
        on("topic/detail", r -> {
            JSONObject t = r.l("topicId") > 0 ? need("topics", r.l("topicId")) : first("topics", x -> x.getString("topicName").equals(r.s("topicName")));
            if (t == null) throw new Fail(10004, "话题不存在");
            return new JSONObject().fluentPut("topic", topic(t, r.uid)).fluentPut("focusState", has("focusTopic", r.uid, id(t)) ? 1 : 0)
                    .fluentPut("topicActiveUsers", map(filter("users", u -> !filter("posts", p -> p.getLongValue("authorId") == id(u)
                            && in(p.getJSONArray("topicIds"), id(t))).isEmpty()), u -> user(id(u), r.uid)));
        });
        on("topic/topicFocus", r -> {
            String key = "focusTopic:" + r.me() + ":" + need("topics", r.l("topicId")).getLongValue("id");
            if (r.i("state", 1) == 1) rels.add(key); else rels.remove(key);
            return new JSONObject().fluentPut("state", rels.contains(key) ? 1 : 0);
        });
        on("topic/userFoucusTopics", r -> page(map(filter("topics", t -> has("focusTopic", r.me(), id(t))), t -> topic(t, r.uid)), r, "topics"));
        on("topic/topicHotRank topic/gameHotTopic", r -> page(map(filter("topics", t -> r.l("gameId") <= 0 || !filter("posts", p -> p.getLongValue("gameId")
                == r.l("gameId") && in(p.getJSONArray("topicIds"), id(t))).isEmpty()), t -> topic(t, r.uid)), r, "topics"));
        on("topic/topicUgc", r -> page(map(sortPosts(filter("posts", p -> in(p.getJSONArray("topicIds"), r.l("topicId"))), r.i("sortType", 2)), p -> post(p, r.uid)), r, "list"));

        // search
        on("searchSuggest", r -> {
            String k = r.s("content", "");
            List<String> names = new ArrayList<>();
            for (String c : new String[]{"games", "tribes", "topics"}) {
                for (JSONObject o : all(c)) {
                    String name = o.getString(c.equals("topics") ? "topicName" : "name");
                    if (!k.isEmpty() && name.contains(k)) names.add(name);
                }
            }
            return new JSONObject().fluentPut("suggests", names).fluentPut("matchSuccess", !names.isEmpty());
        });
        on("newSearch", r -> {
            String k = r.s("content", r.s("keyword", "")).trim();
            Req pg = new Req(Map.of("page", List.of(String.valueOf(r.i("start", 0) / Math.max(1, r.i("hit", 10)) + 1)),
                    "pageSize", List.of(String.valueOf(r.i("hit", 10)))));
            JSONObject games = page(map(filter("games", g -> matches(k, g.getString("name"), g.getString("mainTag"), g.getString("introduce"))), g -> game(g, r.uid)), pg, "list");
            JSONObject tribes = page(map(filter("tribes", t -> matches(k, t.getString("name"), t.getString("introduce"))), t -> tribe(t, r.uid)), pg, "list");
            JSONObject posts = page(map(newest(filter("posts", p -> matches(k, p.getString("title"), p.getString("content")))), p -> post(p, r.uid)), pg, "list");
            JSONObject topics = page(map(filter("topics", t -> matches(k, t.getString("topicName"), t.getString("topicDesc"))), t -> topic(t, r.uid)), pg, "list");
            return new JSONObject().fluentPut("fullMatch", first("games", g -> g.getString("name").equals(k)) != null)
                    .fluentPut("gameList", games.get("list")).fluentPut("gameCount", games.get("totalCount")).fluentPut("hasMoreGame", games.getIntValue("hasMore") == 1)
                    .fluentPut("tribeList", tribes.get("list")).fluentPut("tribeCount", tribes.get("totalCount")).fluentPut("hasMoreTribe", tribes.getIntValue("hasMore") == 1)
                    .fluentPut("postPicList", posts.get("list")).fluentPut("postPicCount", posts.get("totalCount")).fluentPut("hasMorePostPic", posts.getIntValue("hasMore") == 1)
                    .fluentPut("ugcPicList", posts.get("list")).fluentPut("ugcPicCount", posts.get("totalCount")).fluentPut("hasMoreUgcPic", posts.getIntValue("hasMore") == 1)
                    .fluentPut("topicList", topics.get("list")).fluentPut("topicCount", topics.get("totalCount")).fluentPut("hasMoreTopic", topics.getIntValue("hasMore") == 1);
        });

        // account pages
        on("myLevel", r -> {
            JSONObject u = byId("users", r.me());
            JSONArray levels = conf.getJSONArray("levelExp");
            int level = u.getIntValue("level");
            return new JSONObject().fluentPut("avatar", u.get("avatar")).fluentPut("level", level).fluentPut("totalExp", u.getIntValue("exp"))
                    .fluentPut("currentLevelExp", levels.get(Math.min(level, levels.size() - 1))).fluentPut("needExp", Math.max(0, levels.getIntValue(Math.min(level + 1, levels.size() - 1)) - u.getIntValue("exp")))
                    .fluentPut("todayExp", 0).fluentPut("todayTasks", conf.get("tasks"));
        });
        on("myCoin", r -> {
            JSONObject u = byId("users", r.me());
            return new JSONObject().fluentPut("avatar", u.get("avatar")).fluentPut("totalCoin", u.getIntValue("coin")).fluentPut("todayCoin", 0)
                    .fluentPut("todayTasks", conf.get("tasks"));
        });
        on("weekExpRankingList", r -> {
            List<JSONObject> ranked = map(order(all("users"), "weekExp"), u -> user(id(u), r.uid));
            for (int i = 0; i < ranked.size(); i++) ranked.get(i).put("position", i + 1);
            return page(ranked, r, "list").fluentPut("myRankingData", ranked.stream().filter(u -> id(u) == r.uid).findFirst().orElse(null));
        });
        on("hitRanking", r -> page(map(order(filter("users", u -> rewarded(id(u), r.l("ugcId")) > 0), u -> rewarded(id(u), r.l("ugcId"))),
                u -> user(id(u), r.uid).fluentPut("coin", rewarded(id(u), r.l("ugcId")))), r, "list"));
        on("hitReward", r -> {
            JSONObject p = need("posts", r.l("ugcId"));
            JSONObject me = byId("users", r.me());
            int number = r.i("number", 1);
            if (me.getIntValue("coin") < number) throw new Fail(10008, "糖果不足");
            me.put("coin", me.getIntValue("coin") - number);
            JSONObject author = byId("users", p.getLongValue("authorId"));
            author.put("coin", author.getIntValue("coin") + number);
            add("rewards", new JSONObject().fluentPut("userId", r.uid).fluentPut("ugcId", id(p)).fluentPut("coin", number));
            return new JSONObject().fluentPut("userCoinCount", me.getIntValue("coin"));
        });
    }

    // ---------------------------------------------------------------- views

    JSONObject user(long id, long viewer) {
        JSONObject u = need("users", id).clone();
        u.remove("password");
        u.remove("openId");
        boolean follows = has("followUser", viewer, id);
        // the app's follow state is a bit set: 2 = the viewer follows this user, 1 = this user follows the viewer
        int state = (follows ? 2 : 0) | (has("followUser", id, viewer) ? 1 : 0);
        return u.fluentPut("userId", id).fluentPut("hasBoundPhone", u.remove("phone") != null ? 1 : 0)
                .fluentPut("setPwd", need("users", id).getString("password") != null)
                .fluentPut("fansCount", count("followUser", id)).fluentPut("followCount", rels.stream().filter(s -> s.startsWith("followUser:" + id + ":")).count())
                .fluentPut("myPostCount", filter("posts", p -> p.getLongValue("authorId") == id).size())
                .fluentPut("state", state).fluentPut("followState", state).fluentPut("follow", follows).fluentPut("isFollow", follows ? 1 : 0);
    }

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        JSONObject out = user(id(u), id(u)).fluentPut("token", token).fluentPut("loginType", u.getIntValue("loginType"));
        u.remove("isNewUser");
        return out;
    }

    JSONObject game(JSONObject g, long viewer) {
        long id = id(g);
        return g.clone().fluentPut("gameId", id).fluentPut("gameName", g.get("name")).fluentPut("gameIcon", g.get("icon"))
                .fluentPut("packageName", g.get("pkgName")).fluentPut("gameScore", g.get("score")).fluentPut("version", g.get("versionName"))
                .fluentPut("gameRecommendText", g.get("recommendText")).fluentPut("gameTags", tagsOf(g))
                .fluentPut("isFollow", has("followGame", viewer, id) ? 1 : 0).fluentPut("isSubscribe", has("subscribeGame", viewer, id) ? 1 : 0)
                .fluentPut("followCount", g.getIntValue("followCount") + count("followGame", id))
                .fluentPut("subscribeCount", g.getIntValue("subscribeCount") + count("subscribeGame", id))
                .fluentPut("commentCount", topComments(id).size());
    }

    /** A home-feed card: type 1 is a game card (InfoFlowAdapter), with the newest post as its ugc. */
    private JSONObject gameCard(JSONObject g, long viewer) {
        List<JSONObject> posts = newest(filter("posts", p -> p.getLongValue("gameId") == id(g)));
        // the stars are the recommending author's own rating of the game
        JSONObject rating = posts.isEmpty() ? null : first("comments", c -> c.getLongValue("userId") == posts.get(0).getLongValue("authorId")
                && c.getLongValue("objectId") == id(g) && !c.containsKey("parentId"));
        return game(g, viewer).fluentPut("type", 1).fluentPut("ugc", posts.isEmpty() ? null : post(posts.get(0), viewer))
                .fluentPut("userScore", rating == null ? 0 : rating.getFloatValue("score"));
    }

    private JSONObject post(JSONObject p, long viewer) {
        long id = id(p);
        JSONObject tribe = byId("tribes", p.getLongValue("tribeId"));
        JSONObject game = byId("games", p.getLongValue("gameId"));
        JSONObject author = user(p.getLongValue("authorId"), viewer);
        String content = p.getString("content");
        JSONArray images = p.getJSONArray("images");
        return p.clone().fluentPut("author", author).fluentPut("user", author).fluentPut("fromUser", author)
                .fluentPut("digest", content.length() > 60 ? content.substring(0, 60) : content).fluentPut("detail", content)
                .fluentPut("tribeName", tribe == null ? null : tribe.get("name")).fluentPut("gameInfo", game == null ? null : game(game, viewer))
                .fluentPut("isLike", has("likeUgc", viewer, id) ? 1 : 0).fluentPut("likeCount", count("likeUgc", id))
                .fluentPut("commentCount", filter("comments", c -> c.getLongValue("objectId") == id).size())
                .fluentPut("followState", author.get("state")).fluentPut("recUgcId", id).fluentPut("ugcId", id).fluentPut("ugcSource", author.get("nickname"))
                .fluentPut("cover", images == null || images.isEmpty() ? null : images.getJSONObject(0).get("url"))
                .fluentPut("wvUrl", "http://wv.gamesite.example/posts/" + id).fluentPut("url", "http://wv.gamesite.example/posts/" + id)
                .fluentPut("types", filter(conf.getJSONArray("gameUgcTypes"), t -> id(t) == p.getLongValue("typeId")))
                .fluentPut("viewCount", 10 + count("likeUgc", id) * 3);
    }

    private JSONObject comment(JSONObject c, long viewer) {
        long id = id(c);
        List<JSONObject> replies = filter("comments", x -> x.getLongValue("parentId") == id);
        boolean liked = has("likeComment", viewer, id);
        JSONObject out = c.clone().fluentPut("user", user(c.getLongValue("userId"), viewer)).fluentPut("isLike", liked ? 1 : 0)
                .fluentPut("like", liked).fluentPut("likeCount", count("likeComment", id)).fluentPut("replyCount", replies.size())
                .fluentPut("replyComments", map(replies.subList(0, Math.min(3, replies.size())), x -> comment(x, viewer)));
        if (c.containsKey("replyUserId")) {
            JSONObject to = user(c.getLongValue("replyUserId"), viewer);
            out.fluentPut("replyUser", to.get("nickname")).fluentPut("fromUser", to).fluentPut("commentId", c.get("parentId"));
        }
        JSONObject game = byId("games", c.getLongValue("objectId"));
        if (game != null) out.fluentPut("gameName", game.get("name")).fluentPut("gameIcon", game.get("icon"));
        // a post's comments are numbered in the order they were written (floor 1 the first)
        if (!c.containsKey("parentId") && byId("posts", c.getLongValue("objectId")) != null)
            out.fluentPut("floor", filter("comments", x -> x.getLongValue("objectId") == c.getLongValue("objectId")
                    && !x.containsKey("parentId") && id(x) <= id).size());
        return out;
    }

    private JSONObject tribe(JSONObject t, long viewer) {
        long id = id(t);
        JSONObject game = byId("games", t.getLongValue("gameId"));
        boolean joined = has("joinTribe", viewer, id);
        return t.clone().fluentPut("memberCount", count("joinTribe", id)).fluentPut("postCount", filter("posts", p -> p.getLongValue("tribeId") == id).size())
                .fluentPut("isJoin", joined ? 1 : 0).fluentPut("join", joined).fluentPut("isSign", has("signTribe", viewer, id) ? 1 : 0)
                .fluentPut("gameName", game == null ? null : game.get("name")).fluentPut("digest", t.get("introduce"));
    }

    private JSONObject topic(JSONObject t, long viewer) {
        long id = id(t);
        return t.clone().fluentPut("topicId", id).fluentPut("focusCount", count("focusTopic", id))
                .fluentPut("focusState", has("focusTopic", viewer, id) ? 1 : 0)
                .fluentPut("ugcCount", filter("posts", p -> in(p.getJSONArray("topicIds"), id)).size());
    }

    private JSONObject subject(JSONObject s, long viewer) {
        List<JSONObject> games = filter("games", g -> in(s.getJSONArray("gameIds"), id(g)));
        return s.clone().fluentPut("subjectId", id(s)).fluentPut("subjectTitle", s.get("title")).fluentPut("subjectCover", s.get("cover"))
                .fluentPut("subjectGames", map(games, g -> game(g, viewer))).fluentPut("games", map(games, g -> game(g, viewer)));
    }

    private JSONObject gift(JSONObject g, long viewer) {
        // the share of codes left, in percent, as the app's bar draws it
        int left = g.getIntValue("remainingAmount"), total = g.getIntValue("totalAmount");
        float percent = total > 0 ? left * 100f / total : Math.min(left, 100);
        JSONObject o = g.clone();
        o.remove("claimed");
        return o.fluentPut("isReceive", has("getGift", viewer, id(g)) ? 1 : 0).fluentPut("isPre", has("appointGift", viewer, id(g)) ? 1 : 0)
                .fluentPut("remainingAmount", percent).fluentPut("remainingAmountDesc", "剩余" + Math.round(percent) + "%")
                .fluentPut("exchangeDate", g.get("date"))
                .fluentPut("redeem", claimed(g, viewer).stream()
                        .map(c -> new JSONObject().fluentPut("redeemCode", c).fluentPut("redeemPsw", "")).collect(Collectors.toList()));
    }

    /** The codes of a gift a user has claimed (stored with the gift). */
    private static JSONArray claimed(JSONObject gift, long uid) {
        JSONObject all = gift.getJSONObject("claimed");
        if (all == null) gift.put("claimed", all = new JSONObject());
        JSONArray mine = all.getJSONArray(String.valueOf(uid));
        if (mine == null) all.put(String.valueOf(uid), mine = new JSONArray());
        return mine;
    }

    /** Messages for a user: 0 system, 1 replies, 2 likes and follows; 3 is the user's own comments. */
    private List<JSONObject> messages(long uid, int type) {
        if (type == 3) {
            // my comments on posts and games, each with what it is on (the app's source type 3 = post, 0 = game)
            return map(newest(filter("comments", c -> c.getLongValue("userId") == uid && (byId("posts", c.getLongValue("objectId")) != null
                    || byId("games", c.getLongValue("objectId")) != null))), c -> new JSONObject().fluentPut("id", id(c))
                    .fluentPut("time", c.get("time")).fluentPut("senderData", new JSONObject().fluentPut("id", id(c))
                            .fluentPut("content", c.get("content")).fluentPut("type", 3).fluentPut("user", user(uid, uid)))
                    .fluentPut("fromData", commentedOn(c.getLongValue("objectId"))));
        }
        return newest(filter("messages", m -> m.getIntValue("type") == type && (m.getLongValue("toUid") == uid || m.getLongValue("toUid") == 0)));
    }

    private int unread(long uid, int type) {
        return (int) messages(uid, type).stream().filter(m -> !has("readMessage", uid, id(m))).count();
    }

    /**
     * A message (1 a reply, 2 a like or follow) to a user: the sender's comment (the reply, or a comment on the
     * user's post; its id is what a reply to it answers), the user's comment that was answered or liked, and the
     * post or game (objectId) it is all on.
     */
    private void message(long to, int type, long from, String content, JSONObject sent, JSONObject received, long objectId) {
        if (to == from) return;
        add("messages", new JSONObject().fluentPut("toUid", to).fluentPut("type", type).fluentPut("time", now())
                .fluentPut("senderData", new JSONObject().fluentPut("id", sent == null ? 0 : id(sent)).fluentPut("type", type)
                        .fluentPut("content", content).fluentPut("user", user(from, to))
                        // a reply to a reply names whom it answers
                        .fluentPut("replyUser", received != null && received.containsKey("parentId") ? user(received.getLongValue("userId"), to) : null))
                .fluentPut("receiverData", received == null ? null : new JSONObject().fluentPut("id", id(received))
                        .fluentPut("content", received.get("content")).fluentPut("user", user(received.getLongValue("userId"), to)))
                .fluentPut("fromData", byId("posts", objectId) != null || byId("games", objectId) != null ? commentedOn(objectId)
                        : byId("pks", objectId) != null ? new JSONObject().fluentPut("id", objectId).fluentPut("type", 4) : null));
    }

    private JSONObject commentedOn(long objectId) {
        JSONObject post = byId("posts", objectId), from = new JSONObject().fluentPut("id", objectId);
        JSONArray images = post == null ? null : post.getJSONArray("images");
        if (post != null) return from.fluentPut("type", 3).fluentPut("ugcId", objectId).fluentPut("ugcTitle", post.get("title"))
                .fluentPut("ugcContent", post.get("content")).fluentPut("ugcCover", images == null || images.isEmpty() ? null : images.getJSONObject(0).get("url"));
        JSONObject g = byId("games", objectId);
        return from.fluentPut("type", 0).fluentPut("gameId", objectId).fluentPut("gameName", g.get("name")).fluentPut("gameIcon", g.get("icon"))
                .fluentPut("gameScore", g.get("score")).fluentPut("mainTag", g.get("mainTag")).fluentPut("gameRcommendReason", g.get("recommendText"));
    }

    /** Banners with the names the older screens read (BannerEntity: cover, url, desc; type 4 opens the url). */
    private List<JSONObject> banners() {
        return map(filter("collections", c -> "banner".equals(c.getString("groupKey"))), c -> c.clone().fluentPut("cover", c.get("pic")).fluentPut("type", 4)
                .fluentPut("url", c.getJSONObject("content").get("linkUrl")).fluentPut("desc", c.getJSONObject("content").get("secondTitle")));
    }

    /** A game in a recommended gathering (RecGameResult.GameRecBean). */
    private JSONObject recItem(JSONObject g) {
        return new JSONObject().fluentPut("objectId", id(g)).fluentPut("name", g.get("name")).fluentPut("icon", g.get("icon")).fluentPut("score", g.get("score"));
    }

    /**
     * The older home feed (InfoFlowEntity, RecommendEntity): newest posts and games in turn, style 3 a
     * post card and style 1 a game card; a tag keeps the games of that tag and the posts about them.
     */
    private List<JSONObject> flow(long tagId, long viewer) {
        List<JSONObject> games = tagId > 0 ? gamesOfTag(tagId) : newest(all("games"));
        List<JSONObject> posts = newest(filter("posts", p -> tagId <= 0 || games.stream().anyMatch(g -> id(g) == p.getLongValue("gameId"))));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < Math.max(games.size(), posts.size()); i++) {
            if (i < posts.size()) {
                JSONObject p = post(posts.get(i), viewer), game = p.getJSONObject("gameInfo");
                out.add(p.fluentPut("style", 3).fluentPut("ugcTitle", p.get("title")).fluentPut("ugcTime", p.get("time"))
                        .fluentPut("ugcViewCount", p.get("viewCount")).fluentPut("ugcSource", p.getJSONObject("author").get("nickname"))
                        .fluentPut("isLiked", p.getIntValue("isLike") == 1).fluentPut("gameName", game == null ? null : game.get("name"))
                        .fluentPut("gameIcon", game == null ? null : game.get("icon")));
            }
            if (i < games.size()) out.add(game(games.get(i), viewer).fluentPut("style", 1));
        }
        return out;
    }

    /** Posts in a SortType order: 2 newest, 3 hottest (likes and comments), else top posts first. */
    private List<JSONObject> sortPosts(List<JSONObject> posts, int sortType) {
        newest(posts);
        if (sortType == 3) return order(posts, p -> count("likeUgc", id(p)) + filter("comments", c -> c.getLongValue("objectId") == id(p)).size());
        if (sortType != 2) posts.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("isTop")).reversed());
        return posts;
    }

    /** A PK debate (PKItemEntity) with each team's support and latest comments. */
    private JSONObject pk(JSONObject k) {
        JSONObject out = k.clone().fluentPut("isEnd", now().compareTo(k.getString("endTime")) > 0)
                // seconds left until the debate ends (0 once ended): the app lets no one join an ended one
                .fluentPut("time", Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(),
                        java.time.LocalDateTime.parse(k.getString("endTime").replace(' ', 'T'))).getSeconds()));
        for (int team = 1; team <= 2; team++) {
            final int t = team;
            List<JSONObject> said = newest(filter("comments", c -> c.getLongValue("objectId") == id(k) && pkTeam(c.getLongValue("userId"), id(k)) == t));
            out.put(team == 1 ? "leftTeam" : "rightTeam", new JSONObject().fluentPut("supportCount", count("pkTeam" + team, id(k)))
                    .fluentPut("commentDataList", map(said.subList(0, Math.min(3, said.size())), c -> new JSONObject()
                            .fluentPut("nickname", byId("users", c.getLongValue("userId")).get("nickname")).fluentPut("commentContent", c.get("content")))));
        }
        return out;
    }

    /** The PK team a user chose: 1, 2, or 0 for none. */
    private int pkTeam(long uid, long pkId) {
        return has("pkTeam1", uid, pkId) ? 1 : has("pkTeam2", uid, pkId) ? 2 : 0;
    }

    /** Candy a user gave to a post (hitReward). */
    private int rewarded(long uid, long ugcId) {
        return filter("rewards", w -> w.getLongValue("userId") == uid && w.getLongValue("ugcId") == ugcId).stream().mapToInt(w -> w.getIntValue("coin")).sum();
    }

    // ---------------------------------------------------------------- store helpers

    List<JSONObject> all(String coll) {
        return map(db.getJSONArray(coll), o -> (JSONObject) o);
    }

    List<JSONObject> filter(String coll, Predicate<JSONObject> p) {
        return filter(db.getJSONArray(coll), p);
    }

    private static List<JSONObject> filter(Collection<?> items, Predicate<JSONObject> p) {
        return items.stream().map(o -> (JSONObject) o).filter(p).collect(Collectors.toList());
    }

    private static <T> List<T> map(List<?> items, Function<JSONObject, T> f) {
        return items.stream().map(o -> f.apply((JSONObject) o)).collect(Collectors.toList());
    }

    private JSONObject first(String coll, Predicate<JSONObject> p) {
        List<JSONObject> l = filter(coll, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject byId(String coll, long id) {
        return first(coll, o -> id(o) == id);
    }

    private JSONObject need(String coll, long id) {
        JSONObject o = byId(coll, id);
        if (o == null) throw new Fail(10004, "内容不存在或已删除");
        return o;
    }

    private JSONObject add(String coll, JSONObject o) {
        o.put("id", nextId());
        db.getJSONArray(coll).add(o);
        return o;
    }

    private static long id(JSONObject o) {
        return o.getLongValue("id");
    }

    private boolean has(String kind, long uid, long target) {
        return rels.contains(kind + ":" + uid + ":" + target);
    }

    private boolean toggle(String kind, long uid, long target) {
        String key = kind + ":" + uid + ":" + target;
        return rels.add(key) || !rels.remove(key);
    }

    private int count(String kind, long target) {
        return (int) rels.stream().filter(s -> s.startsWith(kind + ":") && s.endsWith(":" + target)).count();
    }

    private List<JSONObject> topComments(long objectId) {
        return newest(filter("comments", c -> c.getLongValue("objectId") == objectId && !c.containsKey("parentId")));
    }

    private long guideType() {
        List<JSONObject> t = filter(conf.getJSONArray("gameUgcTypes"), x -> "攻略".equals(x.getString("name")));
        return t.isEmpty() ? 0 : id(t.get(0));
    }

    private List<JSONObject> gamesOfTag(long tagId) {
        return filter("games", g -> in(g.getJSONArray("tagIds"), tagId));
    }

    private List<JSONObject> tagsOf(JSONObject g) {
        return filter("tags", t -> in(g.getJSONArray("tagIds"), id(t)));
    }

    private static boolean in(JSONArray ids, long id) {
        return ids != null && ids.stream().anyMatch(x -> ((Number) x).longValue() == id);
    }

    private static List<JSONObject> newest(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
        return l;
    }

    private static List<JSONObject> order(List<JSONObject> l, String key) {
        return order(l, o -> o.getIntValue(key));
    }

    private static List<JSONObject> order(List<JSONObject> l, java.util.function.ToIntFunction<JSONObject> key) {
        l.sort(Comparator.comparingInt(key).reversed());
        return l;
    }

    private static List<JSONObject> rank(List<JSONObject> l) {
        l.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("score")).reversed());
        return l;
    }

    private static boolean matches(String keyword, String... fields) {
        if (keyword.isEmpty()) return false;
        for (String f : fields) if (f != null && f.toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    /** One page of items: page from 1 (or an item offset), size from pageSize/size/count/limit (default 10). */
    private static JSONObject page(List<?> items, Req r, String key) {
        int size = r.i("pageSize", r.i("size", r.i("count", r.i("limit", 10))));
        int from = Math.min(items.size(), r.s("offset") != null ? r.i("offset", 0) : (Math.max(1, r.i("page", 1)) - 1) * size);
        int page = from / size + 1;
        int to = Math.min(items.size(), from + size);
        return new JSONObject(true).fluentPut(key, new ArrayList<>(items.subList(from, to))).fluentPut("page", page)
                .fluentPut("hasMore", to < items.size() ? 1 : 0).fluentPut("totalPage", (items.size() + size - 1) / size)
                .fluentPut("totalCount", items.size());
    }

    private long target(Req r) {
        return r.l("targetUID") > 0 ? r.l("targetUID") : r.me();
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Fail(10002, "验证码错误");
        codes.remove(phone);
    }

    private void scan(String text) {
        for (Object w : conf.getJSONArray("bannedWords")) {
            if (text.contains((String) w)) throw new Fail(10007, "内容包含敏感词：" + w);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Code that makes a game's APK about this large (its seed's apkKB): letters that don't compress away. */
    private static String filler(int kb) {
        java.util.Random random = new java.util.Random(kb);
        StringBuilder out = new StringBuilder(kb * 1024);
        for (int i = 0; i < kb * 1024; i++) out.append((char) ('a' + random.nextInt(26)));
        return out.toString();
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** A business error: sent as {code, msg} with no data. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call's parameters (query and form merged) and its caller, from the token the app adds. */
    final class Req {
        final Map<String, List<String>> p;
        final long uid;
        final String path;

        Req(Map<String, List<String>> p) {
            this.p = p;
            String token = s("token");
            Long id = token == null ? null : tokens.get(token);
            uid = id == null ? 0 : id;
            path = s("__path", "");
        }

        String s(String k) {
            return ApiServer.first(p, k);
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        String need(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) throw new Fail(10001, "缺少参数 " + k);
            return v;
        }

        List<String> all(String k) {
            return p.getOrDefault(k, List.of());
        }

        long l(String k) {
            try {
                return s(k) == null ? 0 : (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k, int def) {
            return s(k) == null || s(k).isEmpty() ? def : (int) l(k);
        }

        float f(String k) {
            return s(k) == null ? 0 : Float.parseFloat(s(k));
        }

        /** The caller's user id; a missing or unknown token is code 40001. */
        long me() {
            if (uid == 0) throw new Fail(NEED_LOGIN, s("token") == null ? "请先登录" : "登录已过期，请重新登录");
            return uid;
        }
    }
}
