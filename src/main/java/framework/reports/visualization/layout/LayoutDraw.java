/*
 * Draws items as TikZ nodes at integer coordinates, with optional edges as arrows between them,
 * inside a LaTeX figure. The constructors wrap each item or edge with one shared function bundle,
 * and latex applies those functions per item. Edges find their end nodes by name: each node is
 * named by its item's toString, and each edge prints the toString of the items its from and to
 * functions return.
 */
package framework.reports.visualization.layout;

import framework.reports.visualization.AbstractVisualization;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class LayoutDraw<T, S> extends AbstractVisualization {
    List<LayoutData<T>> data;
    List<LayoutEdgeData<T, S>> edges = new ArrayList<>();
    double tikzXScale = 1;
    double tikzYScale = 1;

    /**
     * Constructors without edge arguments leave edges as the empty list from its initializer, so
     * latex draws nodes only.
     */
    public LayoutDraw(List<T> list, Function<T, Integer> x, Function<T, Integer> y) {
        this.data = data(list, new LayoutFunctions<>(x, y));
    }

    public LayoutDraw(List<T> list, Function<T, Integer> x, Function<T, Integer> y,
            Function<T, String> color) {
        this.data = data(list, new LayoutFunctions<>(x, y, color));
    }

    public LayoutDraw(List<T> list, Function<T, Integer> x, Function<T, Integer> y,
            Function<T, String> color, Function<T, String> label) {
        this.data = data(list, new LayoutFunctions<>(x, y, color, label));
    }

    public LayoutDraw(List<T> list, Function<T, Integer> x,
            Function<T, Integer> y, Function<T, String> color,
            List<S> listEdges,
            Function<S, T> from,
            Function<S, T> to,
            Function<S, String> edgeColor) {
        this.data = data(list, new LayoutFunctions<>(x, y, color));
        this.edges = edges(listEdges, new LayoutEdgeFunctions<>(from, to, edgeColor));
    }

    public LayoutDraw(List<T> list, Function<T, Integer> x,
            Function<T, Integer> y, Function<T, String> color,
            Function<T, String> label,
            List<S> listEdges,
            Function<S, T> from,
            Function<S, T> to,
            Function<S, String> edgeColor) {
        this.data = data(list, new LayoutFunctions<>(x, y, color, label));
        this.edges = edges(listEdges, new LayoutEdgeFunctions<>(from, to, edgeColor));
    }

    /**
     * Takes prepared LayoutData, which may carry different functions per item; the list is stored
     * as given.
     */
    public LayoutDraw(List<LayoutData<T>> list) {
        this.data = list;
    }

    public LayoutDraw<T, S> tikzXScale(double value) {
        this.tikzXScale = value;
        return this;
    }

    public LayoutDraw<T, S> tikzYScale(double value) {
        this.tikzYScale = value;
        return this;
    }

    /**
     * Every item gets the same function bundle f.
     */
    private List<LayoutData<T>> data(List<T> items, LayoutFunctions<T> f) {
        List<LayoutData<T>> res = new ArrayList<>();
        for (T item : items) {
            res.add(new LayoutData<>(item, f));
        }
        return res;
    }

    private List<LayoutEdgeData<T, S>> edges(List<S> items, LayoutEdgeFunctions<T, S> f) {
        List<LayoutEdgeData<T, S>> res = new ArrayList<>();
        for (S item : items) {
            res.add(new LayoutEdgeData<>(item, f));
        }
        return res;
    }

    @Override
    public LayoutDraw<T, S> generate() {
        setGenerated(true);
        return this;
    }

    @Override
    public LayoutDraw<T, S> latex(PrintWriter tex) {
        assert (getGenerated());
        tex.printf("\\begin{figure}[htbp]\n");
        tex.printf("\\caption{%s}\n", getTitle());
        tex.printf("\\centering\n");
        // Integer coordinates are scaled by tikzXScale and tikzYScale, which %f prints with six
        // decimals.
        tex.printf("\\begin{tikzpicture}[xscale=%f,yscale=%f]\n", tikzXScale, tikzYScale);
        for (LayoutData<T> item : data) {
            // These checks run only when the JVM has assertions enabled.
            assert (item.item != null);
            assert (item.f != null);
            assert (item.f.x != null);
            assert (item.f.y != null);
            assert (item.f.style != null);
            // Node name is item.toString(), which the edges refer to, so items need distinct
            // printed names for edges to reach the right node; the label is set in script size.
            tex.printf("\\node[%s] (%s) at (%d,%d) {\\scriptsize %s};\n",
                    item.f.style.apply(item.item), item.item.toString(), item.f.x.apply(item.item),
                    item.f.y.apply(item.item), item.f.label.apply(item.item));
        }
        for (LayoutEdgeData<T, S> edge : edges) {
            // The appended -> turns every edge into an arrow from the from item's node to the to
            // item's node.
            tex.printf("\\draw[%s,->] (%s) -- (%s);\n",
                    edge.f.style.apply(edge.item), edge.f.from.apply(edge.item),
                    edge.f.to.apply(edge.item));
        }
        tex.printf("\\end{tikzpicture}\n");
        tex.printf("\\end{figure}\n");
        return this;
    }

    @Override
    public LayoutDraw<T, S> svg(String fileName) {
        assert getGenerated();
        return this;
    }
}
