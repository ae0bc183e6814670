/*
 * Choices for how HeatMap turns a cell into a colour percentage.
 */
package framework.reports.visualization.heatmap;

public enum HeatMapColoring {
    BYROW, BYCOLUMN, PERCENTOFMAXIMUM, NONE, PERCENTILES
}
