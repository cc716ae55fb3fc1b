/**
 * One command with no arguments; MenuItem and the dialogs' show calls are given these.
 */
public interface Action {
    void execute();
}
