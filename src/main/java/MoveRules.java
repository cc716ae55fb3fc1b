/*
 * Checks piece moves on a 64-cell board indexed as row*8 + column. Code 0 is empty, codes 1 to 6
 * belong to side 0 and codes 7 to 12 to side 1, so piece / 7 gives the side and isKind folds both
 * ranges onto kinds 1 to 6. reset lays out the starting position and appends a CastlingMarker for
 * each corner and king square. isValidMove checks the board shape of a move for one kind and uses
 * the path-scan helpers to require empty squares in between. En passant and castling depend on
 * enPassantSquare and castlingSquares, both of which start at -1 and so match nothing until set.
 */
import java.util.Vector;

public final class MoveRules
{
    public int enPassantSquare;
    public byte[] cells;
    private int[] castlingSquares;
    private Vector markers;
    
    public MoveRules() {
        this.enPassantSquare = -1;
        this.cells = new byte[64];
        this.castlingSquares = new int[] { -1, -1, -1, -1 };
        this.markers = new Vector();
    }
    
    /**
     * Side 0 fills rows 0 and 1 and side 1 fills rows 6 and 7. The markers vector is appended to
     * here, not cleared.
     */
    public final void reset() {
        for (int i = 0; i < 64; ++i) {
            this.cells[i] = 0;
        }
        this.cells[0] = 1;
        this.markers.addElement(new CastlingMarker(this, (byte)0));
        this.cells[1] = 2;
        this.cells[2] = 3;
        this.cells[3] = 4;
        this.cells[4] = 5;
        this.markers.addElement(new CastlingMarker(this, (byte)4));
        this.cells[5] = 3;
        this.cells[6] = 2;
        this.cells[7] = 1;
        this.markers.addElement(new CastlingMarker(this, (byte)7));
        for (int j = 8; j < 16; ++j) {
            this.cells[j] = 6;
        }
        for (int k = 48; k < 56; ++k) {
            this.cells[k] = 12;
        }
        this.cells[56] = 7;
        this.markers.addElement(new CastlingMarker(this, (byte)56));
        this.cells[57] = 8;
        this.cells[58] = 9;
        this.cells[59] = 10;
        this.cells[60] = 11;
        this.markers.addElement(new CastlingMarker(this, (byte)60));
        this.cells[61] = 9;
        this.cells[62] = 8;
        this.cells[63] = 7;
        this.markers.addElement(new CastlingMarker(this, (byte)63));
        this.enPassantSquare = -1;
    }
    
