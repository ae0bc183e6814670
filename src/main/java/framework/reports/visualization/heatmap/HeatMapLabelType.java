package framework.reports.visualization.heatmap;

/**
 * Chooses what HeatMap prints in each cell: the value, its share of the row or column total, or nothing.
 */
public enum HeatMapLabelType {
    VALUE, PERCENTAGEOFROW, PERCENTAGEOFCOLUMN, NONE
}
