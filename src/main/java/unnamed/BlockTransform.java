package unnamed;

/**
 * One in-place mixing step over a shared state; the three transforms implement it.
 */
public interface BlockTransform {
    /**
     * Results are written into output, an array the caller supplies.
     */
    void transform(byte[] input, byte[] output);
}
