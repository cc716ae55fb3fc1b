public final class MessageSender {
    final MoveRules rules;
    final byte square;

    public MessageSender(final MoveRules moveRules, final byte code) {
        this.rules = moveRules;
        this.square = code;
    }
}
