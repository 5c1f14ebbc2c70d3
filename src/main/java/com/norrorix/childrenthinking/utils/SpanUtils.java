/*
 * Builds styled text one segment at a time. append first flushes the pending segment into the
 * builder with its color and size spans, then makes the new text pending, so the style setters act
 * on the text appended most recently. create flushes the last segment.
 */
package com.norrorix.childrenthinking.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 富文本拼接，按段设置颜色与字号：
 * appendLine() 换行开始新段，append(text) 追加一段，setForegroundColor(color) 本段文字颜色，
 * setFontSize(size, isSp) 本段字号，create() 生成文字。
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text = "";
    private int color;
    private boolean hasColor;
    private int size = -1;
    private boolean isSp;

    /** 生成的文字由调用处设到这个 TextView 上 */
    public SpanUtils(TextView textView) {
    }

    public SpanUtils appendLine() {
        // The newline is a segment of its own, so it stays unstyled unless a setter follows this
        // call.
        return append("\n");
    }

    public SpanUtils append(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        this.color = color;
        hasColor = true;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        this.size = size;
        this.isSp = isSp;
        return this;
    }

    public CharSequence create() {
        apply();
        return builder;
    }

    /**
     * Styles set before any append are lost, because the first append flushes an empty segment and
     * clears them. For example, append("A").setForegroundColor(red).append("B") colors only A.
     */
    private void apply() {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasColor) builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // size stays -1 unless setFontSize set it, and a size of 0 or less adds no span; the
        // boolean is AbsoluteSizeSpan's dip flag.
        if (size > 0) builder.setSpan(new AbsoluteSizeSpan(size, isSp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text = "";
        hasColor = false;
        size = -1;
    }
}
