/*
 * Checks the LaTeX that HeatMap writes for a few "row column value" strings: which rows and
 * columns are shown, their totals and Other sums, cell labels, and cell colors under each option.
 * A shared helper builds the map, lets each test set options, then runs generate and latex into a
 * string that the assertions search.
 */
package framework.reports.visualization.heatmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.function.UnaryOperator;
import org.junit.jupiter.api.Test;

class HeatMapTest {
    // Row totals b 8, a 5, c 1.5 and column totals x 7, y 4, z 3.5, so a 2 by 2 map shows b, a and x, y.
    static final List<String> ITEMS = List.of("b x 5", "b y 3", "a x 2", "a z 3", "c y 1", "c z 0.5");

    /**
     * Each item is split on spaces into row key, column key and value, and the two identity
     * functions use the keys themselves as labels.
     */
    static String latex(List<String> items, int nrRows, int nrColumns,
            UnaryOperator<HeatMap<String, String, String>> options) {
        var f = new HeatMapFunctions<String, String, String>(s -> s.split(" ")[0], s -> s.split(" ")[1],
                r -> r, c -> c, s -> Double.parseDouble(s.split(" ")[2]));
        var out = new StringWriter();
        // The options run on the new map before generate, so every setting is in place when the
        // table is filled.
        options.apply(new HeatMap<>(items, f, nrRows, nrColumns)).generate().latex(new PrintWriter(out, true));
        return out.toString();
    }

    static String latex(UnaryOperator<HeatMap<String, String, String>> options) {
        return latex(ITEMS, 2, 2, options);
    }

    @Test
    void writesShownRowsAndColumnsWithTotalsOtherAndColors() {
        String tex = latex(h -> h);
        assertTrue(tex.contains("\\begin{tabular}{lr|*{2}{@{ }r@{ }}|r}\\toprule\n"), tex);
        assertTrue(tex.contains("From/To& \\rotatebox{90}{Total}& \\rotatebox{90}{x}& \\rotatebox{90}{y}& "
                + "\\rotatebox{90}{Other}\\\\ \n"), tex);
        assertTrue(tex.contains("Total & &  7.00&  4.00& \\\\ \n"), tex);
        // Default colors follow row shares: b x 5 is 62.5% of 8, in (50, 100], so red; b y 3 is
        // 37.5%, orange; a x 2 is 40%, orange; a's Other 3 is 60%, red.
        assertTrue(tex.contains("b &  8.00&\\cellcolor{red!100} 5.00&\\cellcolor{orange!100} 3.00&  0.00\\\\ \n"
                + "a &  5.00&\\cellcolor{orange!100} 2.00& 0.00& \\cellcolor{red!100} 3.00\\\\ \n"), tex);
        // c z 0.5 has both keys hidden and adds to no Other total.
        assertTrue(tex.contains("\\midrule\nOther & &  0.00&  1.00\\\\ \n"), tex);
        assertFalse(tex.contains("c &") || tex.contains("{z}"), tex);
        // Columns given through setColumns keep the caller's order, and b y 3 goes to b's Other.
        String chosen = latex(h -> h.setColumns(List.of("z", "x")));
        assertTrue(chosen.contains("{Total}& \\rotatebox{90}{z}& \\rotatebox{90}{x}& \\rotatebox{90}{Other}"), chosen);
        assertTrue(chosen.contains("b &  8.00& 0.00&\\cellcolor{red!100} 5.00& \\cellcolor{orange!100} 3.00\\\\ \n"),
                chosen);
    }

