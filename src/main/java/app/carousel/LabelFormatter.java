package app.carousel;

import app.descriptors.Descriptor;

import kotlin.jvm.functions.Function1;

// Label formatter - lambda class with a captured value and a mode
public final class LabelFormatter implements Function1 {
    public final int mode;
    public final Object value;

    public LabelFormatter(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        Integer index = (Integer) p1;
        // Mode 0 ignores the index; other modes format element name and serial name from a
        // Descriptor.
        return switch (mode) {
            // mode 0: returns the captured value for every index
            case 0 -> {
                index.intValue();
                yield value;
            }
            default -> {
                // Unboxing throws if the index is null.
                int intValue = index;
                yield ((Descriptor) value).getElementName(intValue)
                        + ": " + ((Descriptor) value).getElementDescriptor(intValue).getSerialName();
            }
        };
    }
}
