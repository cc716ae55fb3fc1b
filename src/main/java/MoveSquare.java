/** A square a chess piece may move to (ChessBoardScreen's highlight list). */
final class MoveSquare {
	int square;
}
