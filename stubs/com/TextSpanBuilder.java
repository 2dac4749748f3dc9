// Stand-in for the span library (SimpleText, com.jaychang.st, jcenter only): a SpannableString whose
// first occurrence of a part gets a text size and a colour resource.
package com;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.nordelor.volume.sound.booster.VBApp;

public class TextSpanBuilder extends SpannableString {

    private int start;
    private int end;

    private TextSpanBuilder(CharSequence text) {
        super(text);
        end = text.length();
    }

    public static TextSpanBuilder of(CharSequence text) {
        return new TextSpanBuilder(text);
    }

    /** The following styles apply to the first occurrence of part. */
    public TextSpanBuilder highlight(String part) {
        start = toString().indexOf(part);
        end = start + part.length();
        return this;
    }

    /** Text size in dp. */
    public TextSpanBuilder size(int dp) {
        setSpan(new AbsoluteSizeSpan(dp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Text colour from a colour resource. */
    public TextSpanBuilder color(int colorRes) {
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(VBApp.getContext(), colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
