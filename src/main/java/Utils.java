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

public final class Utils {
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
		short[] sines = new short[91];
		sines[1] = 18;
		sines[2] = 36;
		sines[3] = 54;
		sines[4] = 71;
		sines[5] = 89;
		sines[6] = 107;
		sines[7] = 125;
		sines[8] = 143;
		sines[9] = 160;
		sines[10] = 178;
		sines[11] = 195;
		sines[12] = 213;
		sines[13] = 230;
		sines[14] = 248;
		sines[15] = 265;
		sines[16] = 282;
		sines[17] = 299;
		sines[18] = 316;
		sines[19] = 333;
		sines[20] = 350;
		sines[21] = 367;
		sines[22] = 384;
		sines[23] = 400;
		sines[24] = 416;
		sines[25] = 433;
		sines[26] = 449;
		sines[27] = 465;
		sines[28] = 481;
		sines[29] = 496;
		sines[30] = 512;
		sines[31] = 527;
		sines[32] = 543;
		sines[33] = 558;
		sines[34] = 573;
		sines[35] = 587;
		sines[36] = 602;
		sines[37] = 616;
		sines[38] = 630;
		sines[39] = 644;
		sines[40] = 658;
		sines[41] = 672;
		sines[42] = 685;
		sines[43] = 698;
		sines[44] = 711;
		sines[45] = 724;
		sines[46] = 737;
		sines[47] = 749;
		sines[48] = 761;
		sines[49] = 773;
		sines[50] = 784;
		sines[51] = 796;
		sines[52] = 807;
		sines[53] = 818;
		sines[54] = 828;
		sines[55] = 839;
		sines[56] = 849;
		sines[57] = 859;
		sines[58] = 868;
		sines[59] = 878;
		sines[60] = 887;
		sines[61] = 896;
		sines[62] = 904;
		sines[63] = 912;
		sines[64] = 920;
		sines[65] = 928;
		sines[66] = 935;
		sines[67] = 943;
		sines[68] = 949;
		sines[69] = 956;
		sines[70] = 962;
		sines[71] = 968;
		sines[72] = 974;
		sines[73] = 979;
		sines[74] = 984;
		sines[75] = 989;
		sines[76] = 994;
		sines[77] = 998;
		sines[78] = 1002;
		sines[79] = 1005;
		sines[80] = 1008;
		sines[81] = 1011;
		sines[82] = 1014;
		sines[83] = 1016;
		sines[84] = 1018;
		sines[85] = 1020;
		sines[86] = 1022;
		sines[87] = 1023;
		sines[88] = 1023;
		sines[89] = 1024;
		sines[90] = 1024;
		sinTable = sines;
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
		int lastColumn = h - 1;
		int[][] temp = new int[h][w];
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length; j++) {
				int index = i - lastColumn;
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
