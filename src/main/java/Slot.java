/**
 * Holds a screen position that moves toward a target point, halving the remaining distance on each
 * step call.
 */
public final class Slot {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int anchor;

    public Slot() {
        this.y = 0;
        this.x = 0;
    }

    public Slot(int x, int y, int anchor) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns -1 when already at the target, 0 when it snaps onto it and 1 after a halving move; x
     * going from 0 to 10 passes 5 and 7, then snaps.
     */
    public final int step() {
        if (this.x == this.targetX && this.y == this.targetY) {
            return -1;
        }
        // Integer halves of at most 1 on both axes, meaning gaps up to 3, snap straight to the
        // target.
        if (Math.abs((this.targetX - this.x) / 2) <= 1 && Math.abs((this.targetY - this.y) / 2) <= 1) {
            this.x = this.targetX;
            this.y = this.targetY;
            return 0;
        }
        if (this.x != this.targetX) {
            this.x += (this.targetX - this.x) / 2;
        }
        if (this.y != this.targetY) {
            this.y += (this.targetY - this.y) / 2;
            return 1;
        }
        return 1;
    }
}
