package framework.reports.visualization.heatmap;

/**
 * Maps a percentage to the name of an xcolor color through bands, or to null for no color.
 */
public class ColorScheme {
    double[] bounds;
    String[] colors;

    /**
     * bounds holds one value more than colors: colors[i] covers the band (bounds[i], bounds[i + 1]].
     */
    public ColorScheme(double[] bounds, String... colors) {
        this.bounds = bounds;
        this.colors = colors;
    }

    /**
     * Four bands over (0, 100], from green for small shares to red for large ones.
     */
    public static ColorScheme defaultPercentageColorScheme() {
        return new ColorScheme(new double[] {0, 10, 25, 50, 100}, "green", "yellow", "orange", "red");
    }

    public String findColor(double percent) {
        for (int i = 0; i < colors.length; i++) {
            if (percent > bounds[i] && percent <= bounds[i + 1]) {
                return colors[i];
            }
        }
        return null;
    }
}
