/** The account's profile: the fields edited on the profile screen. */
public final class ProfileInfo {
    public String fullName = "";
    public byte gender;
    public short birthYear;
    public String address = "";
    public String city = "";
    public String idNumber = "";
}
