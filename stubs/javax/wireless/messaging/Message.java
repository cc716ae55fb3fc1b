/* Device stand-in: the part of the phone's SMS API (JSR 120) that SmsSendTask uses; no registry serves it. */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
