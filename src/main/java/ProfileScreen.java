/*
 * Shows the account screen as three sliding tabs picked by mode: 0 is the profile form, 1 a grid
 * of owned items that can be marked and used, 2 wrapped text lines. switchTab slides the tab
 * names, sets the tab's rows, columns, cell size, view height and scroll limit, and installs its
 * soft-key commands. handleInput turns keys and taps into selectedIndex and a scroll target in
 * cameraX, update runs the tab animations and snaps overshoot back, and paint draws the tab
 * shifted up by the drawn offset cameraY. While editing is set, input goes to the shared
 * InputField, and acceptEdit writes the text back and rebuilds the profile lines.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ProfileScreen extends BaseScreen
{

    public static ProfileScreen getInstance()
    {
        // Builds the shared screen on the first call and hands back that same object afterwards.
        if(instance == null)
            return instance = new ProfileScreen();
        else
            return instance;
    }

    public final void onShow()
    {
        // Starts from mode 1 so that switchTab(-1) below lands on mode 0.
        mode = 1;
        animating = false;
        // Puts the three tab names back at left off-screen, centre and right off-screen, with
        // targets equal to positions so nothing is moving yet.
        tabSlots[0].x = -50;
        tabSlots[0].y = 2;
        tabSlots[1].x = GameCore.centerX;
        tabSlots[1].y = 2;
        tabSlots[2].x = GameCore.screenWidth + 50;
        tabSlots[2].y = 2;
        for(int i = 0; i < 3; i++)
        {
            tabSlots[i].targetX = tabSlots[i].x;
            tabSlots[i].targetY = tabSlots[i].y;
        }

        // Going back from mode 1 opens the profile tab. Slot 0's target moves from -50 to the
        // centre, slot 1's moves to screenWidth + 50, and slot 2 passes the right limit and wraps
        // to -50.
        switchTab(-1);
        super.onShow();
    }

    protected final void submitSelected()
    {
        // Sends every marked item. If none is marked, only the item under the cursor is sent.
        Vector marked = new Vector();
        for(int i = 0; i < items.size(); i++)
        {
            ShopItem item;
            if(!(item = (ShopItem)items.elementAt(i)).marked)
                continue;
            marked.addElement(item);
        }

        if(marked.size() == 0)
            marked.addElement(items.elementAt(selectedIndex));
        NetClient.getInstance().useItems(marked);
    }

    protected final void toggleItem()
    {
        ShopItem item;
        (item = (ShopItem)items.elementAt(selectedIndex)).marked = !item.marked;
    }

    protected final void startEdit()
    {
        // The field is created once and reused for every row. The y and size set here hold until
        // the edit branch below replaces them.
        if(popup == null)
        {
            popup = new InputField();
            popup.y = GameCore.centerY - 5;
            popup.width = 100;
            popup.height = lineHeight + 2;
            popup.framed = true;
            popup.setInputMode(0);
        }
        // Rows follow the order of profileLines plus one, with the avatar caption as row 0. Rows 2
        // and 5 open a choice menu and row 7 opens password change; these leave editing false, so
        // the soft keys stay as they are.
        switch(selectedIndex)
        {
        default:
            break;

        case 0: // '\0'
            popup.setInputMode(0);
            editing = true;
            break;

        case 1: // '\001'
            popup.setInputMode(0);
            editing = true;
            break;

        case 2: // '\002'
            MenuItem maleItem = new MenuItem("Nam", new SetMaleAction(this));
            MenuItem femaleItem = new MenuItem("Nữ", new SetFemaleAction(this));
            Vector genderItems;
            (genderItems = new Vector()).addElement(maleItem);
            genderItems.addElement(femaleItem);
            // Given only two items, the requested start of 2 falls back to the first choice.
            GameCore.popupMenu.show(genderItems, 2);
            break;

        case 7:
            GameCore.mainScreen.showChangePassword(this);
            break;

        case 3: // '\003'
            editing = true;
            // Rows 3 and 6 use input mode 1, while the other text rows use mode 0.
            popup.setInputMode(1);
            break;

        case 4: // '\004'
            popup.setInputMode(0);
            editing = true;
            break;

        case 5: // '\005'
            Vector cityItems = new Vector();
            for(int i = 0; i < cities.length; i++)
                cityItems.addElement(new MenuItem(cities[i], new SetCityAction(this, i)));

            GameCore.popupMenu.show(cityItems, 2);
            break;

        case 6: // '\006'
            editing = true;
            popup.setInputMode(1);
            break;
        }
        if(editing)
        {
            // The field always opens empty instead of holding the current value.
            popup.setText("");
            if(selectedIndex == 0)
            {
                // Lays the field over the caption box that paintProfile fills at 65,18.
                popup.x = 65;
                popup.y = 18;
                popup.width = GameCore.screenWidth - 74;
                popup.height = 26;
                popup.setMaxLength(80);
            } else
            {
                // Row r sits at 51 + (r-1)*20, just above paintProfile's text at 55 + (r-1)*20.
                // Its x starts after the row's label, so row 3 gets y 91 and begins past "Năm
                // sinh: ".
                popup.y = 51 + (selectedIndex - 1) * 20;
                popup.x = 10 + BitmapFont.arialFont.stringWidth(profileLabels[selectedIndex - 1]);
                popup.width = GameCore.screenWidth - popup.x - 2;
                popup.height = lineHeight + 2;
                popup.setMaxLength(40);
            }
            // The soft keys become delete, close and accept until acceptEdit or the stop action
            // ends the edit.
            rightCommand = popup.deleteCommand;
            leftCommand = new MenuItem("Đóng", new StopEditAction(this));
            middleCommand = new MenuItem("Chọn", new AcceptEditAction(this));
        }
    }

    protected final void acceptEdit()
    {
        // The soft keys are restored before the row is checked, so the edit ends even when the
        // value is rejected.
        editing = false;
        middleCommand = null;
        rightCommand = closeCommand;
        leftCommand = editCommand;
        switch(selectedIndex)
        {
        default:
            break;

        case 0: // '\0'
            profileChanged = true;
            GameMidlet.account.caption = popup.getText();
            fillProfileLines();
            break;

        case 1: // '\001'
            profileChanged = true;
            info.fullName = popup.getText();
            fillProfileLines();
            break;

        case 3: // '\003'
            // If the text does not parse, year stays 0 and is rejected like any year outside 1930
            // to 2000. A rejected year leaves the profile and profileChanged untouched.
            short year = 0;
            try
            {
                year = Short.parseShort(popup.getText());
            }
            catch(Exception ignored) { }
            if(year < 1930 || year > 2000)
            {
                return;
            } else
            {
                profileChanged = true;
                info.birthYear = year;
                fillProfileLines();
                break;
            }

        case 4: // '\004'
            profileChanged = true;
            info.address = popup.getText();
            fillProfileLines();
            break;

        case 6: // '\006'
            profileChanged = true;
            info.idNumber = popup.getText();
            fillProfileLines();
            break;
        }
    }

    public final void update()
    {
        int moving = 0;
        // fixed-point easing of the tab strip toward its target
        if(scrollPos != scrollTarget)
        {
            // Fixed-point step toward the target. Each frame moves by (4 × remaining distance +
            // carry) / 16, about a quarter of the gap, and keeps the low 4 bits as the carry. From
            // 0 toward -200 the position goes -50, then -88.
            scrollAccel = scrollTarget - scrollPos << 2;
            scrollVel += scrollAccel;
            scrollPos += scrollVel >> 4;
            scrollVel &= 0xf;
        }
        updateScroll();
        // After a drag past either end, the target snaps back to the limit once the drawn offset
        // is within 15 pixels above the top or 10 pixels below the bottom.
        if(Math.abs(cameraX - cameraY) < 15 && cameraY < 0)
            cameraX = 0;
        if(Math.abs(cameraX - cameraY) < 10 && cameraY > maxScroll)
            cameraX = maxScroll;
        // A step() result other than -1 means that slot is still moving. The moving latch stops a
        // later, finished slot from clearing animating, which hides the arrows in paint.
        for(int j = 0; j < 3; j++)
            if(tabSlots[j].step() != -1)
            {
                moving = 1;
                animating = true;
            } else
            if(moving == 0)
                animating = false;

        // The ±5 that switchTab sets decays by one each frame back to 0.
        if(slideOffset != 0)
            if(slideOffset < 0)
                slideOffset++;
            else
            if(slideOffset > 0)
                slideOffset--;
        if(editing)
            popup.update();
    }

    public final void onKey(int keyCode)
    {
        // Keys reach the field and the base class only while a row is being edited.
        if(!editing)
            return;
        popup.onKey(keyCode);
        super.onKey(keyCode);
    }

    public final void handleInput()
    {
        if(!editing)
        {
            boolean moved = false;
            if(GameCore.pointerReleased)
            {
                // A release on the left half of the tab strip goes to the previous tab, and one on
                // the right half goes to the next.
                if(GameCore.isPointerIn(0, 8, GameCore.centerX, 16))
                {
                    startSlideLeft();
                    switchTab(-1);
                } else
                if(GameCore.isPointerIn(GameCore.centerX, 8, GameCore.screenWidth, 16))
                {
                    startSlideRight();
                    switchTab(1);
                }
            }
            if(GameCore.pointerDragged)
            {
                if(!scrollSaved)
                {
                    savedScrollPos = cameraY;
                    scrollSaved = true;
                }
                // The target follows the finger from the offset saved when the drag began, and may
                // go 30 pixels past either end until update pulls it back.
                cameraX = savedScrollPos + (GameCore.pointerStartY - GameCore.pointerY);
                if(cameraX < -30)
                    cameraX = -30;
                if(cameraX > maxScroll + 30)
                    cameraX = maxScroll + 30;
            }
            if(GameCore.pointerReleased && GameCore.isPointerIn(0, lineHeight + 25, GameCore.screenWidth, viewHeight))
            {
                scrollSaved = false;
                int drag;
                // A release that moved less than 10 pixels counts as a tap on a row.
                if(Math.abs(drag = GameCore.pointerStartY - GameCore.pointerY) < 10)
                {
                    int top = 25 + lineHeight;
                    int column = 0;
                    if(columns > 1)
                        column = GameCore.pointerX / cellHeight;
                    int rowHeight = cellHeight;
                    if(mode == 0)
                    {
                        // Mode 0 has a cellHeight of 1, so its own row height and top are used
                        // here instead.
                        top += 32; // the profile's rows: 20 high from y 52, under the avatar's row 0 (paintProfile)
                        rowHeight = 20;
                    }
                    int row;
                    // A tap on the row that is already selected runs the middle command, or the
                    // left one if there is none. In mode 0 that opens the edit through
                    // editCommand.
                    if((row = ((cameraX + GameCore.pointerY) - top) / rowHeight) * columns + column == selectedIndex)
                        if(middleCommand != null)
                            middleCommand.action.execute();
                        else
                        if(leftCommand != null)
                            leftCommand.action.execute();
                    selectedIndex = row * columns + column;
                    if(selectedIndex < 0)
                        selectedIndex = 0;
                    if(selectedIndex >= totalCount)
                        selectedIndex = totalCount - 1;
                }
            }
            // In the text tab a held key scrolls every frame, and clearing keyPressed stops the
            // single-step branch below from moving again. The selection is kept edgeOffset lines
            // from each end so the view stays centred on it.
            if(mode == 2)
            {
                if(GameCore.keyHeld[2])
                {
                    GameCore.keyPressed[2] = false;
                    selectedIndex--;
                    if(selectedIndex < 0)
                        selectedIndex = 0;
                    if(mode == 2 && selectedIndex < edgeOffset && edgeOffset < totalCount)
                        selectedIndex = edgeOffset;
                    moved = true;
                } else
                if(GameCore.keyHeld[8])
                {
                    GameCore.keyPressed[8] = false;
                    selectedIndex++;
                    if(selectedIndex >= totalCount)
                        selectedIndex = totalCount - 1;
                    if(mode == 2 && selectedIndex > totalCount - edgeOffset && edgeOffset < totalCount)
                        selectedIndex = totalCount - edgeOffset;
                    moved = true;
                }
            }
            // Up and down move a whole grid row. Past the top they wrap to the last item, and past
            // the bottom to the first.
            if(GameCore.keyPressed[2])
            {
                GameCore.keyPressed[2] = false;
                selectedIndex -= columns;
                if(selectedIndex < 0)
                    selectedIndex = totalCount - 1;
                moved = true;
            } else
            if(GameCore.keyPressed[4])
            {
                GameCore.keyPressed[4] = false;
                // Moving left from the first column switches to the previous tab. Moving right
                // from the last column, or from the last item in mode 1, switches to the next tab.
                if(selectedIndex % columns == 0)
                {
                    startSlideLeft();
                    switchTab(-1);
                } else
                {
                    selectedIndex--;
                }
                if(selectedIndex < 0)
                    selectedIndex = 0;
                moved = true;
            } else
            if(GameCore.keyPressed[6])
            {
                GameCore.keyPressed[6] = false;
                if(selectedIndex % columns == columns - 1 || selectedIndex == totalCount - 1 && mode == 1)
                {
                    startSlideRight();
                    switchTab(1);
                } else
                {
                    selectedIndex++;
                }
                if(selectedIndex >= totalCount)
                    selectedIndex = totalCount - 1;
                moved = true;
            } else
            if(GameCore.keyPressed[8])
            {
                GameCore.keyPressed[8] = false;
                selectedIndex += columns;
                if(selectedIndex >= totalCount)
                    selectedIndex = 0;
                moved = true;
            }
            if(moved)
            {
                // Restarts the name and note scrolling so the newly selected item's text begins at
                // its left edge.
                noteScroll.x = 0;
                noteScroll.y = 1;
                nameScroll.x = 0;
                nameScroll.y = 1;
                // Aims to centre the selected row, using 20-pixel rows in mode 0. For mode 0, row
                // 3 in a 120-pixel view gives 3 - 60 + 60 = 3. At the first or last item the drawn
                // offset jumps there at once.
                cameraX = (selectedIndex / columns) * cellHeight - viewHeight / 2;
                if(mode == 0 && selectedIndex > 0)
                    cameraX += selectedIndex * 20;
                if(cameraX < 0)
                    cameraX = 0;
                if(cameraX > maxScroll)
                    cameraX = maxScroll;
                if(selectedIndex >= totalCount - 1 || selectedIndex == 0)
                    cameraY = cameraX;
            }
        }
        if(editing && GameCore.pointerPressed && GameCore.isPointerIn(popup.x, (popup.y + 25 + lineHeight) - cameraY, popup.width, popup.height))
            popup.show(); // a tap on the open row's field (drawn in the scrolled list) opens its text box
        super.handleInput();
    }

    private void switchTab(int direction)
    {
        // Any tab change resets the selection to 0, and mode wraps around the range 0 to 2.
        selectedIndex = 0;
        mode += direction;
        if(mode < 0)
            mode = 2;
        if(mode > 2)
            mode = 0;
        // Gives paint's arrow a 5-pixel nudge in the direction of travel.
        slideOffset = direction * 5;
        if(direction == -1)
        {
            for(int j = 0; j < 3; j++)
            {
                // Each name moves one slot width, centerX + 50. A name pushed past the far side
                // wraps to the other side, so the three names rotate.
                tabSlots[j].targetX += GameCore.centerX + 50;
                if(tabSlots[j].targetX >= GameCore.screenWidth + (GameCore.centerX + 50))
                    tabSlots[j].targetX = tabSlots[j].x = -50;
            }

        } else
        if(direction == 1)
        {
            for(int k = 0; k < 3; k++)
            {
                tabSlots[k].targetX -= GameCore.centerX + 50;
                if(tabSlots[k].targetX <= -(GameCore.centerX + 50))
                    tabSlots[k].x = tabSlots[k].targetX = GameCore.screenWidth + 50;
            }

        }
        scrollTarget = -200 * mode;
        switch(mode)
        {
        default:
            break;

        case 0: // '\0'
            // The avatar row plus seven profile lines. With cellHeight set to 1, the scroll limit
            // is fixed below instead.
            totalCount = profileLines.length + 1;
            if(totalCount <= 0)
                totalCount = 1;
            rowCount = totalCount;
            columns = 1;
            cellHeight = 1;
            leftCommand = editCommand;
            middleCommand = null;
            viewHeight = (GameCore.screenHeight - 25 - lineHeight) - softKeyBarHeight;
            break;

        case 1: // '\001'
            totalCount = items.size();
            if(totalCount <= 0)
                totalCount = 1;
            // Square cells of 40 pixels, or 35 under 200 pixels wide, stretched to fill the width.
            // A 176-pixel screen gets 5 columns of 35, and 12 items then need 3 rows.
            int cellSize = 40;
            if(GameCore.screenWidth < 200)
                cellSize = 35;
            columns = GameCore.screenWidth / cellSize;
            cellHeight = GameCore.screenWidth / columns;
            rowCount = totalCount / columns;
            if(totalCount % columns != 0)
                rowCount++;
            middleCommand = chooseCommand;
            leftCommand = useCommand;
            // This view is 47 pixels shorter, which leaves the strip where paintItems shows the
            // selected item's details.
            viewHeight = (GameCore.screenHeight - 47 - 25) - lineHeight - softKeyBarHeight;
            break;

        case 2: // '\002'
            if(textLines != null)
                totalCount = textLines.length;
            else
                totalCount = 1;
            if(totalCount <= 0)
                totalCount = 1;
            rowCount = totalCount;
            columns = 1;
            cellHeight = 13;
            middleCommand = null;
            leftCommand = null;
            viewHeight = (GameCore.screenHeight - 25 - lineHeight) - softKeyBarHeight;
            // Counts the text lines in half the view, so 130 pixels of 13-pixel lines give 5.
            edgeOffset = (viewHeight / 2) / cellHeight;
            selectedIndex = edgeOffset;
            break;
        }
        // The largest offset is content height minus view height, never below 0.
        maxScroll = rowCount * cellHeight - viewHeight;
        if(mode == 0)
            maxScroll = 200 - viewHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        // Entering from the right selects the last column of the first row, clamped to the item
        // count.
        if(direction == -1)
        {
            selectedIndex = columns - 1;
            if(selectedIndex >= totalCount)
                selectedIndex = totalCount - 1;
        }
    }

    public final void paint(Graphics g)
    {
        // The items tab shows coins and money in the header, while the other tabs show the account
        // name.
        if(mode == 1)
            GameCore.renderer.drawHeader(g, "", (new StringBuffer())
                    .append(GameMidlet.account.coins).append(GameLabels.coinUnit).append(" - ").append(GameCore.formatMoney(GameMidlet.account.money)).append(GameLabels.goldUnit).toString(), "");
        else
            GameCore.renderer.drawHeader(g, "", (new StringBuffer()).append("TK: ").append(GameMidlet.account.username).toString(), "");
        if(!animating)
        {
            ShopScreen.loadImages();
            // The left arrow is only nudged by a negative slideOffset, and the right arrow only by
            // a positive one.
            ShopScreen.arrowSprite.drawFrame(0, (GameCore.centerX - 60) + (slideOffset >= 0 ? 0 : slideOffset), 4, 4, g);
            ShopScreen.loadImages();
            ShopScreen.arrowSprite.drawFrame(0, (GameCore.centerX + 50) + (slideOffset <= 0 ? 0 : slideOffset), 4, 7, g);
        }
        g.setClip(20, -4, GameCore.screenWidth - 40, 40);
        for(int i = 0; i < 3; i++)
            BitmapFont.bigFont.drawString(g, tabNames[i], tabSlots[i].x, tabSlots[i].y, 2);

        // Moves the origin below the header and then up by the drawn offset, so tabs draw in
        // content coordinates.
        g.translate(0, 25 + lineHeight);
        g.setClip(1, 1, GameCore.screenWidth - 2, viewHeight - 1);
        g.translate(0, -cameraY);
        g.translate(slideInX, 0);
        switch(mode)
        {
        case 0: // '\0'
            paintProfile(g);
            break;

        case 1: // '\001'
            paintItems(g);
            break;

        case 2: // '\002'
            paintTextLines(g);
            break;
        }
        super.paint(g);
    }

    private void paintTextLines(Graphics g)
    {
        if(textLines == null)
            return;
        for(int i = 0; i < textLines.length; i++)
            if(textLines[i].length() > 1 && textLines[i].charAt(0) == 96)
                BitmapFont.normalFont.drawString(g, textLines[i], 8, i * cellHeight, 0);
            else
                GameCore.renderer.getTextFont().drawString(g, textLines[i], 10, i * cellHeight, 0);

    }

    private void paintItems(Graphics g)
    {
        if(items.size() == 0)
            return;
        // Leftover width after columns - 1 cells. Its half is the first cell's centre, so 176
        // pixels with 5 cells of 35 put centres at 18, 53, and so on.
        int i = GameCore.screenWidth - (columns - 1) * cellHeight;
        Slot range = GameCore.visibleRows(cameraY, cellHeight, rowCount, viewHeight);
        // Draws only the items in the visible rows, treating range.x and range.y as the first row
        // and the end row.
        for(int j = range.x * columns; j < range.y * columns && j < items.size(); j++)
        {
            ShopItem item = (ShopItem)items.elementAt(j);
            int x = (i / 2 + j % columns * cellHeight) - 0;
            int y = (i / 2 + (j / columns) * cellHeight + 2) - 0;
            GameCore.renderer.drawSquare(g, x - (cellHeight / 2), y - (cellHeight / 2), cellHeight, item.marked);
            item.icon.draw(g, x, y, 3);
        }

        g.setColor(0xffffff);
        int boxX = (i / 2 + (selectedIndex % columns) * cellHeight) - (cellHeight / 2);
        int boxY = (i / 2 + (selectedIndex / columns) * cellHeight) - (cellHeight / 2) + 2;
        // Two rectangles one pixel apart make a 2-pixel selection outline.
        g.drawRect(boxX + 1, boxY, cellHeight - 3, cellHeight - 2);
        g.drawRect(boxX + 2, boxY + 1, cellHeight - 3, cellHeight - 2);
        // Resets to the screen origin, then moves under the grid to the 56-pixel details strip.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, viewHeight + 25 + lineHeight);
        g.setClip(0, 0, GameCore.screenWidth, 56);
        GameCore.renderer.drawLine(g, 1, 0, GameCore.screenWidth - 1, 0);
        // Reads the item at selectedIndex, so selectedIndex must stay below items.size().
        ShopItem selected = (ShopItem)items.elementAt(selectedIndex);
        int textWidth;
        if((textWidth = BitmapFont.normalFont.stringWidth(selected.name)) > GameCore.screenWidth - 10)
            SocialScreen.advanceScroll(nameScroll, textWidth - (GameCore.screenWidth - 15));
        BitmapFont.normalFont.drawString(g, selected.name, 2 + nameScroll.x, 3, 0);
        if((textWidth = GameCore.renderer.getTextFont().stringWidth(selected.note)) > GameCore.screenWidth - 10)
            SocialScreen.advanceScroll(noteScroll, textWidth - (GameCore.screenWidth - 15));
        GameCore.renderer.getTextFont().drawString(g, selected.note, 2 + noteScroll.x, 16, 0);
        GameCore.renderer.getTextFont().drawString(g, (new StringBuffer()).append("HSD: ").append(selected.tag).toString(), 2, 29, 0);
    }

    private void paintProfile(Graphics g)
    {
        if(info == null)
            return;
        // Row 0 is shown by highlighting the box behind the avatar.
        if(selectedIndex == 0)
            GameCore.renderer.drawFilledRect(g, 10, 10, 40, 40);
        GameMidlet.account.drawAvatar(g, 30, 12);
        for(int i = 0; i < profileLines.length; i++)
        {
            if(i + 1 == selectedIndex)
                GameCore.renderer.drawFilledRect(g, 5, 55 + i * 20 - 3, GameCore.screenWidth - 10, 20);
            GameCore.renderer.getTextFont().drawString(g, profileLines[i], 10, 55 + i * 20, 0);
        }

        g.setColor(0xfffcab);
        g.fillRect(65, 18, GameCore.screenWidth - 75, 25);
        // Clips to the caption box's width and to the visible list area, which starts at cameraY
        // in these translated coordinates.
        g.setClip(65, cameraY + 1, GameCore.screenWidth - 75, viewHeight);
        int textWidth;
        // A caption wider than screenWidth - 80 scrolls, while a shorter one is drawn from the
        // box's midpoint.
        if((textWidth = BitmapFont.normalFont.stringWidth(GameMidlet.account.caption)) > GameCore.screenWidth - 80)
        {
            SocialScreen.advanceScroll(captionScroll, textWidth - (GameCore.screenWidth - 80));
            BitmapFont.bigFont.drawString(g, GameMidlet.account.caption, 65 + captionScroll.x, 22, 0);
        } else
        {
            BitmapFont.bigFont.drawString(g, GameMidlet.account.caption, 65 + (GameCore.screenWidth - 75) / 2, 22, 2);
        }
        if(editing)
            popup.paint(g);
    }

    public final void open(ProfileInfo info, String name)
    {
        GameMidlet.account.caption = name;
        this.info = info;
        // Allocates the seven lines before fillProfileLines writes them. onShow then reopens the
        // profile tab.
        profileLines = new String[7];
        fillProfileLines();
        onShow();
        GameCore.closeDialog();
    }

    private void fillProfileLines()
    {
        captionScroll.x = 0;
        captionScroll.y = 1;
        // Line i is row i + 1 and is written in label order. An empty or zero value shows a
        // placeholder, gender 1 shows "Nam" and any other non-zero value "Nữ". Only the first
        // wrapped line of the address is shown, and the password is always masked.
        if(info.fullName.equals(""))
            profileLines[0] = (new StringBuffer()).append(profileLabels[0]).append("(chưa nhập tên)").toString();
        else
            profileLines[0] = (new StringBuffer(String.valueOf(profileLabels[0]))).append(info.fullName).toString();
        if(info.gender == 0)
            profileLines[1] = (new StringBuffer(String.valueOf(profileLabels[1]))).append("chưa nhập giới tính").toString();
        else
            profileLines[1] = (new StringBuffer(String.valueOf(profileLabels[1]))).append(info.gender != 1 ? "Nữ" : "Nam").toString();
        if(info.birthYear == 0)
            profileLines[2] = (new StringBuffer(String.valueOf(profileLabels[2]))).append("(chưa nhập năm sinh)").toString();
        else
            profileLines[2] = (new StringBuffer(String.valueOf(profileLabels[2]))).append(info.birthYear).toString();
        if(info.address.equals(""))
            profileLines[3] = (new StringBuffer(String.valueOf(profileLabels[3]))).append("(chưa nhập địa chỉ)").toString();
        else
            profileLines[3] = (new StringBuffer(String.valueOf(profileLabels[3]))).append(BitmapFont.normalFont.wrapText(info.address, GameCore.screenWidth - 40)[0]).toString();
        if(info.idNumber.equals(""))
            profileLines[5] = (new StringBuffer(String.valueOf(profileLabels[5]))).append("(chưa nhập cmnd)").toString();
        else
            profileLines[5] = (new StringBuffer(String.valueOf(profileLabels[5]))).append(info.idNumber).toString();
        if(info.city.equals(""))
            profileLines[4] = (new StringBuffer(String.valueOf(profileLabels[4]))).append("(chưa nhập thành phố)").toString();
        else
            profileLines[4] = (new StringBuffer(String.valueOf(profileLabels[4]))).append(info.city).toString();
        profileLines[6] = (new StringBuffer()).append(profileLabels[6]).append("***").toString();
    }

    public final void setItems(Vector vector)
    {
        items = vector;
    }

    /**
     * Each id removes the first item whose icon index matches it.
     */
    public final void removeItems(int ids[], int avatarId, String message)
    {
        for(int j = 0; j < ids.length; j++)
        {
            for(int k = 0; k < items.size(); k++)
            {
                ShopItem item;
                if(ids[j] != (item = (ShopItem)items.elementAt(k)).icon.index)
                    continue;
                items.removeElement(item);
                break;
            }

        }

        GameCore.showMessage(message);
        if(avatarId != GameMidlet.account.avatar.index)
            GameMidlet.account.setAvatarId(avatarId);
        // switchTab(0) keeps the tab but recounts its rows and resets the selection for the
        // shorter list.
        switchTab(0);
    }

    public final void setText(String text, String header, String footer)
    {
        // Wraps the text 20 pixels narrower than the screen. switchTab reads the line count for
        // mode 2.
        textLines = BitmapFont.normalFont.wrapText(text, GameCore.screenWidth - 20);
    }

    public final void reset()
    {
        selectedIndex = 0;
        cameraX = 0;
        cameraY = 0;
        // With no item list yet, asks the server for one and shows the wait screen instead of
        // opening.
        if(items == null)
        {
            NetClient.getInstance().requestItems();
            GameCore.showWaiting();
            return;
        } else
        {
            onShow();
            return;
        }
    }

    public final void showMessage(String message)
    {
        GameCore.showMessage(message, new LogoutAction(this));
    }

    /**
     * These static helpers give other code in the package access to private state of a given
     * screen.
     */
    static boolean isProfileChanged(ProfileScreen screen)
    {
        return screen.profileChanged;
    }

    static void setProfileChanged(ProfileScreen screen, boolean flag)
    {
        screen.profileChanged = true;
    }

    static void refreshProfile(ProfileScreen screen)
    {
        screen.fillProfileLines();
    }

    static void stopEdit(ProfileScreen screen, boolean flag)
    {
        screen.editing = false;
    }

    static MenuItem getCloseCommand(ProfileScreen screen)
    {
        return screen.closeCommand;
    }

    public ProfileScreen()
    {
        columns = 1;
        slideOffset = 0;
        edgeOffset = 0;
        animating = false;
        editing = false;
        savedScrollPos = 0;
        scrollSaved = false;
        noteScroll = new Slot(0, 1);
        nameScroll = new Slot(0, 1);
        captionScroll = new Slot(0, 1);
        // Commands are built once so that acceptEdit and switchTab can reinstall the same objects.
        closeCommand = new MenuItem("Đóng", new CloseProfileAction(this));
        editCommand = new MenuItem("Sửa đổi", new EditProfileAction(this));
        useCommand = new MenuItem("Sử dụng", new UseItemsAction(this));
        chooseCommand = new MenuItem("Chọn", new ToggleItemAction(this));
        tabSlots = (new Slot[] {
            new Slot(-50, 2), new Slot(GameCore.centerX, 2), new Slot(GameCore.screenWidth + 50, 2)
        });
        for(int i = 0; i < 3; i++)
        {
            tabSlots[i].targetX = tabSlots[i].x;
            tabSlots[i].targetY = tabSlots[i].y;
        }

        rightCommand = closeCommand;
    }

    ProfileInfo info;
    /**
     * Entry i is drawn on row i + 1, since row 0 is the avatar and caption.
     */
    private String profileLines[];
    private static String profileLabels[] = {
        "Họ tên: ", "Giới tính: ", "Năm sinh: ", "Địa chỉ: ", "Thành phố: ", "Số CMND: ", "Mật khẩu: "
    };
    /**
     * Each city's index is passed to SetCityAction by the city menu in startEdit.
     */
    public static final String cities[] = {
        "Hà Nội", "tp.HCM", "Hải Phòng", "Huế", "Đà Nẵng", "Nha Trang", "Vũng Tàu", "Cần Thơ", "Khác"
    };
    private static String tabNames[] = {
        "THÔNG TIN", "TÀI SẢN", "THÀNH TÍCH"
    };
    private MenuItem closeCommand;
    public Vector items;
    private int mode;
    private int selectedIndex;
    private int rowCount;
    private int columns;
    /**
     * Pixel height of one row. It is also the cell width in mode 1 and 1 in mode 0.
     */
    private int cellHeight;
    private int viewHeight;
    private int totalCount;
    private boolean profileChanged;
    private int slideOffset;
    /**
     * Half the text view in lines, used to clamp the selection in mode 2.
     */
    private int edgeOffset;
    private Slot tabSlots[];
    private boolean animating;
    private boolean editing;
    private String textLines[];
    private InputField popup;
    MenuItem editCommand;
    private MenuItem useCommand;
    private MenuItem chooseCommand;
    private int savedScrollPos;
    private boolean scrollSaved;
    private Slot noteScroll;
    private Slot nameScroll;
    private Slot captionScroll;
    /**
     * The tab-strip easing state is static, so it is shared by every instance.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVel;
    private static int scrollAccel;
    private static ProfileScreen instance;
}
