package com.norrorix.childrenthinking.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 富文本拼接，按段设置颜色与字号。方法名沿用调用处的短名：
 * a() 换行开始新段，a(text) 追加一段，a(color) 本段文字颜色，a(size, isSp) 本段字号，b() 生成文字。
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

    public SpanUtils a() {
        return a("\n");
    }

    public SpanUtils a(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    public SpanUtils a(int color) {
        this.color = color;
        hasColor = true;
        return this;
    }

    public SpanUtils a(int size, boolean isSp) {
        this.size = size;
        this.isSp = isSp;
        return this;
    }

    public CharSequence b() {
        apply();
        return builder;
    }

    private void apply() {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasColor) builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size > 0) builder.setSpan(new AbsoluteSizeSpan(size, isSp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text = "";
        hasColor = false;
        size = -1;
    }
}
