/**
 * Plain holder for a game id, a name and a title.
 */
public final class RoomJoinInfo {

    public int gameId;
    public String name;
    public String title;

}
