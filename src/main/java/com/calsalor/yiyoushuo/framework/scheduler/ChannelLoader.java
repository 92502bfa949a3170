/*
 * At init it reads "channel" and "protocol" lines from the META-INF/channel entry of the installed
 * APK and derives a preset game id from the protocol. It stores all three in FlagStore, so the
 * getters return persisted values rather than the static fields. When the entry is missing or
 * unreadable, channel falls back to "yys", and protocol stays as it was (initially null).
 */
package com.calsalor.yiyoushuo.framework.scheduler;

import android.util.Log;

import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.IoUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelLoader {

    private static String channel;

    private static Pattern gameIdPattern = Pattern.compile("gameId=([0-9]+)");
    private static Pattern adAndGameIdPattern = Pattern.compile("adAndGameId=([0-9]+)");
    private static long presetGameId;

    public static void init() {
        loadChannelInfo();
    }

    /**
     * Reads the persisted value, so it returns "yys" when init has never stored a channel.
     */
    public static String getChannel() {
        return FlagStore.getStringOr("apk_channel", "yys");
    }


    /**
     * Whole-line match with optional spaces around the key and "=", and a value of one
     * non-whitespace token, so "  channel = abc " yields "abc" while "channel = a b" does not
     * match.
     */
    private static Pattern channelPattern = Pattern.compile("^\\s*channel\\s*=\\s*(\\S+)\\s*$");
    private static Pattern protocolPattern = Pattern.compile("^\\s*protocol\\s*=\\s*(\\S+)\\s*$");
    private static String protocol;

    public static String getPresetProtocol() {
        return FlagStore.getString("preset_protocol");
    }

    public static long getPresetGameId() {
        return FlagStore.getLong("preset_game_id");
    }

    private static void loadChannelInfo() {
        // The APK path itself is opened as a zip archive.
        String libPath = AppGlobals.applicationInfo.sourceDir;

        List<String> channelLines = new ArrayList<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(libPath);
            Enumeration entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                // Only the first entry with this exact name is read, and the loop stops there.
                if (entry.getName().equals("META-INF/channel")) {
                    InputStream inStream = zipFile.getInputStream(entry);
                    channelLines.addAll(IoUtils.readLines(inStream));
                    IoUtils.closeQuietly(inStream);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Lines are applied in order, so a later channel or protocol line overrides an earlier
        // one. A line matching the channel pattern skips the protocol check.
        channel = "yys";
        if (CollectionUtils.isNotEmpty(channelLines)) {
            for (String line : channelLines) {
                Logger.debug("vincent", "channel load: " + line);
                Matcher matcher = channelPattern.matcher(line);
                if (matcher.find()) {
                    channel = matcher.group(1);
                    continue;
                }
                matcher = protocolPattern.matcher(line);
                if (matcher.find()) {
                    protocol = matcher.group(1);
                }
            }
        }
        Logger.debug("vincent", "设置channel:" + channel);
        FlagStore.putString("apk_channel", channel);


        Logger.debug("vincent", "设置protocol:" + protocol);
        FlagStore.putString("preset_protocol", protocol);
        // Starts at 0, so with no protocol or no match the stored preset game id is 0.
        presetGameId = 0;
        if (StringUtil.isNotEmpty(protocol)) {
            if (RouterManager.isHomeLink(protocol)) {
                Matcher matcher = gameIdPattern.matcher(protocol);
                if (matcher.find()) {
                    presetGameId = StringUtil.parseLong(matcher.group(1), 0);
                }
            }
            // Checked after the home-link rule and regardless of it, so "adAndGameId=42" overrides
            // any earlier gameId value. The pattern is case-sensitive, so the gameId pattern does
            // not match inside "adAndGameId".
            Matcher tmpModelMatcher = adAndGameIdPattern.matcher(protocol);
            if (tmpModelMatcher.find()) {
                presetGameId = StringUtil.parseLong(tmpModelMatcher.group(1), 0);
            }
            Log.i("vincent", "sPresetGameId " + presetGameId);
        }
        FlagStore.putLong("preset_game_id", presetGameId);


    }
}
