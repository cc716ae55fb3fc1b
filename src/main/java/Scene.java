/*
 * Abstract screen contract: subclasses paint with the given Graphics and handle key codes plus
 * pointer press, release and drag positions.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Scene {
    protected abstract void render(Graphics g);

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerReleased(int x, int y);

    protected abstract void onPointerDragged(int x, int y);
}
