/**
 * Holds a count together with start and end values, all public ints.
 */
public final class Stats {
    public int count;
    public int start;
    public int end;
    public int level;
    public int percent;
}
