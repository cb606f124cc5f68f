/*
 * Checks SpectrumView as inflated from the record layout, so its attributes come from that layout.
 * It draws the view onto a recording Canvas subclass that keeps each bar's rectangle and the last
 * paint color. A layout of 400 by 120 fixes the geometry. Start and stop are checked by sampling
 * bar tops 200 ms apart while the view animates or stays still.
 */
package com.nordavik.mp3recorderlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;

import com.owen.tv.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Through the record screen's WaveView, which is this view with the layout's attributes. */
@RunWith(RobolectricTestRunner.class)
public class SpectrumViewTest {

  /** Keeps the bars a draw makes. */
  static class Bars extends Canvas {
    /**
     * Rectangles are kept in draw order. Only the four-float drawRect overload is captured, so
     * bars drawn any other way are not recorded.
     */
    final List<RectF> rects = new ArrayList<>();
    /**
     * Only the last color is kept, so the color check assumes all bars share one paint color.
     */
    int color;

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
      rects.add(new RectF(left, top, right, bottom));
      color = paint.getColor();
    }
  }

  private final SpectrumView view = (SpectrumView) LayoutInflater.from(RuntimeEnvironment.getApplication())
      .inflate(R.layout.activity_record, null).findViewById(R.id.waveView);

  private Bars draw() {
    Bars bars = new Bars();
    // onDraw is called directly, without attaching the view to a window.
    view.onDraw(bars);
    return bars;
  }

  private List<Float> tops() {
    List<Float> tops = new ArrayList<>();
    for (RectF rect : draw().rects) {
      tops.add(rect.top);
    }
    return tops;
  }

  @Test
  public void barsFromTheLayoutSpanTheWidth() {
    view.layout(0, 0, 400, 120);
    Bars bars = draw();
    // rectangle_num 12, rectangle_width 8dp, rectangle_color @color/wave.
    assertEquals(12, bars.rects.size());
    assertEquals(0, bars.rects.get(0).left, 0.01);
    assertEquals(8, bars.rects.get(0).width(), 0.01);
    // Twelve bars 8 wide, starting at left 0 and ending at right 400, show that bars and gaps fill
    // the laid-out width at the default density.
    assertEquals(400, bars.rects.get(11).right, 0.01);
    // Bar 5 ends at 120, the view's height, so bars stand on the bottom edge.
    assertEquals(120, bars.rects.get(5).bottom, 0.01);
    assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.wave), bars.color);
  }

  @Test
  public void startAnimatesAndStopEnds() throws Exception {
    view.layout(0, 0, 400, 120);
    view.start();
    Thread.sleep(200);
    List<Float> before = tops();
    Thread.sleep(200);
    // While running, two samples 200 ms apart must differ.
    assertNotEquals(before, tops());

    view.stop();
    Thread.sleep(200);
    List<Float> stopped = tops();
    Thread.sleep(200);
    // After stop and 200 ms to settle, two samples must match.
    assertEquals(stopped, tops());
  }
}
