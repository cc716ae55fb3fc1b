/*
 * Caches pictures in memory and in the record store. getImage looks in the in-memory Vector first,
 * then in a stored record; failing both, it asks NetClient for the image and returns null.
 * saveImage takes image bytes, updates or adds the cached Picture, and writes a record that
 * loadFromStore can read back. Entries are matched on kind, index and row only.
 */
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

    public final Image getImage(Picture request) {
        Picture cached;
        // A found entry is returned even if its image is still unset. The placeholder added below
        // therefore stops repeat network requests until saveImage fills it in.
        if ((cached = findCached(request.kind, request.index, request.row)) != null) {
            return cached.image;
        } else if ((cached = loadFromStore(request)) != null && (cached.type == request.type || request.kind == 1)) {
            cachedImages.addElement(cached);
            return cached.image;
        } else {
            cachedImages.addElement(request);
            if (request.kind == 1) {
                // Kind 1 images are requested by index alone; other kinds also send kind and row.
                NetClient.getInstance().requestImage(request.index);
            } else {
                NetClient.getInstance().requestImage(request.kind, request.index, request.row);
            }

            return null;
        }
    }

    /**
     * The record name joins kind, index and row, so kind 2, index 15, row 0 gives "2on15va0".
     * Record layout: byte kind, short index, byte type, byte row, then the encoded image bytes.
     */
    private static Picture loadFromStore(Picture request) {
        byte[] data;
        if ((data = Utils.loadRecord(request.kind + "on" + request.index + "va" +
                request.row)) == null) {
            return null;
        } else {
            request = new Picture();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);

            try {
                request.kind = input.readByte();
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

    /**
     * col serves as the kind both for the lookup and in the record name. The stored type comes
     * from the existing cached entry when there is one, else from item. The byte layout written
     * here is the one loadFromStore reads.
     */
    public final void saveImage(byte col, Picture item, byte[] data) {
        Picture cached = findCached(col, item.index, item.row);
        if (cached != null) {
            cached.image = Image.createImage(data, 0, data.length);
        } else {
            cachedImages.addElement(new Picture(col, item.index, item.type, Image.createImage(data, 0, data.length)));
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
            Utils.saveRecord(col + "on" + item.index +
                    "va" + item.row, data);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search; the first entry matching all three keys wins.
     */
    private static Picture findCached(int col, int index, int row) {
        for (int i = 0; i < cachedImages.size(); ++i) {
            Picture inv = (Picture) cachedImages.elementAt(i);
            if (inv.kind == col && inv.index == index &&
                    inv.row == row) {
                return inv;
            }
        }

        return null;
    }

}
