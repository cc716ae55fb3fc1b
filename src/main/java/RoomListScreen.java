/*
 * Shows a singleton lobby screen that lists rooms grouped under level headers, with a horizontal
 * carousel of game titles above the list. setRooms sorts the server's rooms into `rooms` and
 * inserts a header entry (id -1) before each level, and resetLayout then recomputes the scroll
 * bounds. handleInput changes the selected room or the game. update advances the carousel slots
 * and sets `busy`, which blocks further game switches until the animation ends. A game switch is
 * stored in `scrollDirection` until resetScroll applies it to the slots.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomListScreen extends BaseScreen
{
	/**
	 * Lazily created by getInstance; the constructor is public, so other instances can still be
	 * made.
	 */
	private static RoomListScreen	instance;
	/**
	 * Index into `rooms`, which includes header entries; resetLayout sets it to 1, the first room
	 * after the opening header.
	 */
	private int						selectedIndex;
	/**
	 * Indexed by RoomInfo.level when a header row is drawn, so levels must fall in 0..3.
	 */
	public String[]					levelNames	= new String[] { "Phòng sơ cấp", "Phòng trung cấp", "Phòng VIP", "Đấu trường" };
	public String					title		= "PHÒNG TIẾN LÊN";
	private boolean					busy;
	/**
	 * Pending game switch (-1, 0 or 1) set by scrollBy; while non-zero, further switches and
	 * enterRoom are ignored.
	 */
	private int						scrollDirection = 0;
	private int						titleWidth;
	private static Image			statImage;
	private static Image			roomImage;
	private Slot[]					slots;
	public Vector					rooms;
	public int						gameIndex;
	/**
	 * Marquee offset for the selected room's name; handleInput resets it whenever the selection
	 * moves by key.
	 */
	private Slot					nameScroll		= new Slot(0, 1);
	public static MenuItem			friendsCommand;
	/**
	 * Value of cameraY captured when a drag starts, so the drag offset is added to the position at
	 * touch-down.
	 */
	private int						savedScroll		= 0;
	private boolean					dragging		= false;

	static
	{
		// The two images are fetched after load and before reset, so they must stay in this order.
		ResourcePack.load("/main");
		statImage = ResourcePack.getImage("stat");
		roomImage = ResourcePack.getImage("room");
		ResourcePack.reset();
	}

	public static synchronized RoomListScreen getInstance()
	{
		if (instance == null)
		{
			instance = new RoomListScreen();
		}
		return instance;
	}

	/**
	 * Snaps the carousel to the current game with no animation.
	 */
	public final void onShow()
	{
		super.onShow();
		scrollDirection = 0;
		resetLayout();
		updateSlots();
		
		// Replays one forward shift per game index, so the current game's slot ends at targetX 0.
		for (int i = 0; i < gameIndex; i++)
		{
			moveSlots(1);
		}
		
		// With the last game current, slot 0 is placed one screen to the right, so the next switch
		// wraps to it.
		if (gameIndex == slots.length - 1)
		{
			slots[0].targetX = GameCore.screenWidth;
		}
		
		// Copies targets into positions so nothing slides on entry.
		for (int i = 0; i < slots.length; i++)
		{
			slots[i].x = slots[i].targetX;
		}
	}

	public RoomListScreen()
	{
		leftCommand = new MenuItem("Menu", new LobbyMenu(this));
		middleCommand = new MenuItem("Vào", new EnterRoomAction(this));
		rightCommand = new MenuItem("Đóng", new ReturnToMenuAction());
		// Static, so the friends command is shared by every instance and replaced each time one is
		// built.
		friendsCommand = new MenuItem("Bạn bè", new WaitingListAction(this));
		
		// One carousel slot per board game, laid out one screen width apart.
		slots = new Slot[GameLabels.boardGameNames.length];
		for (int i = 0; i < slots.length; i++)
		{
			slots[i] = new Slot(GameCore.screenWidth * i, 2);
		}
		updateSlots();
	}

	/**
	 * Lays slot i at i * screenWidth. For game 0, the last slot moves to -screenWidth so it sits
	 * left of the first and wraps. Targets then equal positions, so nothing animates.
	 */
	private void updateSlots()
	{
		for (int i = 0; i < slots.length; i++)
		{
			slots[i].x = GameCore.screenWidth * i;
		}
		
		if (gameIndex == 0)
		{
			slots[slots.length - 1].x = -GameCore.screenWidth;
			slots[slots.length - 1].y = 2;
		}
		
		for (int i = 0; i < slots.length; i++)
		{
			slots[i].targetX = slots[i].x;
			slots[i].targetY = slots[i].y;
		}
	}

	/**
	 * Shifts every slot's target by one screen width. A slot pushed past the outermost position
	 * jumps, both x and target, to a neighbour's current x. With 3 slots of width 240 and
	 * direction 1 applied twice, slot 0's target goes 0, -240, -480; -480 reaches the limit, so it
	 * jumps to slot 2's x of 480.
	 */
	private void moveSlots(int direction)
	{
		if (direction == -1)
		{
			for (int i = 0; i < slots.length; i++)
			{
				slots[i].targetX += GameCore.screenWidth;
				slots[i].x = slots[i].x;
				if (slots[i].targetX >= GameCore.screenWidth * (slots.length - 1))
				{
					int next = i + 1;
					if (next >= slots.length)
					{
						next = 0;
					}
					slots[i].x = (slots[i].targetX = slots[next].x);
				}
			}
		}
		else if (direction == 1)
		{
			for (int i = 0; i < slots.length; i++)
			{
				slots[i].targetX -= GameCore.screenWidth;
				slots[i].x = slots[i].x;
				if (slots[i].targetX <= -GameCore.screenWidth * (slots.length - 1))
				{
					int prev = i - 1;
					if (prev < 0)
					{
						prev = slots.length - 1;
					}
					slots[i].x = (slots[i].targetX = slots[prev].x);
				}
			}
		}
	}

	/**
	 * Header rows (id -1) cannot be entered, and neither can rooms while a game switch is pending.
	 */
	protected final void enterRoom()
	{
		byte roomId;
		if ((roomId = ((RoomInfo) rooms.elementAt(selectedIndex)).id) == -1 || scrollDirection != 0)
		{
			return;
		}
		
		// Asks the server for the room's tables, resets the table screen to its first page, and
		// shows a wait indicator until the reply arrives.
		NetClient.getInstance().requestTableList(roomId);
		TableListScreen.getInstance().reset();
		TableListScreen.getInstance().page = 0;
		cameraX = 0;
		cameraY = 0;
		GameCore.showWaiting();
	}

	public final void paint(Graphics g)
	{
		GameCore.renderer.drawHeader(g, "", "Tên phòng", "T.Thái");
		// The two icons beside the title are drawn only while no slot is animating.
		if (!busy)
		{
			ShopScreen.icons.draw(0, GameCore.centerX - titleWidth / 2, 11, 6, 3, g);
			ShopScreen.icons.draw(0, GameCore.centerX + titleWidth / 2, 12, 5, 3, g);
		}
		
		for (int i = 0; i < slots.length; i++)
		{
			// Each game title is drawn only when its centre lies within 40 px of the visible
			// width.
			if (GameCore.centerX + slots[i].x + 40 > 0 && GameCore.centerX + slots[i].x - 40 < GameCore.screenWidth)
			{
				BitmapFont.bigFont.drawString(g, new StringBuffer("PHÒNG ").append(BitmapFont.toUpperCase(GameLabels.boardGameNames[i])).toString(), GameCore.centerX + slots[i].x, 2, 2);
			}
		}
		
		drawRooms(g);
		g.translate(slideInX, 0);
		super.paint(g);
	}

	/**
	 * Moves the origin below the header and offsets rows by -cameraY. A header row is taller by 3
	 * px and underlined; a room row shows its icon, name and a state icon.
	 */
	private void drawRooms(Graphics g)
	{
		g.translate(0, 25 + lineHeight);
		g.setClip(0, 1, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
		g.translate(0, -cameraY);
		
		int offset = 0;
		for (int i = 0; i < rooms.size(); i++)
		{
			if (i == selectedIndex)
			{
				GameCore.renderer.drawFilledRect(g, 1, offset, GameCore.screenWidth - 2, lineHeight);
			}
			
			RoomInfo room;
			if ((room = (RoomInfo) rooms.elementAt(i)).id == -1)
			{
				BitmapFont.normalFont.drawString(g, levelNames[room.level], 10, offset + 3, 0);
				GameCore.renderer.drawLine(g, 10, offset + 17, GameCore.screenWidth - 10, offset + 17);
				offset += lineHeight + 3;
			}
			else
			{
				if (room.sprite.index != -1)
				{
					room.sprite.draw(g, 10, offset + 3, 0);
				}
				else
				{
					g.drawImage(roomImage, 10, offset + 2, 0);
				}
				
				// Narrows the clip so a long, scrolling name stays between the icon and the state
				// column; the list clip is restored afterwards.
				g.setClip(25, cameraY, GameCore.screenWidth - 50, cameraY + GameCore.screenHeight - 25 - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
				
				String s = new StringBuffer(String.valueOf(room.name)).append(" ").append(room.description).toString();
				int width;
				// Only the selected row scrolls, and only when its text is wider than screenWidth
				// - 60.
				if (i == selectedIndex && (width = BitmapFont.normalFont.stringWidth(s)) > GameCore.screenWidth - 60)
				{
					SocialScreen.advanceScroll(nameScroll, width - (GameCore.screenWidth - 65));
				}
				BitmapFont.normalFont.drawString(g, s, 30 + (i == selectedIndex ? nameScroll.x : 0), offset + 2, 0);
				
				g.setClip(0, cameraY, GameCore.screenWidth, cameraY + GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
				
				// statImage is a vertical strip of 16x16 icons; state 2 is cut from y = 32.
				if (room.state >= 0 && room.state <= 2)
				{
					g.drawRegion(statImage, 0, room.state << 4, 16, 16, 0, GameCore.screenWidth - 20, offset + 3, 0);
				}
				
				offset += lineHeight;
			}
		}
	}

	/**
	 * Applies the switch recorded by scrollBy to the carousel, then rebuilds the layout for the
	 * new game.
	 */
	public final void resetScroll()
	{
		moveSlots(scrollDirection);
		resetLayout();
		scrollDirection = 0;
	}

	private void scrollBy(int direction)
	{
		if (busy || this.scrollDirection != 0)
		{
			return;
		}
		
		// Wraps around: with 4 games, index 3 + 1 becomes 0 and index 0 - 1 becomes 3.
		gameIndex += direction;
		if (gameIndex > slots.length - 1)
		{
			gameIndex = 0;
		}
		if (gameIndex < 0)
		{
			gameIndex = slots.length - 1;
		}
		
		GameCore.mainScreen.onItemSelected(gameIndex);
		this.scrollDirection = direction;
	}

	public final void handleInput()
	{
		super.handleInput();
		int moved = 0;
		if (GameCore.keyPressed[8])
		{
			GameCore.keyPressed[8] = false;
			// Moving forward past the end wraps to 1, not 0, so the opening header is skipped. One
			// header met on the way is also stepped over.
			selectedIndex++;
			if (selectedIndex >= rooms.size())
			{
				selectedIndex = 1;
			}
			if (((RoomInfo) rooms.elementAt(selectedIndex)).id == -1)
			{
				selectedIndex++;
			}
			if (selectedIndex >= rooms.size())
			{
				selectedIndex = 1;
			}
			moved = 1;
		}
		else if (GameCore.keyPressed[2])
		{
			GameCore.keyPressed[2] = false;
			// Moving backward wraps to the last entry and steps over one header.
			selectedIndex--;
			if (selectedIndex < 0)
			{
				selectedIndex = rooms.size() - 1;
			}
			if (((RoomInfo) rooms.elementAt(selectedIndex)).id == -1)
			{
				selectedIndex--;
			}
			if (selectedIndex < 0)
			{
				selectedIndex = rooms.size() - 1;
			}
			moved = 1;
		}
		else if (GameCore.keyPressed[4])
		{
			startSlideLeft();
			scrollBy(-1);
			GameCore.keyPressed[4] = false;
		}
		else if (GameCore.keyPressed[6])
		{
			startSlideRight();
			scrollBy(1);
			GameCore.keyPressed[6] = false;
		}
		
		if (GameCore.pointerReleased)
		{
			// A tap in the title strip switches game: left half goes back, right half goes
			// forward.
			if (GameCore.isPointerIn(0, 8, GameCore.centerX, 16))
			{
				startSlideLeft();
				scrollBy(-1);
			}
			else if (GameCore.isPointerIn(GameCore.centerX, 8, GameCore.screenWidth, 16))
			{
				startSlideRight();
				scrollBy(1);
			}
		}
		
		if (GameCore.pointerDragged)
		{
			if (!dragging)
			{
				savedScroll = cameraY;
				dragging = true;
			}
			// Dragging sets cameraX from the position saved at touch-down, clamped to 30 px beyond
			// either end; update pulls it back once the list settles.
			if ((cameraX = savedScroll + (GameCore.pointerStartY - GameCore.pointerY)) < -30)
			{
				cameraX = -30;
			}
			if (cameraX > maxScroll + 30)
			{
				cameraX = maxScroll + 30;
			}
		}
		
		if (GameCore.pointerReleased)
		{
			dragging = false;
			// A tap means a release less than 10 px from where the press started. Tapping the row
			// that is already selected runs the middle command, or the left one if there is no
			// middle command.
			if (Math.abs(GameCore.pointerStartY - GameCore.pointerY) < 10 && GameCore.pointerY < GameCore.screenHeight - softKeyBarHeight - 3) // not below the list (soft keys)
			{
				int top = 25 + lineHeight - 3;
				int index;
				if ((index = (cameraX + GameCore.pointerY - top) / lineHeight) == selectedIndex)
				{
					if (middleCommand != null)
					{
						middleCommand.action.execute();
					}
					else if (leftCommand != null)
					{
						leftCommand.action.execute();
					}
				}
				selectedIndex = index;
				if (selectedIndex < 0)
				{
					selectedIndex = 0;
				}
				if (selectedIndex >= rooms.size())
				{
					selectedIndex = rooms.size() - 1;
				}
			}
		}
		
		if (moved != 0)
		{
			// Centres the selection in the visible list, clamped to 0..maxScroll. At the first or
			// last entry, cameraY jumps there at once.
			if ((cameraX = selectedIndex * lineHeight - (GameCore.screenHeight - 35 - lineHeight - softKeyBarHeight) / 2) > maxScroll)
			{
				cameraX = maxScroll;
			}
			if (cameraX < 0)
			{
				cameraX = 0;
			}
			if (selectedIndex == rooms.size() - 1 || selectedIndex == 0)
			{
				cameraY = cameraX;
			}
			nameScroll.x = 0;
			nameScroll.y = 1;
		}
	}

	public final void update()
	{
		updateScroll();
		
		// Once cameraX is near cameraY while the list is overscrolled, cameraX is pinned back to
		// the nearest bound.
		if (Math.abs(cameraX - cameraY) < 15 && cameraY < 0)
		{
			cameraX = 0;
		}
		if (Math.abs(cameraX - cameraY) < 10 && cameraY > maxScroll)
		{
			cameraX = maxScroll;
		}
		
		// `active` keeps a later finished slot from clearing `busy` set by an earlier moving one,
		// so `busy` ends true if any slot is still stepping.
		int active = 0;
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i].step() == -1)
			{
				if (active == 0)
				{
					busy = false;
				}
			}
			else
			{
				active = 1;
				busy = true;
			}
		}
	}

	public final void setRooms(Vector vector)
	{
		rooms = new Vector();
		byte lastLevel = -1;
		
		// Sorts by level first, so the header test below sees levels in non-decreasing order.
		quickSort(vector, 0, vector.size() - 1);
		
		for (int i = 0; i < vector.size(); i++)
		{
			RoomInfo item;
			byte level = (item = (RoomInfo) vector.elementAt(i)).level;
			
			if (lastLevel < level)
			{
				// The header copies the level, name and price of the first room at that level,
				// with id -1.
				rooms.addElement(new RoomInfo((byte) -1, (byte) 0, (byte) 0, level, item.name, item.price));
				lastLevel = level;
			}
			
			int index;
			RoomInfo other;
			// Walks back over rooms of this level with larger ids and stops at a header or index
			// 0. Inserting ids 5 then 3 gives [H, 5], then [H, 3, 5].
			for (index = rooms.size() - 1; index > 0 && ((other = (RoomInfo) rooms.elementAt(index)).id != -1 && other.id > item.id); index--)
			{
			}
			rooms.insertElementAt(item, index + 1);
		}
		resetLayout();
	}

	private void resetLayout()
	{
		cameraX = 0;
		cameraY = 0;
		selectedIndex = 1;
		// Scroll limit is the list height minus the visible area, floored at 0; 10 rows of 20 px
		// on a 240 px area gives 200 - 240, so 0.
		if ((maxScroll = rooms.size() * lineHeight - (GameCore.screenHeight - 60 - softKeyBarHeight)) < 0)
		{
			maxScroll = 0;
		}
		// The title width is measured on the game name plus "10"; paint uses it to place the icons
		// beside the title.
		titleWidth = BitmapFont.bigFont.stringWidth(new StringBuffer("PHONG ").append(BitmapFont.toUpperCase(GameLabels.boardGameNames[gameIndex])).append(10).toString());
	}

	/**
	 * In-place quicksort on level that uses the last element as pivot; an empty or one-element
	 * range returns at once.
	 */
	private static void quickSort(Vector vector, int low, int high)
	{
		if (high - low <= 0)
		{
			return;
		}
		
		byte pivot = ((RoomInfo) vector.elementAt(high)).level;
		int i = low - 1;
		int j = high;
		
		while (true)
		{
			i++;
			if (((RoomInfo) vector.elementAt(i)).level >= pivot)
			{
				while (j > 0)
				{
					j--;
					if (((RoomInfo) vector.elementAt(j)).level <= pivot)
					{
						break;
					}
				}
				// When the scans cross, the pivot is swapped into i and each side is sorted
				// recursively.
				if (i >= j)
				{
					swap(vector, i, high);
					quickSort(vector, low, i - 1);
					quickSort(vector, i + 1, high);
					return;
				}
				else
				{
					swap(vector, i, j);
				}
			}
		}
	}

	private static void swap(Vector vector, int i, int j)
	{
		Object temp = vector.elementAt(j);
		vector.setElementAt(vector.elementAt(i), j);
		vector.setElementAt(temp, i);
	}

	static void requestWaitingList(RoomListScreen screen)
	{
		NetClient.getInstance().requestWaitingList(7, -1);
	}
}