    @Test
    void labelTypesPrintShareOfRowOrColumnOrNothing() {
        // Labels become row shares, so for a, 2 / 5 prints as 40.00 and the Other 3 / 5 as 60.00.
        String byRow = latex(h -> h.labelType(HeatMapLabelType.PERCENTAGEOFROW));
        assertTrue(byRow.contains("a &  5.00&\\cellcolor{orange!100}40.00& 0.00&"
                + " \\cellcolor{red!100}60.00\\\\ \\midrule\n"), byRow);
        String byColumn = latex(h -> h.labelType(HeatMapLabelType.PERCENTAGEOFCOLUMN));
        // This label type puts a rule after each shown column instead of one rule before Other.
        assertTrue(byColumn.contains("\\begin{tabular}{lr|*{2}{@{ }r@{ }|}r}"), byColumn);
        // 5 / 7 prints as 71.43 and 3 / 4 as 75.00, yet colors still follow row shares, so 75.00
        // stays orange.
        assertTrue(byColumn.contains("b &  8.00&\\cellcolor{red!100}71.43&\\cellcolor{orange!100}75.00&"),
                byColumn);
        assertTrue(byColumn.contains("Other & &  0.00& 25.00\\\\"), byColumn);
        String none = latex(h -> h.labelType(HeatMapLabelType.NONE));
        // Shown cells keep their color but lose their label, while a's Other value 3.00 is still
        // printed.
        assertTrue(none.contains("a &  5.00&\\cellcolor{orange!100}&& \\cellcolor{red!100} 3.00\\\\ \n"), none);
    }

    @Test
    void suppressZeroAndColumnTotal() {
        String tex = latex(h -> h.suppressZero().suppressColumnTotal());
        // a y is zero and becomes an empty cell, and the Total and Other rows are gone.
        assertTrue(tex.contains("a &  5.00&\\cellcolor{orange!100} 2.00&& \\cellcolor{red!100} 3.00\\\\ \n"), tex);
        assertFalse(tex.contains("Total &") || tex.contains("Other &"), tex);
    }

    @Test
    void symmetricCountsBothWaysAndSizesTableByShownColumns() {
        // Each pair adds to both keys, giving totals c 6, d 4, b 3, a 1, so asking for five by
        // five yields four columns in order of total.
        String tex = latex(List.of("a b 1", "b c 2", "c d 4"), 5, 5,
                h -> h.symmetric().coloring(HeatMapColoring.NONE));
        assertTrue(tex.contains("\\begin{tabular}{lr|*{4}{@{ }r@{ }}|r}\\toprule\n"), tex);
        assertTrue(tex.contains("Total & &  6.00&  4.00&  3.00&  1.00& \\\\ \n"), tex);
        assertTrue(tex.contains("c &  6.00& 0.00& 4.00& 2.00& 0.00&  0.00\\\\ \n"), tex);
        assertTrue(tex.contains("d &  4.00& 4.00& 0.00& 0.00& 0.00&  0.00\\\\ \n"), tex);
    }

    @Test
    void coloringDividesByRowColumnOrMaximum() {
        String byColumn = latex(h -> h.coloring(HeatMapColoring.BYCOLUMN).colorSaturation(40));
        // a x 2 is 28.6% of column total 7, orange, and the Other row's y 1 is 25% of 4, yellow
        // because 25 is a band's upper bound.
        assertTrue(byColumn.contains("a &  5.00&\\cellcolor{orange!40} 2.00& 0.00&  3.00\\\\ \n"), byColumn);
        assertTrue(byColumn.contains("Other & &  0.00& \\cellcolor{yellow!40} 1.00\\\\"), byColumn);
        // b y 3 turns red here, although its row share of 37.5% is orange.
        String ofMaximum = latex(h -> h.coloring(HeatMapColoring.PERCENTOFMAXIMUM));
        assertTrue(ofMaximum.contains("b &  8.00&\\cellcolor{red!100} 5.00&\\cellcolor{red!100} 3.00&  0.00\\\\ \n"),
                ofMaximum);
        assertFalse(latex(h -> h.coloring(HeatMapColoring.NONE)).contains("\\cellcolor"));
    }

    @Test
    void colorSchemeBandsLeaveZeroAndOutsideUncolored() {
        // Bands exclude their lower bound and include their upper one, so 0 and values past 100
        // get no color.
        var scheme = ColorScheme.defaultPercentageColorScheme();
        assertNull(scheme.findColor(0));
        assertEquals("green", scheme.findColor(10));
        assertEquals("yellow", scheme.findColor(10.5));
        assertEquals("red", scheme.findColor(100));
        assertNull(scheme.findColor(100.5));
        // With the single band (50, 100], b x at 62.5% is blue and b y at 37.5% is left uncolored.
        String tex = latex(h -> h.colorScheme(new ColorScheme(new double[] {50, 100}, "blue")));
        assertTrue(tex.contains("b &  8.00&\\cellcolor{blue!100} 5.00& 3.00&  0.00\\\\ \n"), tex);
    }
}
