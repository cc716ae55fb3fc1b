import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// A pack: count (short), then per entry name (UTF), length (int), bytes; image "x" is the PNG entry "x.png".
public final class ResourcePack {
    public static ResourcePack instance;
    private Hashtable entries = new Hashtable();
    // every entry loaded so far: screens load packs from the loop and the network threads at once
    private static Hashtable loaded = new Hashtable();

    public static ResourcePack load(String path) {
        ResourcePack pack = new ResourcePack();
        try {
            DataInputStream in = new DataInputStream(ResourcePack.class.getResourceAsStream(path));
            for (int n = in.readShort(); n > 0; --n) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                pack.entries.put(name, data);
                loaded.put(name, data);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = pack;
        return pack;
    }

    public byte[] getBytes(String name) {
        return (byte[]) entries.get(name);
    }

    public static Image getImage(String name) {
        ResourcePack pack = instance;
        byte[] data = pack == null ? null : pack.getBytes(name + ".png");
        if (data == null) {
            data = (byte[]) loaded.get(name + ".png");
        }
        return Image.createImage(data, 0, data.length);
    }

    public static void reset() {
        instance = null;
    }
}
