/*
 * Tests MoveRules.isValidMove on hand-built boards, where cells is indexed 0 to 63 and each cell
 * holds a piece code or 0 for empty. board optionally lays out the starting position with reset,
 * then writes square-code pairs over it. check reads a space-separated list and asserts, for the
 * given side, that each move without a leading "!" is allowed and each one with it is refused. The
 * move text itself is the assertion message, so a failure names the move.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** MoveRules: seat 0's rook, knight, bishop, queen, king, pawn are 1..6, seat 1's 7..12. */
public class ChessRulesTest {
	static MoveRules board(boolean start, int... placed) {
		MoveRules r = new MoveRules();
		if (start) r.reset();
		// Pairs are read two at a time, so board(false, 27, 1) puts a rook of seat 0 on square 27.
		for (int i = 0; i < placed.length; i += 2) r.cells[placed[i]] = (byte) placed[i + 1];
		return r;
	}

	/** "a-b" must be allowed for side, "!a-b" refused. */
	static void check(MoveRules r, int side, String moves) {
		for (String m : moves.split(" ")) {
			String[] s = m.replace("!", "").split("-");
			assertEquals(m, !m.startsWith("!"), r.isValidMove(Byte.parseByte(s[0]), Byte.parseByte(s[1]), side));
		}
	}

	@Test
	public void eachPieceMovesItsOwnWayOnItsSidesTurn() {
		MoveRules r = board(false, 27, 1, 28, 2, 35, 3, 36, 4, 44, 5, 60, 7);
		// A seat-1 rook stands on 60, so seat 0 cannot move it while seat 1 can.
		check(r, 0, "27-3 27-24 !27-18 28-11 28-45 !28-37 35-8 35-56 !35-43 36-22 36-63 36-39 !36-53 44-52 44-43 !27-28");
		check(r, 1, "!27-3 60-44");
	}

	@Test
	public void linesStopAtThePieceInTheWay() {
		MoveRules r = board(true);
		check(r, 0, "!0-24 !2-20 !3-27 1-18");
		check(r, 1, "62-45");
		r.cells[11] = 0;
		check(r, 0, "2-20 3-43 3-51 !3-59");
	}

	@Test
	public void pawnsStepTwiceFromHomeTakeDiagonallyAndEnPassant() {
		check(board(true), 0, "12-20 12-28 !12-36 !12-21");
		check(board(true, 20, 12), 0, "!12-28 !12-20 11-20 13-20");
		check(board(false, 28, 6, 35, 12), 0, "!28-20 !28-44 28-35");
		MoveRules e = board(false, 36, 6, 37, 12);
		check(e, 0, "!36-45");
		// Once enPassantSquare is 29, the capture to 45 becomes legal and the move to 43 stays
		// refused.
		e.enPassantSquare = 29; // passed by the pawn that stepped two
		check(e, 0, "36-45 !36-43");
	}

	@Test
	public void theKingStepsOneAndCastlingSquaresComeFromTheServer() {
		// reset runs again after board, so it puts back the pieces on 5, 6 and 12, and the next
		// line clears them once more to open the king's path.
		MoveRules r = board(true, 5, 0, 6, 0, 12, 0);
		r.reset();
		r.cells[5] = r.cells[6] = r.cells[12] = 0;
		check(r, 0, "4-5 4-12 !4-6 !4-20 !4-3");
	}
}
