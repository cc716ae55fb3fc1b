import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MoveRules, the client's chess rules: squares 0..63, seat 0's pieces 1..6 (rook, knight, bishop, queen, king, pawn), seat 1's + 6. */
public class ChessRulesTest {
    static MoveRules empty(int[] placed) {
        MoveRules r = new MoveRules();
        for (int i = 0; i < placed.length; i += 2) r.cells[placed[i]] = (byte) placed[i + 1];
        return r;
    }

    @Test
    public void eachPieceMovesItsOwnWayAndOnlyOnItsSidesTurn() {
        MoveRules r = empty(new int[] {27, 1, 28, 2, 35, 3, 36, 4, 44, 5, 60, 7});
        assertTrue(r.isValidMove((byte) 27, (byte) 3, 0) && r.isValidMove((byte) 27, (byte) 24, 0));
        assertFalse(r.isValidMove((byte) 27, (byte) 18, 0));
        assertTrue(r.isValidMove((byte) 28, (byte) 11, 0) && r.isValidMove((byte) 28, (byte) 45, 0));
        assertFalse(r.isValidMove((byte) 28, (byte) 37, 0));
        assertTrue(r.isValidMove((byte) 35, (byte) 8, 0) && r.isValidMove((byte) 35, (byte) 56, 0));
        assertFalse(r.isValidMove((byte) 35, (byte) 43, 0) || r.isValidMove((byte) 35, (byte) 62, 0));
        assertTrue(r.isValidMove((byte) 36, (byte) 22, 0) && r.isValidMove((byte) 36, (byte) 63, 0) && r.isValidMove((byte) 36, (byte) 39, 0));
        assertFalse(r.isValidMove((byte) 36, (byte) 53, 0));
        assertTrue(r.isValidMove((byte) 44, (byte) 52, 0) && r.isValidMove((byte) 44, (byte) 43, 0));
        assertFalse(r.isValidMove((byte) 44, (byte) 60, 0));
        // the other side's piece, and a square held by one's own piece
        assertFalse(r.isValidMove((byte) 27, (byte) 3, 1));
        assertFalse(r.isValidMove((byte) 27, (byte) 28, 0));
        assertTrue(r.isValidMove((byte) 60, (byte) 44, 1));
    }

    @Test
    public void linesStopAtThePieceInTheWay() {
        MoveRules r = new MoveRules();
        r.reset();
        assertFalse(r.isValidMove((byte) 0, (byte) 24, 0));
        assertFalse(r.isValidMove((byte) 2, (byte) 20, 0));
        assertFalse(r.isValidMove((byte) 3, (byte) 27, 0));
        assertTrue(r.isValidMove((byte) 1, (byte) 18, 0) && r.isValidMove((byte) 62, (byte) 45, 1));
        r.cells[11] = 0;
        assertTrue(r.isValidMove((byte) 2, (byte) 20, 0) && r.isValidMove((byte) 3, (byte) 43, 0));
        assertFalse(r.isValidMove((byte) 3, (byte) 59, 0));
        assertTrue(r.isValidMove((byte) 3, (byte) 51, 0));
    }

    @Test
    public void pawnsStepForwardTwiceFromHomeAndTakeDiagonallyAndEnPassant() {
        MoveRules r = new MoveRules();
        r.reset();
        assertTrue(r.isValidMove((byte) 12, (byte) 20, 0) && r.isValidMove((byte) 12, (byte) 28, 0));
        assertFalse(r.isValidMove((byte) 12, (byte) 36, 0) || r.isValidMove((byte) 12, (byte) 21, 0));
        assertTrue(r.isValidMove((byte) 52, (byte) 36, 1));
        r.cells[20] = 12;
        assertFalse(r.isValidMove((byte) 12, (byte) 28, 0) || r.isValidMove((byte) 12, (byte) 20, 0));
        assertTrue(r.isValidMove((byte) 11, (byte) 20, 0) && r.isValidMove((byte) 13, (byte) 20, 0));
        // backwards never; a step of two only from the home row
        MoveRules p = empty(new int[] {28, 6, 35, 12});
        assertFalse(p.isValidMove((byte) 28, (byte) 20, 0) || p.isValidMove((byte) 28, (byte) 44, 0));
        assertTrue(p.isValidMove((byte) 28, (byte) 35, 0) && p.isValidMove((byte) 35, (byte) 28, 1));
        // en passant: the square passed by the pawn that stepped two (BoardScreen keeps it in selected)
        MoveRules e = empty(new int[] {36, 6, 37, 12});
        assertFalse(e.isValidMove((byte) 36, (byte) 45, 0));
        e.selected = 29;
        assertTrue(e.isValidMove((byte) 36, (byte) 45, 0));
        assertFalse(e.isValidMove((byte) 36, (byte) 43, 0));
    }

    @Test
    public void theKingStepsOneAndCastlingSquaresComeFromTheServer() {
        MoveRules r = new MoveRules();
        r.reset();
        r.reset();
        r.cells[5] = r.cells[6] = r.cells[12] = 0;
        assertTrue(r.isValidMove((byte) 4, (byte) 5, 0) && r.isValidMove((byte) 4, (byte) 12, 0));
        assertFalse(r.isValidMove((byte) 4, (byte) 6, 0) || r.isValidMove((byte) 4, (byte) 20, 0));
        assertFalse(r.isValidMove((byte) 4, (byte) 3, 0));
    }
}
