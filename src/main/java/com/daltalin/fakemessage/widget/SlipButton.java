/*
 * Custom on/off switch drawn from three bitmaps: an on track, an off track and a sliding thumb.
 * Touch events update the finger position and drag state and then invalidate the view, and onDraw
 * picks the track and thumb position from those fields. On release or cancel the state snaps to on
 * or off depending on which half of the track holds the x position, and the listener hears only
 * real changes. setCheck sets the state from code without calling the listener.
 */
package com.daltalin.fakemessage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.daltalin.fakemessage.R;

/**
 * 开关按钮
 */
public class SlipButton extends View implements OnTouchListener {
    private Bitmap onBitmap;
    private Bitmap offBitmap;
    private Bitmap thumbBitmap; // 滑动的按钮
    private Rect thumbLeftRect; // 关闭时按钮的实际大小
    private Rect thumbRightRect; // 开启时按钮的实际大小
    private boolean checked; // 下次绘制时是否强制显示为打开状态

    private float downX;
    /**
     * Latest finger x in view pixels; during a drag it sets the thumb's centre.
     */
    private float currentX;
    private boolean isOn = true; // 按钮是否打开
    private boolean isDragging = false; // 是否正在移动
    private OnToggleListener listener;
    /**
     * Set by setListener so that onTouch skips the callback when no listener is attached.
     */
    private boolean hasListener = false;

    public SlipButton(Context context) {
        super(context);
        loadBitmaps();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    private void loadBitmaps() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_btn);
        thumbLeftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // Places the thumb flush with the track's right edge; a 100 px track and a 40 px thumb
        // give left 60.
        thumbRightRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
        // The view registers itself as its own touch listener, so its touches reach onTouch.
        setOnTouchListener(this);
    }

    public void setListener(OnToggleListener listener) {
        this.hasListener = true;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float left;
        // This first choice draws a track from currentX. The branches below can draw over it, and
        // the last track drawn is the one shown.
        if (currentX < onBitmap.getWidth() / 2) {
            canvas.drawBitmap(offBitmap, matrix, paint);
            // Centres the thumb on the finger: a finger at 30 with a 40 px thumb gives left 10.
            left = currentX - thumbBitmap.getWidth() / 2;
        } else {
            canvas.drawBitmap(onBitmap, matrix, paint);
            left = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
        }
        // While dragging, the thumb follows the finger. Past the right end it is pinned, and left
        // of 0 it starts at 0.
        if (isDragging) {
            if (currentX >= onBitmap.getWidth()) {
                left = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else if (currentX < 0) {
                left = 0;
            } else {
                left = currentX - thumbBitmap.getWidth() / 2;
            }
        } else {
            // At rest, the track and position come from isOn, not currentX.
            if (isOn) {
                left = thumbRightRect.left;
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                left = thumbLeftRect.left;
                canvas.drawBitmap(offBitmap, matrix, paint);
            }
        }
        // A pending setCheck(true) paints the on state for one draw, then clears itself so later
        // draws follow isOn again.
        if (checked) {
            canvas.drawBitmap(onBitmap, matrix, paint);
            left = thumbRightRect.left;
            checked = !checked;
        }
        // Keeps the thumb inside the track: with a 100 px track and a 40 px thumb, left stays
        // within 0..60.
        if (left < 0) {
            left = 0;
        } else if (left > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            left = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, left, 0, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press below or to the right of the track bitmap returns false and starts no
                // drag.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                    return false;
                }
                isDragging = true;
                downX = event.getX();
                currentX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                {
                    boolean oldOn = isOn;
                    // Release decides by the event's x. With a 100 px track the midpoint is 50, so
                    // x 50 turns the switch on and x 49 turns it off.
                    if (event.getX() >= onBitmap.getWidth() / 2) {
                        currentX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                        isOn = true;
                    } else {
                        currentX = currentX - (thumbBitmap.getWidth() / 2);
                        isOn = false;
                    }

                    // The listener is told only when the state flips, so releasing on the same
                    // side fires nothing.
                    if(hasListener && oldOn != isOn) {
                        listener.onToggle(isOn);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                {
                    boolean oldOn = isOn;
                    // Cancel decides from the last recorded currentX rather than from the event's
                    // own x.
                    if (currentX >= onBitmap.getWidth() / 2) {
                        currentX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                        isOn = true;
                    } else {
                        currentX = currentX - (thumbBitmap.getWidth() / 2);
                        isOn = false;
                    }

                    if(hasListener && oldOn != isOn) {
                        listener.onToggle(isOn);
                    }
                }

                break;
        }
        // Every handled event redraws, which makes the thumb track the finger during moves.
        invalidate();
        return true;
    }

    /**
     * Sets both the one-shot forced-on flag and the state, but neither notifies the listener nor
     * invalidates. The new look therefore appears on the next redraw.
     */
    public void setCheck(boolean flag) {
        this.checked = flag;
        this.isOn = flag;
    }
}
