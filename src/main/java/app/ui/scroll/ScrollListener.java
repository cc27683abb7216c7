/*
 * Callback interface that receives a scroll change as the new and previous x and y positions.
 */
package app.ui.scroll;

public interface ScrollListener {

	public void onScrollChanged(int posX, int posY, int oldPosX, int oldPosY);
}
