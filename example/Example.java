import framework.reports.visualization.heatmap.HeatMap;
import framework.reports.visualization.heatmap.HeatMapFunctions;
import framework.reports.visualization.layout.LayoutDraw;

import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

/**
 * Writes a LaTeX document with a heat map of made-up calls between services and a figure of them,
 * to the file named as the first argument.
 */
public class Example {
    /**
     * One made-up call from one service to another that took ms milliseconds.
     */
    record Call(String from, String to, double ms) {
    }

    public static void main(String[] args) throws Exception {
        List<Call> calls = List.of(new Call("web", "api", 20), new Call("web", "auth", 3),
                new Call("api", "db", 20), new Call("api", "cache", 2), new Call("api", "auth", 4),
                new Call("auth", "db", 5), new Call("batch", "db", 30), new Call("batch", "api", 1));
        var heatMap = new HeatMap<>(calls,
                new HeatMapFunctions<Call, String, String>(Call::from, Call::to, r -> r, c -> c, Call::ms), 3, 3);
        heatMap.colorSaturation(40).title("Milliseconds of calls, from service (row) to service (column)");

        Map<String, Integer> x = Map.of("web", 0, "batch", 0, "api", 1, "auth", 2, "cache", 2, "db", 3);
        Map<String, Integer> y = Map.of("web", 2, "batch", 0, "api", 1, "auth", 2, "cache", 0, "db", 1);
        var layout = new LayoutDraw<String, Call>(List.copyOf(x.keySet()), x::get, y::get, s -> "draw,circle",
                s -> s, calls, Call::from, Call::to, c -> c.ms() > 10 ? "red" : "gray");
        layout.tikzXScale(2).title("Services and their calls; red ones took over 10 ms");

        try (var tex = new PrintWriter(args[0])) {
            tex.printf("\\documentclass{article}\n\\usepackage[table]{xcolor}\n\\usepackage{booktabs}\n");
            tex.printf("\\usepackage{graphicx}\n\\usepackage{tikz}\n\\begin{document}\n");
            heatMap.generate().latex(tex);
            layout.generate().latex(tex);
            tex.printf("\\end{document}\n");
        }
    }
}
