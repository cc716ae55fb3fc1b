public final class MessageSender {

    public MessageSender(final MoveRules moveRules, final byte code) {
    }
}
