/**
 * Pairs a MoveRules instance with one square index and has no behaviour of its own.
 */
public final class CastlingMarker {
    final MoveRules rules;
    final byte square;

    public CastlingMarker(final MoveRules moveRules, final byte square) {
        this.rules = moveRules;
        this.square = square;
    }
}
