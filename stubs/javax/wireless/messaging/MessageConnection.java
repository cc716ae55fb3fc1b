/* Device stand-in: the part of the phone's SMS API (JSR 120) that SmsSendTask uses; no registry serves it. */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
