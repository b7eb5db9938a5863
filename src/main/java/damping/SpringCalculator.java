package damping;

/**
 * Damps a pull: an undamped distance d becomes the offset L * d / (|d| + L), where
 * L = childHeight * factor is the limit that no finite pull reaches. toDistance is its inverse.
 */
public class SpringCalculator {

    public double toOffset(double childHeight, double factor, double distance) {
        double limit = childHeight * factor;
        if (limit <= 0) {
            return 0;
        }
        return limit * distance / (Math.abs(distance) + limit);
    }

    public double toDistance(double childHeight, double factor, double offset) {
        double limit = childHeight * factor;
        if (limit <= 0) {
            return 0;
        }
        return limit * offset / (limit - Math.abs(offset));
    }
}
