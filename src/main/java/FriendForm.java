import javax.microedition.lcdui.Form;

/** The phone's own text entry screen whose commands SendInputListener handles. */
final class FriendForm extends Form {
    FriendForm(String title) {
        super(title);
    }
}
