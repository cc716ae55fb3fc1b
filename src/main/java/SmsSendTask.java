/*
 * Sends one text message when run: opens a message connection to address, also uses address as the
 * recipient, then reports the outcome through one of two actions.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
    private final String address;
    private final String text;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSendTask(String address, String text, Action onSuccess, Action onFailure) {
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection)Connector.open(this.address);
            TextMessage sms = (TextMessage)connection.newMessage("text");
            sms.setAddress(this.address);
            sms.setPayloadText(this.text);
            connection.send(sms);
            // Runs only after send returns; an exception thrown by onSuccess is also caught and
            // runs onFailure.
            this.onSuccess.execute();
        } catch (Exception e) {
            this.onFailure.execute();
        } finally {
            // The connection is closed on every path, and a failure to close is ignored.
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }

    }
}
