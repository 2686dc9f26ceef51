/* Stand-in for the HzGrapher graph library, which can't be had here: only the members this app calls. */
package octal.com.hzgraphlib.hzgrapherlib.vo.linegraph;

/**
 * One line of a line graph: its name, ARGB colour and one value per legend slot. A negative
 * value means "no value here": the line is broken at that slot.
 */
public class LineGraph {

	private String name;
	private int color;
	private float[] coordinateArr;

	public LineGraph(String name, int color, float[] coordinateArr) {
		this.name = name;
		this.color = color;
		this.coordinateArr = coordinateArr;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public float[] getCoordinateArr() {
		return coordinateArr;
	}
}
