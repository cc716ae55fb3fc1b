/** A top-up entry of the shop: its label, the SMS code and the number it is sent to. */
public final class MoneyEntry {
    public String label;
    public String code;
    public String number;
}
