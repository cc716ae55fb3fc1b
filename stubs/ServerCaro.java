/* Part of the stand-in game server (GameServer): the requests of one area. */
import java.io.DataInputStream;
import java.io.IOException;

final class ServerCaro {
    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        return false;
    }
}
