/** A square a chess piece may move to (BoardScreen's highlight list). */
final class MoveSquare {
	int square;
}
