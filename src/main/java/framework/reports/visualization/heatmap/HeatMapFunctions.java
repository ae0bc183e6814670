/*
 * Bundles the functions HeatMap applies to each item: row key, column key, value, and label text
 * for row and column keys. The four-function constructor makes every item's value 1.0, so the heat
 * map then counts items per cell.
 */
package framework.reports.visualization.heatmap;

import java.util.function.Function;

public class HeatMapFunctions<T, S, U> {
    Function<T, S> row;
    Function<T, U> column;
    Function<S, String> rowLabel;
    Function<U, String> columnLabel;
    Function<T, Double> value;

    public HeatMapFunctions(Function<T, S> row, Function<T, U> column, Function<S, String> rowLabel,
            Function<U, String> columnLabel) {
        this.row = row;
        this.column = column;
        this.rowLabel = rowLabel;
        this.columnLabel = columnLabel;
        this.value = this::constant1;
    }

    public HeatMapFunctions(Function<T, S> row, Function<T, U> column, Function<S, String> rowLabel,
            Function<U, String> columnLabel, Function<T, Double> value) {
        this.row = row;
        this.column = column;
        this.rowLabel = rowLabel;
        this.columnLabel = columnLabel;
        this.value = value;
    }

    private Double constant1(T x) {
        return 1.0;
    }

}
