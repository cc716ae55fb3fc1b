/** The chess listener's companion, made by ChessListener.init like the other listeners' updaters. */
final class ChessUpdater {
}
