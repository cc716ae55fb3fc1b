import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache {

    private static ImageCache instance;
    public static Vector cachedImages = new Vector();

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }

        return instance;
    }

    public ImageCache() {
    }

    public final Image getImage(Inventory request) {
        Inventory cached;
        if ((cached = findCached(request.col, request.index, request.row)) != null) {
            return cached.image;
        } else if ((cached = loadFromStore(request)) != null && (cached.type == request.type || request.col == 1)) {
            cachedImages.addElement(cached);
            return cached.image;
        } else {
            cachedImages.addElement(request);
            if (request.col == 1) {
                NetClient.getInstance().requestImage(request.index);
            } else {
                NetClient.getInstance().requestImage(request.col, request.index, request.row);
            }

            return null;
        }
    }

    private static Inventory loadFromStore(Inventory request) {
        byte[] data;
        if ((data = Cursor.loadRecord(request.col + "on" + request.index + "va" +
                request.row)) == null) {
            return null;
        } else {
            request = new Inventory();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);

            try {
                request.col = input.readByte();
                request.index = input.readShort();
                request.type = input.readByte();
                request.row = input.readByte();
                data = new byte[input.available()];
                input.read(data);
                request.image = Image.createImage(data, 0, data.length);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return request;
        }
    }

    public final void saveImage(byte col, Inventory item, byte[] data) {
        Inventory cached = findCached(col, item.index, item.row);
        if (cached != null) {
            cached.image = Image.createImage(data, 0, data.length);
        } else {
            cachedImages.addElement(new Inventory(col, item.index, item.type, Image.createImage(data, 0, data.length)));
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(byteStream);

        try {
            output.writeByte(col);
            output.writeShort(item.index);
            output.writeByte(cached != null ? cached.type : item.type);
            output.writeByte(item.row);
            output.write(data);
            data = byteStream.toByteArray();
            Cursor.saveRecord(col + "on" + item.index +
                    "va" + item.row, data);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Inventory findCached(int col, int index, int row) {
        for (int i = 0; i < cachedImages.size(); ++i) {
            Inventory inv = (Inventory) cachedImages.elementAt(i);
            if (inv.col == col && inv.index == index &&
                    inv.row == row) {
                return inv;
            }
        }

        return null;
    }

}
