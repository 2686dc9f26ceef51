/* Stand-in for the HzGrapher graph library, which can't be had here: only the members this app calls. */
package octal.com.hzgraphlib.hzgrapherlib.vo;

/**
 * The box that names the graphs: one coloured icon and the graph's name per line, drawn at the
 * top right of the graph. Sizes are in pixels.
 */
public class GraphNameBox {

	private int nameboxMarginTop = 0;
	private int nameboxMarginRight = 0;
	private int nameboxColor = 0;
	private int nameboxIconWidth = 0;
	private int nameboxIconHeight = 0;
	private int nameboxPadding = 0;
	private int nameboxTextIconMargin = 0;
	private int nameboxIconMargin = 0;

	public GraphNameBox() {
	}

	public int getNameboxMarginTop() {
		return nameboxMarginTop;
	}

	public void setNameboxMarginTop(int nameboxMarginTop) {
		this.nameboxMarginTop = nameboxMarginTop;
	}

	public int getNameboxMarginRight() {
		return nameboxMarginRight;
	}

	public void setNameboxMarginRight(int nameboxMarginRight) {
		this.nameboxMarginRight = nameboxMarginRight;
	}

	/** Background colour of the box, as an ARGB colour. */
	public int getNameboxColor() {
		return nameboxColor;
	}

	public void setNameboxColor(int nameboxColor) {
		this.nameboxColor = nameboxColor;
	}

	public int getNameboxIconWidth() {
		return nameboxIconWidth;
	}

	public void setNameboxIconWidth(int nameboxIconWidth) {
		this.nameboxIconWidth = nameboxIconWidth;
	}

	public int getNameboxIconHeight() {
		return nameboxIconHeight;
	}

	public void setNameboxIconHeight(int nameboxIconHeight) {
		this.nameboxIconHeight = nameboxIconHeight;
	}

	/** Space between the box's edge and its lines. */
	public int getNameboxPadding() {
		return nameboxPadding;
	}

	public void setNameboxPadding(int nameboxPadding) {
		this.nameboxPadding = nameboxPadding;
	}

	/** Space between an icon and its name. */
	public int getNameboxTextIconMargin() {
		return nameboxTextIconMargin;
	}

	public void setNameboxTextIconMargin(int nameboxTextIconMargin) {
		this.nameboxTextIconMargin = nameboxTextIconMargin;
	}

	/** Space between two lines of the box. */
	public int getNameboxIconMargin() {
		return nameboxIconMargin;
	}

	public void setNameboxIconMargin(int nameboxIconMargin) {
		this.nameboxIconMargin = nameboxIconMargin;
	}
}
