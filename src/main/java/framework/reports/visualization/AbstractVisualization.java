package framework.reports.visualization;

import java.io.PrintWriter;

/**
 * Base of the visualizations: generate fills the data, then latex writes it.
 */
public abstract class AbstractVisualization {
    boolean generated = false;
    String title = "";

    public abstract AbstractVisualization generate();

    public abstract AbstractVisualization latex(PrintWriter tex);

    public abstract AbstractVisualization svg(String fileName);

    public AbstractVisualization title(String value) {
        this.title = value;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setGenerated(boolean value) {
        this.generated = value;
    }

    public boolean getGenerated() {
        return generated;
    }

    /**
     * Prints the title as the caption of the table or figure.
     */
    public void caption(PrintWriter tex) {
        tex.printf("\\caption{%s}\n", getTitle());
    }
}
