/* Part of the stand-in game server (GameServer): profile, items and the shop. Billing stays unpaid. */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ServerShop {
    static final int AVATAR_IMAGE = 38, AVATARS = 39, PROFILE = 40, SAVE_PROFILE = 41, BUY_AVATAR = 43, TOP_UP = 44,
            SMS_PROMPT = 73, ITEMS_LIST = 75, BUY_ITEM = 76, IMAGE = 77, INFO_PAGE = 78, USE_ITEMS = 93, ITEMS = 94,
            ACHIEVEMENTS = 95, CHARGE_CARD = 97;
    // Shop items: id, name, price (xu), the avatar it dresses (0: none), note.
    static final Object[][] ITEM_LIST = {
        {1, "Áo tân thủ", 300, 3, "Mặc vào để đổi avatar."},
        {2, "Áo đỏ", 800, 5, "Mặc vào để đổi avatar."},
        {3, "Bùa may mắn", 200, 0, "Dùng để lấy may trước ván chơi."},
    };
    // Avatars: id, name, price (xu).
    static final Object[][] AVATAR_LIST = {{1, "Chiến binh", 1000}, {2, "Tiểu thư", 1500}, {4, "Đại gia", 50000}};
    // Top-up entries: label, code, number ("" = scratch card).
    static final String[][] TOP_UPS = {{"Thẻ cào Viettel", "VT", ""}, {"Thẻ cào Mobifone", "MB", ""},
        {"SMS 10.000 xu", "NAP ", "8755"}, {"Nạp qua trang web", "", "http://gameportal.example/nap.php"}};

    static final class Profile {
        String fullName = "", address = "", city = "", idNumber = "", caption = "";
        byte gender;
        short birthYear;
        List<Integer> items = new ArrayList<Integer>();
    }

    static final Map<GameServer.Account, Profile> profiles = new IdentityHashMap<GameServer.Account, Profile>();

    static Profile profile(GameServer.Account a) {
        Profile p = profiles.get(a);
        if (p == null) {
            p = new Profile();
            p.items.add(1);
            p.items.add(3);
            p.items.add(3);
            profiles.put(a, p);
        }
        return p;
    }

    static Object[] item(int id) {
        for (Object[] it : ITEM_LIST) if ((Integer) it[0] == id) return it;
        return null;
    }

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Account a = c.account;
        Profile pr = profile(a);
        GameServer.Packet p;
        switch (cmd) {
            case PROFILE:
                p = new GameServer.Packet(PROFILE);
                p.out.writeUTF(pr.fullName);
                p.out.writeByte(pr.gender);
                p.out.writeShort(pr.birthYear);
                p.out.writeUTF(pr.address);
                p.out.writeUTF(pr.city);
                p.out.writeUTF(pr.idNumber);
                p.out.writeUTF(pr.caption);
                break;
            case SAVE_PROFILE:
                pr.fullName = in.readUTF();
                pr.gender = in.readByte();
                pr.birthYear = in.readShort();
                pr.address = in.readUTF();
                pr.city = in.readUTF();
                pr.idNumber = in.readUTF();
                pr.caption = in.available() > 0 ? in.readUTF() : pr.caption;
                return true;
            case INFO_PAGE:
                in.mark(2);
                if (in.readByte() != 1) {
                    in.reset();
                    return false;
                }
                p = new GameServer.Packet(ACHIEVEMENTS);
                p.out.writeByte(pr.gender);
                p.out.writeUTF("Thành tích của " + a.name + ":\nCấp " + a.level + " (" + a.percent + "%)\nTiền: " + a.money
                        + " xu\nBạn bè: " + a.friends.size() + "\nVật phẩm: " + pr.items.size());
                p.out.writeUTF(a.name);
                p.out.writeUTF("");
                break;
            case ITEMS:
                p = new GameServer.Packet(ITEMS);
                List<Integer> kinds = new ArrayList<Integer>();
                for (int id : pr.items) if (!kinds.contains(id)) kinds.add(id);
                p.out.writeShort(kinds.size());
                for (int id : kinds) {
                    Object[] it = item(id);
                    p.out.writeShort(id);
                    p.out.writeUTF((String) it[1]);
                    p.out.writeUTF("không hạn");
                    p.out.writeUTF((String) it[4]);
                    int n = 0;
                    for (int k : pr.items) n += k == id ? 1 : 0;
                    p.out.writeShort(n);
                    p.out.writeByte(0);
                }
                break;
            case USE_ITEMS: {
                int n = in.readShort(), dress = 0;
                List<Integer> left = new ArrayList<Integer>(pr.items), used = new ArrayList<Integer>();
                String refusal = null;
                for (int i = 0; i < n; i++) {
                    Integer id = (int) in.readShort();
                    if (!left.remove(id)) refusal = "Vật phẩm không còn trong tài khoản, xin đăng nhập lại.";
                    else if ((Integer) item(id)[3] != 0 && dress != 0) refusal = "Mỗi lần chỉ mặc được một bộ áo.";
                    else if ((Integer) item(id)[3] != 0) dress = (Integer) item(id)[3];
                    used.add(id);
                }
                p = new GameServer.Packet(USE_ITEMS);
                p.out.writeBoolean(refusal == null);
                if (refusal != null) {
                    p.out.writeUTF(refusal);
                    break;
                }
                pr.items = left;
                if (dress != 0) a.avatar = (short) dress;
                p.out.writeUTF("Đã dùng " + n + " vật phẩm.");
                p.out.writeShort(n);
                for (int id : used) p.out.writeShort(id);
                p.out.writeInt(a.avatar);
                break;
            }
            case TOP_UP:
                p = new GameServer.Packet(TOP_UP);
                for (String[] t : TOP_UPS) {
                    p.out.writeUTF(t[0]);
                    p.out.writeUTF(t[1]);
                    p.out.writeUTF(t[2]);
                }
                break;
            case ITEMS_LIST:
                p = new GameServer.Packet(ITEMS_LIST);
                p.out.writeShort(ITEM_LIST.length);
                for (Object[] it : ITEM_LIST) {
                    p.out.writeShort((Integer) it[0]);
                    p.out.writeUTF((String) it[1]);
                    p.out.writeInt((Integer) it[2]);
                    p.out.writeInt(0);
                    p.out.writeShort(1);
                    p.out.writeShort(0);
                    p.out.writeUTF((String) it[4]);
                    p.out.writeByte(0);
                }
                break;
            case AVATARS:
                p = new GameServer.Packet(AVATARS);
                for (Object[] av : AVATAR_LIST) {
                    p.out.writeShort((Integer) av[0]);
                    p.out.writeUTF((String) av[1]);
                    p.out.writeInt((Integer) av[2]);
                    p.out.writeInt(0);
                }
                break;
            case BUY_ITEM: {
                Object[] it = item(in.readShort());
                in.readByte();
                if (it == null) return true;
                int price = (Integer) it[2];
                if (a.money < price) {
                    p = new GameServer.Packet(SMS_PROMPT);
                    p.out.writeUTF("Bạn không đủ tiền mua " + it[1] + ". Nạp thêm xu qua SMS?");
                    p.out.writeUTF(TOP_UPS[2][2]);
                    p.out.writeUTF(TOP_UPS[2][1] + a.name.toUpperCase());
                    break;
                }
                a.money -= price;
                pr.items.add((Integer) it[0]);
                GameServer.moneyChanged(c, a, -price);
                c.message("Bạn đã mua " + it[1] + ".");
                return true;
            }
            case BUY_AVATAR: {
                int id = in.readShort(), price = -1;
                in.readByte();
                for (Object[] av : AVATAR_LIST) if ((Integer) av[0] == id) price = (Integer) av[2];
                boolean ok = price >= 0 && a.money >= price;
                if (ok) {
                    a.money -= price;
                    a.avatar = (short) id;
                    GameServer.moneyChanged(c, a, -price);
                }
                p = new GameServer.Packet(BUY_AVATAR);
                p.out.writeShort(id);
                p.out.writeByte(ok ? 1 : 0);
                break;
            }
            case CHARGE_CARD:
                in.readUTF();
                in.readUTF();
                in.readUTF();
                c.message("Nạp thẻ không thành công: máy chủ thử không nhận thanh toán.");
                return true;
            case AVATAR_IMAGE: {
                int index = in.readShort();
                byte[] png = square(30, 0xFF000000 | index * 0x3355AA);
                p = new GameServer.Packet(AVATAR_IMAGE);
                p.out.writeShort(index);
                p.out.writeShort(png.length);
                p.out.write(png);
                break;
            }
            case IMAGE: {
                int col = in.readByte(), index = in.readShort(), row = in.readByte();
                byte[] png = square(16, 0xFF000000 | index * 0x55AA33);
                p = new GameServer.Packet(IMAGE);
                p.out.writeByte(col);
                p.out.writeShort(index);
                p.out.writeByte(row);
                p.out.writeShort(png.length);
                p.out.write(png);
                break;
            }
            default:
                return false;
        }
        c.send(p);
        return true;
    }

    static byte[] square(int size, int argb) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, argb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
