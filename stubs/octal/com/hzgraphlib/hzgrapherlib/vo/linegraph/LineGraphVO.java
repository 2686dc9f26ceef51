/* Stand-in for the HzGrapher graph library, which can't be had here: only the members this app calls. */
package octal.com.hzgraphlib.hzgrapherlib.vo.linegraph;

import java.util.List;

import octal.com.hzgraphlib.hzgrapherlib.animation.GraphAnimation;
import octal.com.hzgraphlib.hzgrapherlib.vo.GraphNameBox;

/**
 * Everything a LineGraphView draws. The paddings (pixels) leave room around the plot for the
 * value and legend labels; marginTop is added to the top padding and marginRight keeps the name
 * box off the right edge. The vertical axis runs from 0 to maxValue with a label every increment
 * (none when increment is 0); legend holds the labels of the slots along the horizontal axis.
 */
public class LineGraphVO {

	private int paddingBottom;
	private int paddingTop;
	private int paddingLeft;
	private int paddingRight;
	private int marginTop;
	private int marginRight;
	private int maxValue;
	private int increment;
	private String[] legendArr;
	private List<LineGraph> arrGraph;
	private GraphAnimation animation;
	private GraphNameBox graphNameBox;
	private boolean isDrawRegion = false;

	public LineGraphVO(int paddingBottom, int paddingTop, int paddingLeft, int paddingRight,
			int marginTop, int marginRight, int maxValue, int increment, String[] legendArr,
			List<LineGraph> arrGraph) {
		this.paddingBottom = paddingBottom;
		this.paddingTop = paddingTop;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
		this.maxValue = maxValue;
		this.increment = increment;
		this.legendArr = legendArr;
		this.arrGraph = arrGraph;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getIncrement() {
		return increment;
	}

	public String[] getLegendArr() {
		return legendArr;
	}

	public List<LineGraph> getArrGraph() {
		return arrGraph;
	}

	public void setAnimation(GraphAnimation animation) {
		this.animation = animation;
	}

	public GraphNameBox getGraphNameBox() {
		return graphNameBox;
	}

	public void setGraphNameBox(GraphNameBox graphNameBox) {
		this.graphNameBox = graphNameBox;
	}

	/** Whether the area between each line and the horizontal axis is filled. */
	public boolean isDrawRegion() {
		return isDrawRegion;
	}

	public void setDrawRegion(boolean isDrawRegion) {
		this.isDrawRegion = isDrawRegion;
	}
}
