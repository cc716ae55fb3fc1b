/*
 * Reads the bundled agent.txt resource into static fields when an instance is constructed and
 * decodes the bytes as UTF-8; any failure only prints a stack trace.
 */
import java.io.InputStream;

public final class AgentTextLoader {

    private static byte[] agentBytes;
    public static String agentText;

    public AgentTextLoader() {
        InputStream stream = this.getClass().getResourceAsStream("/agent.txt");

        try {
            agentBytes = new byte[stream.available()];
            stream.read(agentBytes);
            agentText = new String(agentBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
