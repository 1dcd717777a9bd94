package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

/**
 * Part of the NewbieGuide replacement: the overlay of one page. It dims the screen except the
 * highlighted rectangles, places each highlight's relative guide layout next to it, and handles
 * taps (a highlight's click listener, else cancel when the page allows it).
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final GuidePage page;
    private final Controller controller;
    private final Path holes = new Path();

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        for (HighLight highLight : page.getHighLights()) {
            // Every highlight becomes a rounded-rectangle hole, because this stub's HighLight
            // keeps no shape. NewbieGuide's own layout also draws circles, ovals and plain
            // rectangles.
            holes.addRoundRect(highLight.getRect(), highLight.getRound(), highLight.getRound(), Path.Direction.CW);
            RelativeGuide relativeGuide = highLight.getOptions() == null ? null : highLight.getOptions().relativeGuide;
            if (relativeGuide != null) {
                addRelativeGuide(highLight, relativeGuide);
            }
        }
    }

    private void addRelativeGuide(HighLight highLight, RelativeGuide guide) {
        View view = LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int horizontal = guide.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = guide.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = highLight.getRect().left;
        float top = highLight.getRect().top;
        if (horizontal == Gravity.LEFT) {
            left = highLight.getRect().left - view.getMeasuredWidth() - guide.padding;
        } else if (horizontal == Gravity.RIGHT) {
            left = highLight.getRect().right + guide.padding;
        }
        if (vertical == Gravity.TOP) {
            top = highLight.getRect().top - view.getMeasuredHeight() - guide.padding;
        } else if (vertical == Gravity.BOTTOM) {
            top = highLight.getRect().bottom + guide.padding;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, (int) left);
        lp.topMargin = Math.max(0, (int) top);
        addView(view, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(holes);
        } else {
            canvas.clipPath(holes, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(BACKGROUND_COLOR);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getRect().contains(event.getX(), event.getY()) && highLight.getOptions() != null
                        && highLight.getOptions().onClickListener != null) {
                    highLight.getOptions().onClickListener.onClick(this);
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                controller.showNextPage();
            }
        }
        return true;
    }
}
