// Stand-in for android-transcoder (net.ypresto.androidtranscoder.format.MediaFormatStrategy): the output
// format asked for. The stand-in only keeps the bitrate asked for (-1: the preset's default).
package net.ypresto.androidtranscoder.format;

/**
 * This is a class holding only the bitrate, whereas in android-transcoder it is an interface that
 * builds the output MediaFormats.
 */
public class MediaFormatStrategy {

    public final int bitrate;

    MediaFormatStrategy(int bitrate) {
        this.bitrate = bitrate;
    }
}
