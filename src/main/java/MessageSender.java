public final class MessageSender {
    final MoveRules rules;
    final byte square;

    public MessageSender(final MoveRules moveRules, final byte square) {
        this.rules = moveRules;
        this.square = square;
    }
}
