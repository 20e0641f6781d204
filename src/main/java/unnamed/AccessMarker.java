package unnamed;

/**
 * Empty tag type taken by BitslicedPermutation's public constructor.
 */
public final class AccessMarker {
}