    public final boolean isValidMove(final byte from, final byte to, final int side) {
    	final byte piece = this.cells[from];
    	final byte target = this.cells[to];
        // Any move from an empty square is rejected.
        if (piece == 0) {
            return false;
        }
        if (piece / 7 != side) {
            return false;
        }
        // Capturing a piece of the mover's own side is rejected. An empty target (0) skips this
        // check.
        if (target > 0 && target / 7 == side) {
            return false;
        }
        // Kind 1 moves along one row or one column with no piece in between; any other shape falls
        // through to false.
        if (isKind(piece, 1)) {
            if (this.sameRow(from, to)) {
                return this.isRowPathClear(from, to);
            }
            if (this.sameColumn(from, to)) {
                return this.isColumnPathClear(from, to);
            }
        }
        else if (isKind(piece, 2)) {
            final int rowDist = this.rowDistance(from, to);
            final int colDist = this.columnDistance(from, to);
            // An L shape of one row and two columns, or the reverse, is accepted with no path
            // check.
            if (rowDist == 1 && colDist == 2) {
                return true;
            }
            if (rowDist == 2 && colDist == 1) {
                return true;
            }
        }
        else if (isKind(piece, 3)) {
            final int rowDist = this.rowDistance(from, to);
            final int colDist = this.columnDistance(from, to);
            // Both distances must be non-zero, so a straight move fails here. A diagonal with
            // equal distances then needs every cell in between to be empty.
            if (rowDist > 0 && colDist > 0) {
                if (rowDist == colDist) {
                    return this.isDiagonalClear(from, to);
                }
                return false;
            }
        }
        else if (isKind(piece, 4)) {
            final int rowDist = this.rowDistance(from, to);
            final int colDist = this.columnDistance(from, to);
            if (rowDist > 0 && colDist > 0) {
                if (rowDist == colDist) {
                    return this.isDiagonalClear(from, to);
                }
                return false;
            }
            else if (rowDist == 0 || colDist == 0) {
                if (this.sameColumn(from, to)) {
                    return this.isColumnPathClear(from, to);
                }
                if (this.sameRow(from, to)) {
                    return this.isRowPathClear(from, to);
                }
            }
        }
        else if (isKind(piece, 5)) {
            final int rowDist = this.rowDistance(from, to);
            final int colDist;
            // A sideways jump of 2 or 3 columns counts only if the destination equals one of this
            // side's two castlingSquares entries, at index side*2 or side*2+1; side 1 uses indices
            // 2 and 3.
            if ((colDist = this.columnDistance(from, to)) == 2 || colDist == 3) {
                if (this.castlingSquares[side << 1] == to) {
                    System.out.println("HERE 1");
                    return true;
                }
                if (this.castlingSquares[(side << 1) + 1] == to) {
                    System.out.println("HERE 2");
                    return true;
                }
                return false;
            }
            else {
                // A single diagonal step leaves nothing between the squares, so the diagonal scan
                // returns true.
                if (rowDist == 1 && colDist == 1) {
                    if (rowDist == colDist) {
                        return this.isDiagonalClear(from, to);
                    }
                    return false;
                }
                else if (rowDist == 0 || colDist == 0) {
                    // A straight move is limited to one step, since a total distance of 2 or more
                    // is rejected.
                    if (rowDist + colDist >= 2) {
                        return false;
                    }
                    if (this.sameColumn(from, to)) {
                        return this.isColumnPathClear(from, to);
                    }
                    if (this.sameRow(from, to)) {
                        return this.isRowPathClear(from, to);
                    }
                }
            }
        }
        else if (isKind(piece, 6)) {
            final int rowDist = this.rowDistance(from, to);
            final int colDist = this.columnDistance(from, to);
            final int fromRow = from / 8;
            final int toRow = to / 8;
            // Side 0 may never move to a lower row, and side 1 may never move to a higher row.
            if (side == 0) {
                if (fromRow > toRow) {
                    return false;
                }
            }
            else if (side == 1 && toRow > fromRow) {
                return false;
            }
            boolean canTake = false;
            // A one-square diagonal onto an empty square is allowed only as en passant.
            // enPassantSquare must share the destination's column and lie one row from the start.
            // Example: a move from 36 to 43 with enPassantSquare 43 passes.
            if (colDist == 1 && rowDist == 1) {
                if (target == 0 || target / 7 == side) {
                    if (this.enPassantSquare >= 0 && this.columnDistance(to, this.enPassantSquare) == 0 && this.rowDistance(from, this.enPassantSquare) == 1) {
                        new StringBuffer("TRUE ").append(this.enPassantSquare).toString();
                        return true;
                    }
                    return false;
                }
                canTake = true;
            }
            // A straight pawn move may not land on an occupied square.
            if (colDist == 0 && this.cells[to] != 0) {
                return false;
            }
            // A two-row advance is allowed only straight ahead from row 1 for side 0 or row 6 for
            // side 1, and the single cell between must be empty. For example, 12 to 28 checks cell
            // 20.
            if (rowDist == 2) {
                if (side == 0 && from / 8 == 1) {
                    if (colDist == 0) {
                        return this.isColumnPathClear(from, to);
                    }
                }
                else if (side == 1 && from / 8 == 6 && colDist == 0) {
                    return this.isColumnPathClear(from, to);
                }
            }
            else if (rowDist == 1) {
                // A straight single step leaves no cells to scan, so it succeeds once the
                // occupied-target check above has passed. A diagonal step is allowed only when
                // canTake shows an enemy piece on the target.
                if (colDist == 0) {
                    return this.isColumnPathClear(from, to);
                }
                if (colDist == 1) {
                    return canTake;
                }
                else if (colDist == 0) {
                    return this.isColumnPathClear(from, to);
                }
                else {
                    if (colDist == 1) {
                        return canTake;
                    }
                    return false;
                }
            }
        }
        // Any shape not accepted by the branch for the piece's kind is illegal.
        return false;
    }
    
