/**
 * Pairs a label with the Action that runs when it is chosen.
 */
public final class MenuItem {
    public String text;
    public Action action;

    public MenuItem(String text, Action action) {
        this.text = text;
        this.action = action;
    }
}
