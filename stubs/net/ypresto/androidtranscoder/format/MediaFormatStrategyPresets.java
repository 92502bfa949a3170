// Stand-in for android-transcoder (net.ypresto.androidtranscoder.format.MediaFormatStrategyPresets):
// createAndroid720pStrategy(bitrate) = the 720p preset the app asks for.
package net.ypresto.androidtranscoder.format;

public class MediaFormatStrategyPresets {

    public static MediaFormatStrategy createAndroid720pStrategy(int bitrate) {
        return new MediaFormatStrategy(bitrate);
    }
}
