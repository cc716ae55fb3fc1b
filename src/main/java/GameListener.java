/**
 * Callback contract: implementers receive a Packet through onEvent and return nothing.
 */
public interface GameListener {
	public abstract void onEvent(Packet message);
}
