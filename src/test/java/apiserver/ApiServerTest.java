package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The API stand-in alone (no Robolectric), reached by the app's own host names through the JVM
 * settings in pom.xml (hosts file and trust store).
 */
public class ApiServerTest {

    private static final String API = "https://api.gamesite.example/";

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start().api.reset();
    }

    @Test
    public void startPathEndpointsAnswerInTheEnvelope() throws Exception {
        JSONObject rec = call("GET", "home/recGameList?page=1", null);
        assertEquals(0, rec.getIntValue("code"));
        assertTrue(rec.getJSONObject("data").getJSONArray("games").size() >= 2);
        assertEquals(1, call("GET", "showDownloadBtn", null).getIntValue("data"));
        assertEquals(40001, call("GET", "myHome", null).getIntValue("code"));
    }

    @Test
    public void loginFollowAndListTheFollowedGame() throws Exception {
        JSONObject login = call("POST", "pwdLogin", "phone=13800000001&password=123456");
        String token = login.getJSONObject("data").getString("token");
        assertEquals(1, call("POST", "followGame", "gameId=104&token=" + token).getJSONObject("data").getIntValue("isFollow"));
        JSONObject list = call("GET", "myFollowGames?page=1&token=" + token, null).getJSONObject("data");
        assertEquals("迷宫探险", list.getJSONArray("list").getJSONObject(0).getString("name"));
        assertEquals(10003, call("POST", "pwdLogin", "phone=13800000001&password=wrong").getIntValue("code"));
    }

    @Test
    public void apkOnTheRawHostMatchesItsMd5() throws Exception {
        JSONObject game = call("GET", "gameBaseInfo?gameId=101", null).getJSONObject("data");
        HttpURLConnection c = (HttpURLConnection) new URL(game.getString("gameDownloadUrl")).openConnection();
        byte[] apk;
        try (InputStream in = c.getInputStream()) {
            apk = in.readAllBytes();
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        assertEquals(game.getString("md5"), md5);
    }

    private static JSONObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
