/*
 * Draws a string one character at a time with its own advance rules, so a line can break after any
 * character instead of at word boundaries. It can stop with an ellipsis at a line limit.
 * onMeasure() stores the width that onDraw() wraps against, and the height comes from the base
 * measuring only.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ly.kuaitao.R;

public class NoBreakTextView extends View {
    float textSize;
    int textColor;
    private String text;
    private Paint paint;
    private float lineSpacing;
    private float charSpacing;
    private int measuredWidth;
    private int maxLines;
    private static final String QUOTE_PUNCTUATION = "‘’“”";
    private static final String FULL_WIDTH_PUNCTUATION = "，。、？；：！￥%…（）—《》【】";
    private static final String ASCII_PUNCTUATION = "!@#$%^&*()-=_+;':\",./<>?\\|`~";

    public NoBreakTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NoBreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NoBreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Defaults: size 34px, black, char spacing 5px, line spacing 0, and a line count of 0, which
     * means no limit. A style of 0 uses the default typeface, and any other value uses bold.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read through the generated R.styleable.NoBreakTextView_* indices.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoBreakTextView);
        textSize = a.getDimension(R.styleable.NoBreakTextView_nbTextSize, 34.0f);
        textColor = a.getColor(R.styleable.NoBreakTextView_nbTextColor, Color.BLACK);
        text = a.getString(R.styleable.NoBreakTextView_nbText);
        int style = a.getInt(R.styleable.NoBreakTextView_nbTextStyle, 0);
        maxLines = a.getInt(R.styleable.NoBreakTextView_nbLineCount, 0);
        charSpacing = a.getDimension(R.styleable.NoBreakTextView_nbCharSpacing, 5.0f);
        lineSpacing = a.getDimension(R.styleable.NoBreakTextView_nbLineSpacing, 0.0f);
        a.recycle();
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (style == 0) {
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) return;
        int leftPadding = getPaddingLeft();
        int topPadding = getPaddingTop();
        int rightPadding = getPaddingRight();
        int x, y;
        x = leftPadding;
        // The first baseline sits one textSize below the top padding.
        y = topPadding + (int) textSize;
        char[] chars = text.toCharArray();
        Rect bounds = new Rect();
        int lines = 1;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Tests the CJK Unified Ideographs range, whose characters later advance by a full
            // textSize.
            boolean isChinese = (c >= 0x4E00 && c <= 0x9FA5);
            String text = String.valueOf(c);
            //判断是否是标点符号
            //根据报告字符串的边界获取该字符的宽高 然后计算标点符号的前面还是后面有空白
            paint.getTextBounds(text, 0, 1, bounds);
            int width = bounds.width();//字符宽度
            int top = (int) (textSize - bounds.right);//获取右侧空余宽度
            int bottom = bounds.left;//获取左侧空余宽度
            int nextWidth = 0;//下一个字符的宽度
            if (i < chars.length - 1) {
                char nextChar = chars[i + 1];
                // bounds is reused for the next character only after width, top and bottom have
                // been read from it.
                paint.getTextBounds(String.valueOf(nextChar), 0, 1, bounds);
                nextWidth = bounds.right - bounds.left;
            }
            // On the last allowed line, an ellipsis is drawn once the next character would not
            // fit. Example: width 300, right padding 0, textSize 34, x 250, next width 20 gives
            // 250 + 34 + 20 = 304, which is more than 300, so drawing stops.
            if (maxLines > 0 && lines >= maxLines && x + textSize + nextWidth + rightPadding > measuredWidth) {
                canvas.drawText("…", x, y, paint);
                break;
            }
            //空格处理
            if (TextUtils.equals(" ", text)) {
                // x is an int, so the compound assignment truncates. With textSize 34, a space
                // adds 13.6, which becomes 13.
                x += 2 * textSize / 5;
            } else {
                canvas.drawText(text, x, y, paint);
                // The ASCII set is checked first, so "%", which is also in the full-width set,
                // follows the ASCII rule.
                if (ASCII_PUNCTUATION.contains(text)) {//半角标点符号距离固定+width
                    x += width;
                } else if (QUOTE_PUNCTUATION.contains(text)) {//相距小的确定
                    x += width + Math.min(bottom, top);
                } else if (FULL_WIDTH_PUNCTUATION.contains(text)) {//相距大的确定
                    x += width + Math.max(bottom, top);
                } else if (isChinese) {
                    x += textSize;
                } else {//英文
                    x += width + charSpacing;
                }
            }
            //判断是否需要换行
            if (i < chars.length - 1 && x + textSize + rightPadding > measuredWidth) {
                lines += 1;
                y += textSize + lineSpacing;
                x = leftPadding;
            }
        }
    }

    public void setText(String text) {
        // Only stores the text. It appears at the next onDraw().
        this.text = text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stays 0 until the first measure pass, and onDraw() compares against it for wrapping and
        // truncation.
        measuredWidth = getMeasuredWidth();
    }
}
