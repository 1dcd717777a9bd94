/*
 * A TextView that keeps the caller's text unchanged and displays a converted copy in which every
 * other character is stretched horizontally. When drawn, text longer than two lines is cut short
 * and ends in dots. setText and setSpacing both rebuild the displayed spans, and getText returns
 * the stored text rather than the displayed one.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ly.kuaitao.utils.StringUtils;

public class LetterSpacingEllipsisTextView extends TextView {


    public class Defaults {
        public static final float DEFAULT_SPACING = 0.0f;
    }

    private float spacing = Defaults.DEFAULT_SPACING;
    /**
     * Raw text from the last setText call; while it is null, no spans are built.
     */
    private CharSequence text;

    public LetterSpacingEllipsisTextView(Context context) {
        super(context);
    }

    public LetterSpacingEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        updateSpannable();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        updateSpannable();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    // Widens every second character of the converted text by the spacing factor.
    private void updateSpannable() {
        if (text == null) {
            return;
        }
        String str = StringUtils.spaceOutWithNbsp(text.toString());
        SpannableString result = new SpannableString(str);
        if (str.length() > 1) {
            for (int i = 1; i < str.length(); i += 2) {
                // The scale is (spacing + 11) / 10: the default 0 gives 1.1, spacing 4 gives 1.5,
                // and spacing -1 keeps the normal width of 1.0.
                result.setSpan(new ScaleXSpan((spacing + 11) / 10), i, i + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        super.setText(result, BufferType.SPANNABLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            CharSequence text1 = getText();
            int lines = getLayout().getLineCount();
            if (lines < 2) {
                super.onDraw(canvas);
                return;
            }
            // Offset just past the last visible character of the second line. For example, at 40,
            // with three or more lines and longer text, the first 38 characters plus "..." are
            // kept.
            int index = getLayout().getLineVisibleEnd(1);
            if (text1.length() > index && lines > 2) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(text1.subSequence(0, index - 2)).append("...");
                // Goes back through the setText override, so the shortened text gets its spacing
                // spans again and a new layout and draw are requested.
                setText(ssb);
            }
        } catch (Exception e) {
        }
        super.onDraw(canvas);
    }

}
