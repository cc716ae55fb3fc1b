public final class MemberInfo {

    public int level;
    public String name;
    public String title;

}
