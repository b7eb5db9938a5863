package damping;

/**
 * Over-scroll settings of a refresh layout. RefreshLayoutHelper only creates one; no setting is
 * read yet.
 */
public class OverScrollConfig {
}
