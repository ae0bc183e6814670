/*
 * Checks the TikZ figure LayoutDraw writes: node places from the x and y functions, style and
 * label functions, edge ends and colors, scales and caption, the defaults when only places are
 * given, and per-item functions through LayoutData.
 */
package framework.reports.visualization.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import org.junit.jupiter.api.Test;

class LayoutDrawTest {
    /**
     * generate runs before latex, and the output is kept in a string for searching.
     */
    static String latex(LayoutDraw<?, ?> draw) {
        var out = new StringWriter();
        draw.generate().latex(new PrintWriter(out, true));
        return out.toString();
    }

    @Test
    void drawsLabelledNodesAndEdges() {
        List<String> nodes = List.of("a", "b");
        List<String> edges = List.of("ab");
        // Node a sits at x 0 and b at x 2, both at y 1, and edge "ab" splits into source a and
        // target b.
        var draw = new LayoutDraw<String, String>(nodes, n -> n.equals("a") ? 0 : 2, n -> 1, n -> "draw",
                String::toUpperCase, edges, e -> e.substring(0, 1), e -> e.substring(1), e -> "red");
        draw.tikzXScale(2).tikzYScale(0.5).title("Graph");
        String tex = latex(draw);
        assertTrue(tex.contains("\\caption{Graph}\n"), tex);
        assertTrue(tex.contains("\\begin{tikzpicture}[xscale=2.000000,yscale=0.500000]\n"), tex);
        assertTrue(tex.contains("\\node[draw] (a) at (0,1) {\\scriptsize A};\n"), tex);
        assertTrue(tex.contains("\\node[draw] (b) at (2,1) {\\scriptsize B};\n"), tex);
        // The edge has to follow both nodes, since TikZ connects only nodes already named.
        assertTrue(tex.indexOf("\\node[draw] (b)") < tex.indexOf("\\draw[red,->] (a) -- (b);\n"), tex);
    }

    @Test
    void defaultsToBlackFillAndEmptyLabel() {
        // Given only places, a node gets fill=black and an empty label, and no edge is drawn.
        String tex = latex(new LayoutDraw<String, String>(List.of("a"), n -> 3, n -> 4));
        assertTrue(tex.contains("\\node[fill=black] (a) at (3,4) {\\scriptsize };\n"), tex);
        assertEquals(-1, tex.indexOf("\\draw"), tex);
    }

    @Test
    void layoutDataGivesEachItemItsOwnFunctions() {
        // plain gives only places and takes the defaults, while red also sets style and label.
        var plain = new LayoutFunctions<String>(n -> 0, n -> 0);
        var red = new LayoutFunctions<String>(n -> 1, n -> 2, n -> "fill=red", n -> "R");
        String tex = latex(new LayoutDraw<String, String>(List.of(new LayoutData<>("p", plain),
                new LayoutData<>("q", red))));
        assertTrue(tex.contains("\\node[fill=black] (p) at (0,0) {\\scriptsize };\n"), tex);
        assertTrue(tex.contains("\\node[fill=red] (q) at (1,2) {\\scriptsize R};\n"), tex);
    }
}
