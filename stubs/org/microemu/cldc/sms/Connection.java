/*
 * Device stand-in: MicroEmulator opens "sms://..." through this class. It takes the message and
 * reports it on the console; nothing is sent and nothing is credited.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private String name;

    public javax.microedition.io.Connection open(String name) {
        this.name = name;
        return this;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) {
        Text sms = (Text) message;
        System.out.println("SMS stand-in (" + this.name + ") to " + sms.address + ": " + sms.text + " -- not sent, nothing credited");
    }

    public void close() {
    }

    static final class Text implements TextMessage {
        String address;
        String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
