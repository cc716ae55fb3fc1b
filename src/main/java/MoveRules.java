import java.util.Vector;

public final class MoveRules
{
    public int selected;
    public byte[] cells;
    private int[] homeSquares;
    private Vector markers;
    
    public MoveRules() {
        this.selected = -1;
        this.cells = new byte[64];
        this.homeSquares = new int[] { -1, -1, -1, -1 };
        this.markers = new Vector();
    }
    
    public final void reset() {
        for (int i = 0; i < 64; ++i) {
            this.cells[i] = 0;
        }
        this.cells[0] = 1;
        this.markers.addElement(new MessageSender(this, (byte)0));
        this.cells[1] = 2;
        this.cells[2] = 3;
        this.cells[3] = 4;
        this.cells[4] = 5;
        this.markers.addElement(new MessageSender(this, (byte)4));
        this.cells[5] = 3;
        this.cells[6] = 2;
        this.cells[7] = 1;
        this.markers.addElement(new MessageSender(this, (byte)7));
        for (int j = 8; j < 16; ++j) {
            this.cells[j] = 6;
        }
        for (int k = 48; k < 56; ++k) {
            this.cells[k] = 12;
        }
        this.cells[56] = 7;
        this.markers.addElement(new MessageSender(this, (byte)56));
        this.cells[57] = 8;
        this.cells[58] = 9;
        this.cells[59] = 10;
        this.cells[60] = 11;
        this.markers.addElement(new MessageSender(this, (byte)60));
        this.cells[61] = 9;
        this.cells[62] = 8;
        this.cells[63] = 7;
        this.markers.addElement(new MessageSender(this, (byte)63));
        this.selected = -1;
    }
    
    public final boolean isValidMove(final byte b, final byte b2, final int n) {
    	final byte b3 = this.cells[b];
    	final byte b4 = this.cells[b2];
        if (b3 == 0) {
            return false;
        }
        if (b3 / 7 != n) {
            return false;
        }
        if (b4 > 0 && b4 / 7 == n) {
            return false;
        }
        if (isNeighborPair(b3, 1)) {
            if (this.sameRow(b, b2)) {
                return this.isRowPathClear(b, b2);
            }
            if (this.sameColumn(b, b2)) {
                return this.isColumnPathClear(b, b2);
            }
        }
        else if (isNeighborPair(b3, 2)) {
            final int rowDist = this.rowDistance(b, b2);
            final int colDist = this.columnDistance(b, b2);
            if (rowDist == 1 && colDist == 2) {
                return true;
            }
            if (rowDist == 2 && colDist == 1) {
                return true;
            }
        }
        else if (isNeighborPair(b3, 3)) {
            final int rowDist = this.rowDistance(b, b2);
            final int colDist = this.columnDistance(b, b2);
            if (rowDist > 0 && colDist > 0) {
                if (rowDist == colDist) {
                    return this.isDiagonalClear(b, b2);
                }
                return false;
            }
        }
        else if (isNeighborPair(b3, 4)) {
            final int rowDist = this.rowDistance(b, b2);
            final int colDist = this.columnDistance(b, b2);
            if (rowDist > 0 && colDist > 0) {
                if (rowDist == colDist) {
                    return this.isDiagonalClear(b, b2);
                }
                return false;
            }
            else if (rowDist == 0 || colDist == 0) {
                if (this.sameColumn(b, b2)) {
                    return this.isColumnPathClear(b, b2);
                }
                if (this.sameRow(b, b2)) {
                    return this.isRowPathClear(b, b2);
                }
            }
        }
        else if (isNeighborPair(b3, 5)) {
            final int rowDist = this.rowDistance(b, b2);
            final int colDist;
            if ((colDist = this.columnDistance(b, b2)) == 2 || colDist == 3) {
                if (this.homeSquares[n << 1] == b2) {
                    System.out.println("HERE 1");
                    return true;
                }
                if (this.homeSquares[(n << 1) + 1] == b2) {
                    System.out.println("HERE 2");
                    return true;
                }
                return false;
            }
            else {
                if (rowDist == 1 && colDist == 1) {
                    if (rowDist == colDist) {
                        return this.isDiagonalClear(b, b2);
                    }
                    return false;
                }
                else if (rowDist == 0 || colDist == 0) {
                    if (rowDist + colDist >= 2) {
                        return false;
                    }
                    if (this.sameColumn(b, b2)) {
                        return this.isColumnPathClear(b, b2);
                    }
                    if (this.sameRow(b, b2)) {
                        return this.isRowPathClear(b, b2);
                    }
                }
            }
        }
        else if (isNeighborPair(b3, 6)) {
            final int rowDist = this.rowDistance(b, b2);
            final int colDist = this.columnDistance(b, b2);
            final int n2 = b / 8;
            final int n3 = b2 / 8;
            if (n == 0) {
                if (n2 > n3) {
                    return false;
                }
            }
            else if (n == 1 && n3 > n2) {
                return false;
            }
            boolean b5 = false;
            if (colDist == 1 && rowDist == 1) {
                if (b4 == 0 || b4 / 7 == n) {
                    if (this.selected >= 0 && this.columnDistance(b2, this.selected) == 0 && this.rowDistance(b, this.selected) == 1) {
                        new StringBuffer("TRUE ").append(this.selected).toString();
                        return true;
                    }
                    return false;
                }
                b5 = true;
            }
            if (colDist == 0 && this.cells[b2] != 0) {
                return false;
            }
            if (rowDist == 2) {
                if (n == 0 && b / 8 == 1) {
                    if (colDist == 0) {
                        return this.isColumnPathClear(b, b2);
                    }
                }
                else if (n == 1 && b / 8 == 6 && colDist == 0) {
                    return this.isColumnPathClear(b, b2);
                }
            }
            else if (rowDist == 1) {
                if (colDist == 0) {
                    return this.isColumnPathClear(b, b2);
                }
                if (colDist == 1) {
                    return b5;
                }
                else if (colDist == 0) {
                    return this.isColumnPathClear(b, b2);
                }
                else {
                    if (colDist == 1) {
                        return b5;
                    }
                    return false;
                }
            }
        }
        return false;
    }
    
