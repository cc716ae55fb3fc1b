/**
 * Callback that receives a string, such as the chat line that SendChatAction passes.
 */
public interface StringListener {
    void onString(String text);
}
