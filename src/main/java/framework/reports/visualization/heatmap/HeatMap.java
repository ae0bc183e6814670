/*
 * Builds a cross-tabulation of a list: each item is mapped through the HeatMapFunctions to a row
 * key, a column key and a value, and generate sums these per row, per column and per shown cell
 * into Hashtables held as fields. latex reads those fields and prints them as a coloured LaTeX
 * tabular, so generate must run first; the assert there checks this only when assertions are
 * enabled. The option methods return the same object, so they can be chained before generate.
 */
package framework.reports.visualization.heatmap;

import framework.reports.visualization.AbstractVisualization;

import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Sums a value per row key and column key, then keeps only the nrRows rows and nrColumns columns
 * with the largest totals, or the columns given through setColumns. Values outside the kept
 * cells go to per-row and per-column Other totals, and the result is written as a LaTeX table.
 */
public class HeatMap<T, S, U> extends AbstractVisualization {
    List<T> list;
    List<S> rows;
    List<U> columns;
    HeatMapFunctions<T, S, U> f;

    /**
     * Totals over every item, including cells that are not shown; they rank rows and columns and
     * are the denominators for row and column percentages.
     */
    Hashtable<S, Double> countRow = new Hashtable<>();
    Hashtable<U, Double> countColumn = new Hashtable<>();
    /**
     * Per shown row or column, the sum of values whose cell fell outside the table; keys exist
     * only for shown rows and columns.
     */
    Hashtable<S, Double> otherRow = new Hashtable<>();
    Hashtable<U, Double> otherColumn = new Hashtable<>();
    /**
     * Per shown cell, keyed by key(r, c); created in generate and seeded with 0.0 for every shown
     * pair, so an absent key means the cell is not shown.
     */
    Hashtable<String, Double> countItem;

    HeatMapColoring coloring = HeatMapColoring.BYROW;
    HeatMapLabelType labelType = HeatMapLabelType.VALUE;
    ColorScheme colorScheme = ColorScheme.defaultPercentageColorScheme();

    int nrRows, nrColumns;
    /**
     * Largest shown cell total, the denominator when colouring is PERCENTOFMAXIMUM or PERCENTILES.
     */
    Double maximum;
    /**
     * Second half of the xcolor mix name!saturation written into \cellcolor, so 100 uses the
     * scheme colour unmixed.
     */
    int colorSaturation = 100;
    boolean suppressZero = false;
    boolean suppressColumnTotal = false;
    boolean symmetric = false;

    public HeatMap(List<T> list, HeatMapFunctions<T, S, U> f, int nrRows, int nrColumns) {
        this.list = list;
        this.f = f;
        this.nrRows = nrRows;
        this.nrColumns = nrColumns;
    }

    public HeatMap<T, S, U> colorScheme(ColorScheme value) {
        this.colorScheme = value;
        return this;
    }

    public HeatMap<T, S, U> coloring(HeatMapColoring value) {
        this.coloring = value;
        return this;
    }

    public HeatMap<T, S, U> labelType(HeatMapLabelType value) {
        this.labelType = value;
        return this;
    }

    public HeatMap<T, S, U> suppressZero() {
        this.suppressZero = true;
        return this;
    }

    public HeatMap<T, S, U> symmetric() {
        this.symmetric = true;
        return this;
    }

    public HeatMap<T, S, U> suppressColumnTotal() {
        this.suppressColumnTotal = true;
        return this;
    }

