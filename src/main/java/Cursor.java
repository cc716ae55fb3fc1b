/*
 * Fixed-point trigonometry on whole degrees, a pointer image, a shared random source, a matrix
 * rotation and small RecordStore helpers. Sine comes from a 91-entry quarter-wave table that
 * reaches 1024 at 90 degrees. init derives the cosine and tangent tables from it, so init must run
 * before cos or atan2 are called. The save and load helpers always use record id 1, so each named
 * store holds one byte array that is overwritten in place.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Cursor {
	public static Image pointerImage;
	private static Random random = new Random();
	/**
	 * Indexed by degree 0..90; index 0 stays 0 by default and index 90 holds 1024, the same 1 <<
	 * 10 scale that init uses for tangents.
	 */
	private static short[] sinTable;
	private static short[] cosTable;
	/**
	 * Tangent per degree scaled by 1024; index 90 holds Integer.MAX_VALUE, so the search in atan2
	 * always stops by 90.
	 */
	private static int[] tanTable;
	static {
		short[] ss = new short[91];
		ss[1] = 18;
		ss[2] = 36;
		ss[3] = 54;
		ss[4] = 71;
		ss[5] = 89;
		ss[6] = 107;
		ss[7] = 125;
		ss[8] = 143;
		ss[9] = 160;
		ss[10] = 178;
		ss[11] = 195;
		ss[12] = 213;
		ss[13] = 230;
		ss[14] = 248;
		ss[15] = 265;
		ss[16] = 282;
		ss[17] = 299;
		ss[18] = 316;
		ss[19] = 333;
		ss[20] = 350;
		ss[21] = 367;
		ss[22] = 384;
		ss[23] = 400;
		ss[24] = 416;
		ss[25] = 433;
		ss[26] = 449;
		ss[27] = 465;
		ss[28] = 481;
		ss[29] = 496;
		ss[30] = 512;
		ss[31] = 527;
		ss[32] = 543;
		ss[33] = 558;
		ss[34] = 573;
		ss[35] = 587;
		ss[36] = 602;
		ss[37] = 616;
		ss[38] = 630;
		ss[39] = 644;
		ss[40] = 658;
		ss[41] = 672;
		ss[42] = 685;
		ss[43] = 698;
		ss[44] = 711;
		ss[45] = 724;
		ss[46] = 737;
		ss[47] = 749;
		ss[48] = 761;
		ss[49] = 773;
		ss[50] = 784;
		ss[51] = 796;
		ss[52] = 807;
		ss[53] = 818;
		ss[54] = 828;
		ss[55] = 839;
		ss[56] = 849;
		ss[57] = 859;
		ss[58] = 868;
		ss[59] = 878;
		ss[60] = 887;
		ss[61] = 896;
		ss[62] = 904;
		ss[63] = 912;
		ss[64] = 920;
		ss[65] = 928;
		ss[66] = 935;
		ss[67] = 943;
		ss[68] = 949;
		ss[69] = 956;
		ss[70] = 962;
		ss[71] = 968;
		ss[72] = 974;
		ss[73] = 979;
		ss[74] = 984;
		ss[75] = 989;
		ss[76] = 994;
		ss[77] = 998;
		ss[78] = 1002;
		ss[79] = 1005;
		ss[80] = 1008;
		ss[81] = 1011;
		ss[82] = 1014;
		ss[83] = 1016;
		ss[84] = 1018;
		ss[85] = 1020;
		ss[86] = 1022;
		ss[87] = 1023;
		ss[88] = 1023;
		ss[89] = 1024;
		ss[90] = 1024;
		sinTable = ss;
	}

	public static int abs(int value) {
		return value > 0 ? value : -value;
	}

	public static void init() {
		ResourcePack.load("/img.on");
		pointerImage = ResourcePack.getImage("pointer");
		ResourcePack.reset();
		cosTable = new short[91];
		tanTable = new int[91];
		for (int i = 0; i <= 90; ++i) {
			// Cosine mirrors sine, so cosTable[30] = sinTable[60] = 887; at 45 both are 724 and
			// the tangent is (724 << 10) / 724 = 1024.
			cosTable[i] = sinTable[90 - i];
			if (cosTable[i] == 0)
				tanTable[i] = Integer.MAX_VALUE;
			else
				tanTable[i] = (sinTable[i] << 10) / cosTable[i];
		}
	}

	final public static int sin(int angle) {
		// Each quadrant folds onto the table: 150 reads sinTable[30] = 512, 200 gives
		// -sinTable[20] = -350, and 300 gives -sinTable[60] = -887.
		if ((angle = normalizeAngle(angle)) >= 0 && angle < 90)
			return sinTable[angle];
		if (angle >= 90 && angle < 180)
			return sinTable[180 - angle];
		if (angle >= 180 && angle < 270)
			return -sinTable[angle - 180];
		return -sinTable[360 - angle];
	}

	public final static int cos(int angle) {
		// 120 gives -cosTable[60] = -512, and 300 gives cosTable[60] = 512.
		if ((angle = normalizeAngle(angle)) >= 0 && angle < 90)
			return cosTable[angle];
		if (angle >= 90 && angle < 180)
			return -cosTable[180 - angle];
		if (angle >= 180 && angle < 270)
			return -cosTable[angle - 180];
		return cosTable[360 - angle];
	}

	/**
	 * Arguments are x then y. The result is a whole degree in 0..359, found by a linear search for
	 * the first tanTable entry not below |y / x| times 1024. Example: x = -100, y = 100 gives t =
	 * 1024, the search stops at 45, and the second-quadrant rule returns 135.
	 */
	public final static int atan2(int xPos, int yPos) {
		int i;
		if (xPos != 0)
		{
			int t = Math.abs((yPos << 10) / xPos);
			for (i = 0; i <= 90; ++i)
				if (tanTable[i] >= t)
					break;
			if (yPos >= 0 && xPos < 0) // 2pha
				i = 180 - i;
			if (yPos < 0 && xPos < 0) // 3pha
				i = 180 + i;
			if (yPos < 0 && xPos >= 0) // 4pha
				i = 360 - i;
		} else
			i = yPos > 0 ? 90 : 270;
		return i;
	}

	/**
	 * Adds or subtracts 360 at most once, so the result lies in 0..359 only for input in
	 * -360..719; sin and cos index their tables with it.
	 */
	public final static int normalizeAngle(int angle) {
		if (angle >= 360)
			angle -= 360;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	/**
	 * Java's % keeps the sign of a negative nextInt(), so the result is -1, 0 or 1.
	 */
	public static int randomBit(int value) {
		return (random.nextInt()) % 2;
	}

	/**
	 * Rotates a rectangular matrix a quarter turn: temp[i][j] = array[j][h-1-i], because i never
	 * exceeds h-1. Example: [[a,b,c],[d,e,f]] becomes [[c,f],[b,e],[a,d]]. Every row must be as
	 * long as array[0].
	 */
	public static int[][] rotateMatrix(int[][] array) {
		int h = array[0].length, w = array.length;
		int typemirror = h - 1;
		int[][] temp = new int[h][w];
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length; j++) {
				int index = i - typemirror;
				int k = index >= 0 ? index : -index;
				temp[i][j] = array[j][k];
			}
		}
		return temp;
	}

	public static void saveByte(String name, int value) {
		try {
			// Keeps only the low 8 bits of value; any storage failure is swallowed.
			saveRecord(name, new byte[] { (byte) value });
		} catch (Exception e) {
		}
	}

	public static void saveRecord(String recordName, byte[] data) throws RecordStoreException {
		RecordStore rs = RecordStore.openRecordStore(recordName, true);
		// Overwrites record 1 when the store already has a record; otherwise it adds the first
		// record, which gets id 1.
		try {
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
		} finally {
			rs.closeRecordStore();
		}
	}

	final public static byte[] loadRecord(String recordName) {
		try {
			RecordStore rs = RecordStore.openRecordStore(recordName, false);
			byte[] ret = rs.getRecord(1);
			rs.closeRecordStore();
			return ret;
		} catch (Exception e) {
			// Prints a console note and returns null when the store is missing or has no record 1.
			System.out.println(new StringBuffer("rms '").append(recordName)
					.append("' not found!").toString());
			return null;
		}
	}

	public static byte[] loadRecordOrNull(String recordName) {
		try {
			RecordStore rs = RecordStore.openRecordStore(recordName, false);
			byte[] ret = rs.getRecord(1);
			rs.closeRecordStore();
			return ret;
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveString(String name, String data) {
		try {
			saveRecord(name, data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String loadString(String name) {
		byte[] ret = loadRecordOrNull(name);
		if (ret == null)
			return null;
		try {
			// If UTF-8 decoding throws, the bytes are decoded with the platform default charset
			// instead.
			return new String(ret, "UTF-8");
		} catch (Exception e) {
		}
		return new String(ret);
	}

	public static int loadFirstByte(String recordName) {
		byte[] data = loadRecordOrNull(recordName);
		if (data == null)
			return -1;
		// The byte is sign-extended, so a stored 200 reads as -56, and a stored 255 reads as -1,
		// the same as a missing store; an empty record makes data[0] throw.
		return data[0];
	}

}
