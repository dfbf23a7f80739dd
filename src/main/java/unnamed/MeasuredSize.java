package unnamed;

public interface MeasuredSize {
    float getElevation();

    long getSize();

    Brush2 getShape();
}