    public HeatMap<T, S, U> colorSaturation(int value) {
        this.colorSaturation = value;
        return this;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public HeatMapColoring getColoring() {
        return coloring;
    }

    public HeatMapLabelType getLabelType() {
        return labelType;
    }

    public boolean getSuppressZero() {
        return suppressZero;
    }

    public boolean getSuppressColumnTotal() {
        return suppressColumnTotal;
    }

    public HeatMap<T, S, U> setColumns(List<U> list) {
        this.columns = list;
        return this;
    }

    @Override
    public HeatMap<T, S, U> generate() {
        // First pass builds totals over all items, so ranking also sees values in rows and columns
        // that will later be dropped.
        for (T obj : list) {
            var keyRow = f.row.apply(obj);
            var keyColumn = f.column.apply(obj);
            var value = f.value.apply(obj);

            updateRowCount(keyRow, value);
            updateColumnCount(keyColumn, value);
            // Symmetric counts each item a second time with row and column swapped, so (A, B, 2)
            // adds 2 to row A, column B, row B and column A; the unchecked casts need row and
            // column keys of one runtime type.
            if (symmetric) {
                updateRowCount((S) keyColumn, value);
                updateColumnCount((U) keyRow, value);
            }
        }
        // Negated totals give descending order; row totals A=5, B=9, C=1 with nrRows 2 keep [B,
        // A].
        rows = countRow.keySet().stream().sorted(Comparator.comparing(x -> -countRow.get(x)))
                .limit(nrRows).collect(Collectors.toList());
        // Columns given through setColumns are kept in the caller's order.
        if (columns == null) {
            // Ranked the same way as the rows; a list given through setColumns is not cut to
            // nrColumns.
            columns = countColumn.keySet().stream().sorted(Comparator.comparing(x -> -countColumn.get(x)))
                    .limit(nrColumns).collect(Collectors.toList());
        }

        // Seeding every shown pair with 0.0 lets updateCellCount tell shown cells from hidden ones
        // by a present key, and lets getCount unbox any shown cell, even one no item reached.
        countItem = new Hashtable<>();
        for (S r : rows) {
            otherRow.put(r, 0.0);
            for (U c : columns) {
                countItem.put(key(r, c), 0.0);
            }
        }
        for (U c : columns) {
            otherColumn.put(c, 0.0);
        }

        maximum = 0.0;
        // Second pass needs the final rows and columns, so it cannot be merged with the first.
        for (T obj : list) {
            var r = f.row.apply(obj);
            var c = f.column.apply(obj);
            var value = f.value.apply(obj);

            maximum = updateCellCount(r, c, value, maximum);
            if (symmetric) {
                maximum = updateCellCount((S) c, (U) r, value, maximum);
            }
        }
        setGenerated(true);
        return this;
    }

    private void updateRowCount(S keyRow, double value) {
        Double oldRow = countRow.get(keyRow);
        if (oldRow == null) {
            oldRow = 0.0;
        }
        countRow.put(keyRow, oldRow + value);
    }

    private void updateColumnCount(U keyColumn, double value) {
        Double oldColumn = countColumn.get(keyColumn);
        if (oldColumn == null) {
            oldColumn = 0.0;
        }
        countColumn.put(keyColumn, oldColumn + value);
    }

    /**
     * Returns the new maximum: a shown cell raises it to the cell's new total, a hidden value
     * leaves it. With rows {A, B} and columns {X}, (A, Y, 2) adds 2 to the Other of row A, (C, X,
     * 1) adds 1 to the Other of column X, and (C, Y, 5) reaches no Other, since neither C nor Y is
     * shown.
     */
    private double updateCellCount(S r, U c, double value, double oldMax) {
        String key = key(r, c);

        Double old = countItem.get(key);
        if (old != null) {
            countItem.put(key, old + value);
            return Math.max(oldMax, old + value);
        } else {
            // cell not shown: count it towards the "Other" of a shown row or column
            if (otherRow.get(r) != null) {
                otherRow.put(r, otherRow.get(r) + value);
            }
            if (otherColumn.get(c) != null) {
                otherColumn.put(c, otherColumn.get(c) + value);
            }
            return oldMax;
        }
    }

    @Override
    public HeatMap<T, S, U> latex(PrintWriter tex) {
        assert (getGenerated());

        tex.printf("\\begin{table}[htbp]\n");
        caption(tex);
        tex.printf("\\centering\n");
        tex.printf("{\\scriptsize\n");

        // Columns are label, Total, one per shown column, then Other; percent of column draws a
        // rule after each data column, other label types one rule before Other.
        tex.printf("{\\setlength{\\tabcolsep}{2pt}\n");
        if (labelType == HeatMapLabelType.PERCENTAGEOFCOLUMN) {
            tex.printf("\\begin{tabular}{lr|*{%d}{@{ }r@{ }|}r}\\toprule\n", columns.size());
        } else {
            tex.printf("\\begin{tabular}{lr|*{%d}{@{ }r@{ }}|r}\\toprule\n", columns.size());
        }
        tex.printf("From/To& \\rotatebox{90}{Total}");
        for (U c : columns) {
            tex.printf("& \\rotatebox{90}{%s}", f.columnLabel.apply(c));
        }
        tex.printf("& \\rotatebox{90}{Other}\\\\ \n");

        // Total row leaves the Total and Other cells empty and prints each shown column's full
        // total from countColumn.
        if (!suppressColumnTotal) {
            tex.printf("Total & ");
            for (U c : columns) {
                tex.printf("& %5.2f", countColumn.get(c));
            }
            tex.printf("& \\\\ \n");
        }
        tex.printf("\\midrule\n");
        for (S r : rows) {
            // Every value with row r lands either in a shown cell or in the row's Other, so for a
            // shown row the cells plus Other add up to this Total.
            tex.printf("%s & %5.2f", f.rowLabel.apply(r), countRow.get(r));
            for (U c : columns) {
                tex.printf("&%s%s", cellColoring(r, c, getCount(r, c)), cellLabel(r, c, getCount(r, c)));
            }
            // With percent of row each row ends in its own \midrule, which is why the extra rule
            // before the Other row is skipped below.
            tex.printf("& %s%s\\\\ %s\n", otherRowColoring(r, otherRow.get(r)), rowOther(r, otherRow.get(r)),
                    labelType == HeatMapLabelType.PERCENTAGEOFROW ? "\\midrule" : "");
        }
        // Other row sits under the same switch as the Total row, so suppressColumnTotal hides
        // both.
        if (!suppressColumnTotal) {
            if (labelType != HeatMapLabelType.PERCENTAGEOFROW) {
                tex.printf("\\midrule\n");
            }
            tex.printf("Other & ");
            for (U c : columns) {
                tex.printf("& %s%s", otherColumnColoring(c, otherColumn.get(c)), columnOther(c, otherColumn.get(c)));
            }
            tex.printf("\\\\ \n");
        }
        tex.printf("\\bottomrule\n");
        tex.printf("\\end{tabular}\n");
        tex.printf("}\n");
        tex.printf("}\n");
        tex.printf("\\end{table}\n\n");

        return this;
    }

    /**
     * Percent of row puts Other on the same scale as the row's cells; any other label type prints
     * the raw sum.
     */
    private String rowOther(S r, double value) {
        if (labelType == HeatMapLabelType.PERCENTAGEOFROW) {
            return String.format("%5.2f", 100.0 * value / countRow.get(r));
        } else {
            return String.format("%5.2f", value);
        }
    }

    private String columnOther(U c, double value) {
        if (labelType == HeatMapLabelType.PERCENTAGEOFCOLUMN) {
            return String.format("%5.2f", 100.0 * value / countColumn.get(c));
        } else {
            return String.format("%5.2f", value);
        }
    }

    /**
     * Percentages divide by the full row or column total, not only the shown cells: cell 3 in a
     * row totalling 12 prints 25.00. With suppressZero a zero cell prints no text, while
     * cellColoring is still applied to it.
     */
    private String cellLabel(S r, U c, double value) {
        if (labelType != HeatMapLabelType.NONE && (!suppressZero || value != 0)) {
            switch (labelType) {
                case VALUE:
                    return String.format("%5.2f", value);
                case PERCENTAGEOFROW:
                    return String.format("%5.2f", 100.0 * value / countRow.get(r));
                case PERCENTAGEOFCOLUMN:
                    return String.format("%5.2f", 100.0 * value / countColumn.get(c));
                default:
                    return String.format("%5.2f", value);
            }
        } else {
            return "";
        }
    }

    /**
     * Only BYROW colours the Other column, using its share of the row total; other colourings
     * leave it plain.
     */
    private String otherRowColoring(S r, double value) {
        if (coloring == HeatMapColoring.BYROW) {
            double percent = 100 * value / countRow.get(r);
            String color = colorScheme.findColor(percent);
            if (color == null) {
                return "";
            } else {
                return "\\cellcolor{" + color + "!" + colorSaturation + "}";
            }
        } else {
            return "";
        }
    }

    /**
     * Only BYCOLUMN colours the Other row, using its share of the column total.
     */
    private String otherColumnColoring(U c, double value) {
        if (coloring == HeatMapColoring.BYCOLUMN) {
            double percent = 100 * value / countColumn.get(c);
            String color = colorScheme.findColor(percent);
            if (color == null) {
                return "";
            } else {
                return "\\cellcolor{" + color + "!" + colorSaturation + "}";
            }
        } else {
            return "";
        }
    }

    /**
     * Chooses the denominator by colouring: row total, column total, or the largest shown cell for
     * PERCENTOFMAXIMUM and PERCENTILES; value 4 with maximum 16 gives 25. The percent goes to
     * findColor, and null there means no \cellcolor.
     */
    private String cellColoring(S r, U c, double value) {
        double percent;
        switch (coloring) {
            case BYROW:
                percent = 100 * value / countRow.get(r);
                break;
            case BYCOLUMN:
                percent = 100 * value / countColumn.get(c);
                break;
            case NONE:
                return "";
            default:
                percent = 100 * value / maximum;
                break;
        }
        String color = colorScheme.findColor(percent);
        if (color == null) {
            return "";
        } else {
            return "\\cellcolor{" + color + "!" + colorSaturation + "}";
        }
    }

    /**
     * Only called for shown rows and columns, whose keys were seeded in generate.
     */
    private double getCount(S r, U c) {
        return countItem.get(key(r, c));
    }

    /**
     * Joins both keys' toString with a slash, so pairs that print alike share one cell.
     */
    private String key(S r, U c) {
        return r.toString() + "/" + c.toString();
    }

    @Override
    public HeatMap<T, S, U> svg(String fileName) {
        assert getGenerated();
        return this;
    }
}
