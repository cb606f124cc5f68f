/*
 * Draws a row of bars whose heights rise and fall in a sine pattern. onLayout fixes the baseline
 * and gap and seeds random heights. start submits a loop to a single-thread executor that rewrites
 * every height under the bars lock, sleeps, then messages the handler, which invalidates so onDraw
 * runs on the handler's thread. stop clears the running flag, and detaching also shuts the
 * executor down.
 */
package com.nordavik.mp3recorderlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpectrumView extends View {
    private String tag = this.getClass().getSimpleName();

    private int barColor = Color.RED;
    private int barCount;
    private int speed;

    private List<Bar> bars;
    private float barWidth;
    private float barGap;
    private float bottom;
    private ExecutorService executor;
    private Runnable animator;
    /**
     * Volatile because start and stop write it on the view's thread while the loop reads it on the
     * executor thread.
     */
    private volatile boolean running;

    private Paint paint;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                invalidate();
        }
    };

    public SpectrumView(Context context) {
        // No attributes are read here, so barCount, barWidth and speed stay zero.
        super(context);
        init();
    }

    public SpectrumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must precede init, which copies barColor into the paint.
        readAttributes(context, attrs);
        init();
    }

    public SpectrumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpectrumView);
        barColor = array.getColor(R.styleable.SpectrumView_rectangle_color, Color.RED);
        barCount = array.getInt(R.styleable.SpectrumView_rectangle_num, 4);
        barWidth = array.getDimension(R.styleable.SpectrumView_rectangle_width, 5);
        speed = array.getInt(R.styleable.SpectrumView_rectangle_speed, 40);
        array.recycle();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        bars = new ArrayList<>();
        executor = Executors.newSingleThreadExecutor();

        animator = new Runnable() {
            @Override
            public void run() {
                // Phase for all bars: bar j gets |sin(j + i)|, so at i = 0.5 bar 2 gets about 0.60
                // of the space above the baseline.
                float i = 0;
                while (running) {
                    try {
                        // Locked while read, since onLayout rebuilds bars on the UI thread.
                        synchronized (bars) {
                            for (int j = 0; j < bars.size(); j++) {
                                float v = (float) Math.abs(Math.sin(j + i));
                                Log.d(tag,"run: i:"+i);
                                bars.get(j).setHeight(v * (bottom-getPaddingTop()));
                            }
                        }
                        // The default 40 ms delay allows at most 25 frames a second.
                        Thread.sleep(speed);
                        handler.sendEmptyMessage(0);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Only a detach interrupts the loop, and a later start() runs a new one.
                        return;
                    }
                    i+=0.1;

                }

            }
        };
    }


    private float barX;
    public void start() {
        // The guard stops a second loop being queued; a shut-down executor would reject the task,
        // so it is replaced.
        if (!running) {
            running = true;
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(animator);
        }
    }

    public void stop() {
        // The loop sees the cleared flag only after its current sleep; bars keep their last
        // heights.
        running = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view ends its loop and lets the executor's thread go; start() makes a new one.
        stop();
        // shutdownNow interrupts the sleeping loop, which returns from its catch.
        executor.shutdownNow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barX = getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {
            canvas.drawRect(barX,bottom-bars.get(i).getHeight(),barX+barWidth,bottom,paint);
            barX+=barWidth+barGap;
        }
    }
    public class Bar {
        private float height;

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public Bar(float height){
            this.height = height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.bottom = getHeight() - getPaddingBottom();
        Random random = new Random();

        synchronized (bars) {
            if (bars!=null) {
                bars.clear();
            }
            for (int i = 0; i < barCount; i++) {
                // nextInt(10) + 1 is 1 to 10, so seeds run from 0.1 to 1.0 of the content height.
                bars.add(new Bar((float) ((random.nextInt(10)+1)*0.1*(getHeight()-getPaddingBottom()  -getPaddingTop() ))));
            }
        }
        // Leftover width is split over barCount - 1 gaps: 100 px wide, no padding, four 5 px bars
        // give (100 - 20) / 3 ≈ 26.7 px.
        barGap = (getWidth()-getPaddingLeft()-getPaddingRight() -barWidth*barCount)/(barCount-1);
    }
}
