/*
 * A gradient entry that keeps its start and end colors itself and passes weight and value to a
 * StopDelegate built from every constructor argument.
 */
package app.model;

public final class ColorStop implements GradientEntry {
    public final H0.v_2 end;
    public final H0.v_2 start;
    public final StopDelegate delegate;

    public ColorStop(H0.v_2 start, H0.v_2 end, float weight, boolean flag, Handle first, Handle second) {
        this.delegate = new StopDelegate(start, end, weight, flag, first, second);
        this.start = start;
        this.end = end;
    }

    @Override
    public Object getEnd() {
        return this.end;
    }

    @Override
    public float getWeight() {
        return this.delegate.weight;
    }

    @Override
    public Object getStart() {
        return this.start;
    }

    @Override
    public Object getValue() {
        // The delegate's value is cast to H0.v_2, so a value of any other type throws
        // ClassCastException here.
        return (H0.v_2)this.delegate.getValue();
    }
}
