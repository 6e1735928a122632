/*
 * Common read view of a gradient stop: its weight, start, end and value.
 */
package app.model;

public interface GradientEntry {
    float getWeight();

    Object getStart();

    Object getEnd();

    Object getValue();
}
