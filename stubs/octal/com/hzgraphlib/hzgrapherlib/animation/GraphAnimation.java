/* Stand-in for the HzGrapher graph library, which can't be had here: only the members this app calls. */
package octal.com.hzgraphlib.hzgrapherlib.animation;

/**
 * How a graph is animated when shown: a kind and a duration in milliseconds. LineGraphView of
 * this stand-in draws the finished graph at once, so the values are only kept.
 */
public class GraphAnimation {

	private int animation;
	private int duration;

	public GraphAnimation(int animation, int duration) {
		this.animation = animation;
		this.duration = duration;
	}
}
