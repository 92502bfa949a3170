// Stand-in for ProperRatingBar (io.techery.properratingbar): the same rating listener under the obfuscated
// name one app version implements; a(bar) = onRatePicked.
package io.techery.properratingbar;

public interface c {
    void a(ProperRatingBar ratingBar);
}
