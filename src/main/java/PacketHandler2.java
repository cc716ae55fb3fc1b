/** The chess listener's companion, made by NetworkMessageHandler.init like the other listeners' updaters. */
final class PacketHandler2 {
}
