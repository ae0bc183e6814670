/*
 * Holds the functions LayoutDraw applies to each node: integer x and y coordinates, a TikZ option
 * string for the node, and its label text. The constructors with fewer functions fill in defaults,
 * and the three-function one keeps an empty label.
 */
package framework.reports.visualization.layout;

import java.util.function.Function;

public class LayoutFunctions<T> {
    Function<T, Integer> x;
    Function<T, Integer> y;
    Function<T, String> style;
    Function<T, String> label;

    /**
     * Defaults are the style fill=black and an empty label, so such nodes show no text.
     */
    public LayoutFunctions(Function<T, Integer> x, Function<T, Integer> y) {
        this.x = x;
        this.y = y;
        this.style = v -> "fill=black";
        this.label = v -> "";
    }

    public LayoutFunctions(Function<T, Integer> x, Function<T, Integer> y, Function<T, String> style) {
        this.x = x;
        this.y = y;
        this.style = style;
        this.label = v -> "";
    }

    public LayoutFunctions(Function<T, Integer> x, Function<T, Integer> y, Function<T, String> style,
            Function<T, String> label) {
        this.x = x;
        this.y = y;
        this.style = style;
        this.label = label;
    }
}
