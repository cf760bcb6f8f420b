package unnamed;

public interface DoubleTransform {

    double transform(double value);
}
