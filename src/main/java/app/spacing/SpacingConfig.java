package app.spacing;

/**
 * Extra spacing settings a GridSpacingDecoration may be given; callers pass null and the
 * decoration reads none.
 */
public class SpacingConfig {
}
