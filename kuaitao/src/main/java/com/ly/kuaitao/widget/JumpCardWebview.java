/*
 * A WebView that passes each touch event it dispatches to an optional listener and then handles
 * the event as usual. Callers can watch gestures this way but cannot intercept them.
 */
package com.ly.kuaitao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class JumpCardWebview extends WebView {
  private TouchEventListener touchEventListener;

  public JumpCardWebview(Context context) {
    super(context);
  }

  public JumpCardWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JumpCardWebview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public JumpCardWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public JumpCardWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (touchEventListener != null) {
      touchEventListener.onTouchEvent(event);
    }
    // The listener has no effect on dispatch: the result always comes from the standard WebView
    // handling, so every event still reaches the page.
    return super.dispatchTouchEvent(event);
  }

  /**
   * Replaces any earlier listener; passing null turns the reporting off.
   */
  public void setDispatchTouchEvent(TouchEventListener touchEventListener) {
    this.touchEventListener = touchEventListener;
  }

  public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
  }

}
