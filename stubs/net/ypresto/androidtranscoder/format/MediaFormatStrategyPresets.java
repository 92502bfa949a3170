// Stand-in for android-transcoder (net.ypresto.androidtranscoder.format.MediaFormatStrategyPresets):
// a(bitrate) = the 720p preset the app asks for (obfuscated name in the app).
package net.ypresto.androidtranscoder.format;

public class MediaFormatStrategyPresets {

    public static MediaFormatStrategy a(int bitrate) {
        return new MediaFormatStrategy(bitrate);
    }
}
