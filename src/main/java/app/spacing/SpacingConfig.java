package app.spacing;

/**
 * Extra spacing settings for GridSpacingDecoration; every caller passes none (null).
 */
public interface SpacingConfig {
}
