package unnamed;

/**
 * Empty tag type taken by BitslicedCipher's public constructor.
 */
public final class ConstructorTag {
}