    public static boolean isKind(final int piece, final int kind) {
        return piece == kind || piece - 6 == kind;
    }
    
    private boolean sameRow(final int from, final int to) {
        return from / 8 == to / 8;
    }
    
    private boolean sameColumn(final int from, final int to) {
        return from % 8 == to % 8;
    }
    
    /**
     * Scans the cells strictly between the two indices, so 0 to 3 checks cells 1 and 2, and
     * adjacent cells give an empty range that returns true. It relies on the caller having
     * confirmed that both cells are in the same row.
     */
    private boolean isRowPathClear(int from, int to) {
        int i = 0;
        int end = 0;
        if (from < to) {
            i = from + 1;
            end = to - 1;
        }
        else {
            i = to + 1;
            end = from - 1;
        }
        System.out.println(new StringBuffer("START=").append(i).toString());
        System.out.println(new StringBuffer("END  =").append(end).toString());
        while (i <= end) {
            if (this.cells[i] != 0) {
                System.out.println(new StringBuffer("R BI CAN TAI ").append(i).append(" s=").append(this.cells[i]).toString());
                return false;
            }
            ++i;
        }
        return true;
    }
    
    /**
     * Same scan, stepping 8 cells at a time: 8 to 32 checks cells 16 and 24.
     */
    private boolean isColumnPathClear(int from, int to) {
        int i = 0;
        int end = 0;
        if (from < to) {
            i = from + 8;
            end = to - 8;
        }
        else {
            i = to + 8;
            end = from - 8;
        }
        while (i <= end) {
            if (this.cells[i] != 0) {
                return false;
            }
            i += 8;
        }
        return true;
    }
    
    public final int rowDistance(final int from, final int to) {
        return Math.abs(from / 8 - to / 8);
    }
    
    private int columnDistance(final int from, final int to) {
        return Math.abs(from % 8 - to % 8);
    }
    
    /**
     * Always scans upward from the lower endpoint, stepping 9 when the row and column change in
     * the same direction and 7 when they change in opposite directions. The cells scanned exclude
     * both ends. Example: 0 to 27 checks 9 and 18, and 5 to 26 checks 12 and 19.
     */
    private boolean isDiagonalClear(final int from, final int to) {
        int i = 0;
        int end = 0;
        int step = 0;

        final int rowStep = (from / 8 < to / 8) ? 1 : -1;
        final int colStep = (from % 8 < to % 8) ? 1 : -1;
        // diagonal direction: 1 and 3 step by 9, 2 and 4 step by 7
        byte direction = 0;
        if (rowStep > 0) {
            if (colStep > 0) {
                direction = 1;
            }
            else {
                direction = 2;
            }
        }
        else if (colStep < 0) {
            direction = 3;
        }
        else {
            direction = 4;
        }
        if (direction == 1) {
            i = from + 8 + 1;
            end = to - 8 - 1;
            step = 9;
        }
        else if (direction == 2) {
            i = from + 8 - 1;
            end = to - 8 + 1;
            step = 7;
        }
        else if (direction == 3) {
            // For moves toward lower rows the scan starts just past the destination, so the loop
            // still counts upward.
            i = to + 8 + 1;
            end = from - 8 - 1;
            step = 9;
        }
        else {
            i = to + 8 - 1;
            end = from - 8 + 1;
            step = 7;
        }
        while (i <= end) {
            if (this.cells[i] != 0) {
                return false;
            }
            i += step;
        }
        return true;
    }
}
