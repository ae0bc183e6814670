/*
 * Holds the functions LayoutDraw applies to each edge: the items at its two ends, whose toString
 * names the nodes, and the TikZ options for the line.
 */
package framework.reports.visualization.layout;

import java.util.function.Function;

public class LayoutEdgeFunctions<T, S> {
    Function<S, T> from;
    Function<S, T> to;
    Function<S, String> style;

    /**
     * Without a style, every edge gets the fixed option string draw=black.
     */
    public LayoutEdgeFunctions(Function<S, T> from, Function<S, T> to) {
        this.from = from;
        this.to = to;
        this.style = v -> "draw=black";
    }

    public LayoutEdgeFunctions(Function<S, T> from, Function<S, T> to,
            Function<S, String> style) {
        this.from = from;
        this.to = to;
        this.style = style;
    }
}