    public static boolean isNeighborPair(final int n, final int n2) {
        return n == n2 || n - 6 == n2;
    }
    
    private boolean sameRow(final int n, final int n2) {
        return n / 8 == n2 / 8;
    }
    
    private boolean sameColumn(final int n, final int n2) {
        return n % 8 == n2 % 8;
    }
    
    private boolean isRowPathClear(int n, int n2) {
        int i = 0;
        int n3 = 0;
        if (n < n2) {
            i = n + 1;
            n3 = n2 - 1;
        }
        else {
            i = n2 + 1;
            n3 = n - 1;
        }
        System.out.println(new StringBuffer("START=").append(i).toString());
        System.out.println(new StringBuffer("END  =").append(n3).toString());
        while (i <= n3) {
            if (this.cells[i] != 0) {
                System.out.println(new StringBuffer("R BI CAN TAI ").append(i).append(" s=").append(this.cells[i]).toString());
                return false;
            }
            ++i;
        }
        return true;
    }
    
    private boolean isColumnPathClear(int n, int n2) {
        int i = 0;
        int n3 = 0;
        if (n < n2) {
            i = n + 8;
            n3 = n2 - 8;
        }
        else {
            i = n2 + 8;
            n3 = n - 8;
        }
        while (i <= n3) {
            if (this.cells[i] != 0) {
                return false;
            }
            i += 8;
        }
        return true;
    }
    
    public final int rowDistance(final int n, final int n2) {
        return Math.abs(n / 8 - n2 / 8);
    }
    
    private int columnDistance(final int n, final int n2) {
        return Math.abs(n % 8 - n2 % 8);
    }
    
    private boolean isDiagonalClear(final int n, final int n2) {
        int i = 0;
        int n3 = 0;
        int n5 = 0;

        final int n6 = (n / 8 < n2 / 8) ? 1 : -1;
        final int n7 = (n % 8 < n2 % 8) ? 1 : -1;
        // diagonal direction: 1 and 3 step by 9, 2 and 4 step by 7
        byte b = 0;
        if (n6 > 0) {
            if (n7 > 0) {
                b = 1;
            }
            else {
                b = 2;
            }
        }
        else if (n7 < 0) {
            b = 3;
        }
        else {
            b = 4;
        }
        if (b == 1) {
            i = n + 8 + 1;
            n3 = n2 - 8 - 1;
            n5 = 9;
        }
        else if (b == 2) {
            i = n + 8 - 1;
            n3 = n2 - 8 + 1;
            n5 = 7;
        }
        else if (b == 3) {
            i = n2 + 8 + 1;
            n3 = n - 8 - 1;
            n5 = 9;
        }
        else {
            i = n2 + 8 - 1;
            n3 = n - 8 + 1;
            n5 = 7;
        }
        while (i <= n3) {
            if (this.cells[i] != 0) {
                return false;
            }
            i += n5;
        }
        return true;
    }
}
