// Stand-in for ProperRatingBar (io.techery.properratingbar): told when the user picks a rating by a tap.
package io.techery.properratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
