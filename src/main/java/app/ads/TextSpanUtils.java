/*
 * Helpers for caption text sizing: one strips explicit size spans from a builder's text and marks
 * its size as unset, the other turns a size fraction into an absolute size using the cue box.
 */
package app.ads;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import caption.Caption;

public final class TextSpanUtils {
    public static void clearSizeSpans(Caption.Builder info) {
        // Negative Float.MAX_VALUE is the unset marker that scaleBySpec passes back unchanged.
        info.textSize = -3.4028235E38f;
        info.textSizeType = Integer.MIN_VALUE;
        CharSequence text = info.text;
        if (text instanceof Spanned) {
            // Spanned text without removal support is copied into a SpannableString so spans can
            // be removed; non-Spanned or null text is left as is.
            if (!(text instanceof Spannable)) {
                info.text = SpannableString.valueOf(text);
            }
            text = info.text;
            text.getClass();
            Spannable spannable = (Spannable)text;
            int length = spannable.length();
            for (Object span : spannable.getSpans(0, length, Object.class)) {
                // Only AbsoluteSizeSpan and RelativeSizeSpan are removed; every other span stays.
                if (!(span instanceof AbsoluteSizeSpan)) {
                    if (span instanceof RelativeSizeSpan) {

                    } else continue;
                }
                spannable.removeSpan(span);
            }
        }
    }

    static float scaleBySpec(int scalingMode, float fontSize, int cueBoxWidth, int cueBoxHeight) {
        if (fontSize == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        switch (scalingMode) {
            // fraction of the box height
            case 0: {
                // For example 0.05 of a box 720 high gives 36.
                fontSize *= (float)cueBoxHeight;
                break;
            }
            // fraction of the box width
            case 1: {
                fontSize *= (float)cueBoxWidth;
                break;
            }
            // absolute size
            case 2: {
                break;
            }
            // Any other mode returns the unset marker.
            default: {
                return -3.4028235E38f;
            }
        }
        return fontSize;
    }
}
