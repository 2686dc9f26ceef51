/* Stand-in for the HzGrapher graph library, which can't be had here: only the members this app calls. */
package octal.com.hzgraphlib.hzgrapherlib.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.List;

import octal.com.hzgraphlib.hzgrapherlib.vo.GraphNameBox;
import octal.com.hzgraphlib.hzgrapherlib.vo.linegraph.LineGraph;
import octal.com.hzgraphlib.hzgrapherlib.vo.linegraph.LineGraphVO;

/**
 * Draws the line graph described by a LineGraphVO: a grid with value labels every increment, the
 * legend under the horizontal axis (one slot per legend label, first slot on the vertical axis),
 * each line through its values with negative values left out, the filled region under each line
 * if asked for, and the name box if any line has a name. The graph is drawn finished at once; the
 * VO's animation is not played.
 */
public class LineGraphView extends View {

	private LineGraphVO mLineGraphVO;
	private Paint mGridPaint;
	private Paint mTextPaint;
	private Paint mLinePaint;
	private Paint mRegionPaint;
	private Paint mPointPaint;

	public LineGraphView(Context context, LineGraphVO vo) {
		super(context);
		mLineGraphVO = vo;
		float density = getResources().getDisplayMetrics().density;

		mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGridPaint.setColor(Color.LTGRAY);
		mGridPaint.setStrokeWidth(1 * density);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(3 * density);

		mRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRegionPaint.setStyle(Paint.Style.FILL);

		mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LineGraphVO vo = mLineGraphVO;
		float left = vo.getPaddingLeft();
		float right = getWidth() - vo.getPaddingRight();
		float top = vo.getPaddingTop() + vo.getMarginTop();
		float bottom = getHeight() - vo.getPaddingBottom();
		if (right <= left || bottom <= top) {
			return;
		}
		float maxValue = vo.getMaxValue() > 0 ? vo.getMaxValue() : 1;
		float textGap = 6 * getResources().getDisplayMetrics().density;

		// Value grid and labels, left of the vertical axis
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
		if (vo.getIncrement() > 0) {
			for (int value = 0; value <= maxValue; value += vo.getIncrement()) {
				float y = bottom - (bottom - top) * value / maxValue;
				canvas.drawLine(left, y, right, y, mGridPaint);
				canvas.drawText(String.valueOf(value), left - textGap,
						y + mTextPaint.getTextSize() / 3, mTextPaint);
			}
		} else {
			canvas.drawText("0", left - textGap, bottom + mTextPaint.getTextSize() / 3, mTextPaint);
			canvas.drawText(String.valueOf(vo.getMaxValue()), left - textGap,
					top + mTextPaint.getTextSize() / 3, mTextPaint);
		}
		canvas.drawLine(left, top, left, bottom, mGridPaint);
		canvas.drawLine(left, bottom, right, bottom, mGridPaint);

		// Slots along the horizontal axis: one per legend label, or more if a line is longer.
		String[] legend = vo.getLegendArr() != null ? vo.getLegendArr() : new String[0];
		List<LineGraph> graphs = vo.getArrGraph();
		int slots = legend.length;
		if (graphs != null) {
			for (LineGraph graph : graphs) {
				if (graph.getCoordinateArr() != null) {
					slots = Math.max(slots, graph.getCoordinateArr().length);
				}
			}
		}
		float step = slots > 1 ? (right - left) / (slots - 1) : 0;

		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < legend.length; i++) {
			if (legend[i] != null) {
				canvas.drawText(legend[i], left + step * i,
						bottom + textGap + mTextPaint.getTextSize(), mTextPaint);
			}
		}

		if (graphs == null) {
			return;
		}
		float pointRadius = 3 * getResources().getDisplayMetrics().density;
		for (LineGraph graph : graphs) {
			float[] values = graph.getCoordinateArr();
			if (values == null) {
				continue;
			}
			mLinePaint.setColor(graph.getColor());
			mPointPaint.setColor(graph.getColor());
			// The region is the line's colour at a quarter of its opacity.
			mRegionPaint.setColor((graph.getColor() & 0x00FFFFFF)
					| ((Color.alpha(graph.getColor()) / 4) << 24));

			// Each run of values without a gap is drawn as one piece.
			int i = 0;
			while (i < values.length) {
				if (values[i] < 0) {
					i++;
					continue;
				}
				int start = i;
				Path line = new Path();
				Path region = new Path();
				region.moveTo(left + step * start, bottom);
				while (i < values.length && values[i] >= 0) {
					float x = left + step * i;
					float y = bottom - (bottom - top) * values[i] / maxValue;
					if (i == start) {
						line.moveTo(x, y);
					} else {
						line.lineTo(x, y);
					}
					region.lineTo(x, y);
					canvas.drawCircle(x, y, pointRadius, mPointPaint);
					i++;
				}
				region.lineTo(left + step * (i - 1), bottom);
				region.close();
				if (vo.isDrawRegion()) {
					canvas.drawPath(region, mRegionPaint);
				}
				canvas.drawPath(line, mLinePaint);
			}
		}

		drawNameBox(canvas, graphs);
	}

	/** The box naming the lines, at the top right; left out when no line has a name. */
	private void drawNameBox(Canvas canvas, List<LineGraph> graphs) {
		GraphNameBox box = mLineGraphVO.getGraphNameBox();
		if (box == null) {
			return;
		}
		float textWidth = 0;
		int named = 0;
		for (LineGraph graph : graphs) {
			if (graph.getName() != null && graph.getName().length() > 0) {
				textWidth = Math.max(textWidth, mTextPaint.measureText(graph.getName()));
				named++;
			}
		}
		if (named == 0) {
			return;
		}
		float lineHeight = Math.max(box.getNameboxIconHeight(), mTextPaint.getTextSize());
		float width = box.getNameboxPadding() * 2 + box.getNameboxIconWidth()
				+ box.getNameboxTextIconMargin() + textWidth;
		float height = box.getNameboxPadding() * 2 + lineHeight * named
				+ box.getNameboxIconMargin() * (named - 1);
		float boxRight = getWidth() - mLineGraphVO.getMarginRight() - box.getNameboxMarginRight();
		float boxLeft = boxRight - width;
		float boxTop = box.getNameboxMarginTop();

		Paint boxPaint = new Paint();
		boxPaint.setColor(box.getNameboxColor());
		canvas.drawRect(boxLeft, boxTop, boxRight, boxTop + height, boxPaint);

		mTextPaint.setTextAlign(Paint.Align.LEFT);
		float y = boxTop + box.getNameboxPadding();
		for (LineGraph graph : graphs) {
			if (graph.getName() == null || graph.getName().length() == 0) {
				continue;
			}
			float x = boxLeft + box.getNameboxPadding();
			mPointPaint.setColor(graph.getColor());
			canvas.drawRect(x, y + (lineHeight - box.getNameboxIconHeight()) / 2,
					x + box.getNameboxIconWidth(),
					y + (lineHeight + box.getNameboxIconHeight()) / 2, mPointPaint);
			canvas.drawText(graph.getName(),
					x + box.getNameboxIconWidth() + box.getNameboxTextIconMargin(),
					y + lineHeight / 2 + mTextPaint.getTextSize() / 3, mTextPaint);
			y += lineHeight + box.getNameboxIconMargin();
		}
	}
}
