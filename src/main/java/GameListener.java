public interface GameListener {
	public abstract void onEvent(Message2 message);
}
