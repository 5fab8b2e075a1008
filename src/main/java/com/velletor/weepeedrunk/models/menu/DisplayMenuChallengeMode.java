/*
 * Builds and draws the challenge-mode menu screen. The constructor places a logo, a main-menu
 * button, a level label, three info labels, a go button, a publisher logo and a version label by
 * stepping the layout position inherited from DisplayMenuPattern between elements. eventCliked
 * turns the last touch-down point into an action code, and draw paints the inherited background
 * and then each element. setChallengeLevel changes the level text later without rebuilding the
 * menu.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.MainGameValues;
import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmap;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmapWithLabelImgLeft;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;

public class DisplayMenuChallengeMode extends DisplayMenuPattern {
    //Value of positions of the game elements
    private static final int POSX_ELEMENTS = 25;
    private static final int POSY_ELEMENTS = 25;
    //color for text and pixel
    private static final int COLOR_TEXT = Color.WHITE;
    private static final int COLOR_CHOICE_TEXT = Color.RED;
    //Menu
    private static final int MENU_NBR_ELEMENTS = 16;

    //Button
    private ButtonBitmap titleBitmap,publisherBitmap;

    private ButtonLabel challengeLevelLabel;

    private ButtonLabel gameModeLabel;
    private ButtonLabel difficultyLabel;
    private ButtonLabel durationLabel;
    private ButtonLabel versionLabel;

    private ButtonBitmapWithLabelImgLeft quitButton;
    private ButtonBitmapWithLabelImgLeft applyButton;
    //Action
    public final static int ACTION_RETURN_HOME = 2;
    public final static int ACTION_PUBLISHER = 3;


    public DisplayMenuChallengeMode(Bitmap background, int width, int height, Resources res,int level) {
        // The count of 16 passed here is the same count given to every line step call below, and
        // the position getters are read only after this call.
        super(background, POSX_ELEMENTS, POSY_ELEMENTS, MENU_NBR_ELEMENTS, width, height);
        //Title
        titleBitmap = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.logo_app), getPosLeftElts(), getPosUpElts(), getPosRightElts((int) (width / 1.4)), getPosDownElts()*2);
        // The right-edge argument is width / 1.4 cast to int, so a 1400-pixel width gives 1000;
        // alignCenter then moves the logo to the middle.
        titleBitmap.alignCenter(width);
        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        //Return Home Button
        quitButton = new ButtonBitmapWithLabelImgLeft(BitmapFactory.decodeResource(res, R.drawable.icon_exit), getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts(), " MAIN MENU", COLOR_TEXT, getMenuSizeElements());
        quitButton.alignCenter(width);
        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        //Level
        challengeLevelLabel = new ButtonLabel("LEVEL "+String.valueOf(level),getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());
        // Centring runs after the text is set, so the position depends on the level text.
        challengeLevelLabel.center(width);
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        //Gameplay
        gameModeLabel = new ButtonLabel("Gameplay ",getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());
        lineInc(MENU_NBR_ELEMENTS);
        //Difficulty
        difficultyLabel = new ButtonLabel("Difficulty ",getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());
        lineInc(MENU_NBR_ELEMENTS);
        //Duration
        durationLabel = new ButtonLabel("Duration ",getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());
        //Apply
        lineEnd(MENU_NBR_ELEMENTS);
        // lineEnd jumps to the end position and the two lineDec calls step back up, so the go
        // button sits above the publisher logo, which takes the lineEnd position.
        lineDec(MENU_NBR_ELEMENTS);
        lineDec(MENU_NBR_ELEMENTS);
        applyButton = new ButtonBitmapWithLabelImgLeft(BitmapFactory.decodeResource(res, R.drawable.icon_go), getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts(), " GO !", COLOR_TEXT, getMenuSizeElements());
        applyButton.alignCenter(width);
        //publisher
        lineEnd(MENU_NBR_ELEMENTS);
        publisherBitmap = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.logo_publisher), getPosLeftElts(), getPosUpElts(), getPosRightElts((int) (width / 2.2)), getPosDownElts());
        // With width / 2.2 the right-edge argument is 500 for an 1100-pixel width; afterwards the
        // publisher's right edge is added to linePosX, which shifts the left position read for the
        // version label.
        publisherBitmap.alignCenter(width);
        //Margin
        linePosX=linePosX+publisherBitmap.getPosRight();
        //Version
        versionLabel = new ButtonLabel(MainGameValues.getAppVersion(),getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());

    }

    /**
     * Tests the touch-down point in a fixed order and keeps only the first hit: go gives the
     * literal 1, main menu gives ACTION_RETURN_HOME, and both the publisher and title logos give
     * ACTION_PUBLISHER. With no hit the result stays ACTION_NO_ACTION.
     */
    @Override
    public int eventCliked() {
        //0: no action, 1: go
        setAction(ACTION_NO_ACTION);
        if(applyButton.isCliked(getActionDown().x,getActionDown().y)){
            setAction(1);
        }else if(quitButton.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_RETURN_HOME);
        }else if(publisherBitmap.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_PUBLISHER);
        }else if(titleBitmap.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_PUBLISHER);
        }
        return getAction();
    }

    @Override
    public void draw(Canvas canvas){
        // The inherited draw runs first so the background lies beneath everything painted after
        // it.
        super.draw(canvas);
        titleBitmap.draw(canvas);
        challengeLevelLabel.draw(canvas);
        difficultyLabel.draw(canvas);
        durationLabel.draw(canvas);
        gameModeLabel.draw(canvas);
        applyButton.draw(canvas);
        quitButton.draw(canvas);
        publisherBitmap.draw(canvas);
        versionLabel.draw(canvas);
    }


    /**
     * Re-centres against the given width, as the constructor does, so a longer text such as LEVEL
     * 10 stays centred.
     */
    public void setChallengeLevel(int width, int level){
        challengeLevelLabel.setText("LEVEL "+String.valueOf(level));
        challengeLevelLabel.center(width);
    }
}
